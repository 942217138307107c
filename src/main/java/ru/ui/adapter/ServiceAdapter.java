/*
 * Shows services as checkable rows and tracks which ones the user has selected. setServices and
 * setSelectServices load the items and the selected ids, and setDataForPrice chooses how prices
 * are written. onBindViewHolder fills each row and checks it when its id is in the selection list.
 * Taps handled in ServiceHolder flip the row, update that same selection list and report the
 * change through onClickListener. Long taps and the info icon ask the listener to show the
 * description.
 */
package ru.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.network.model.services.Price;
import ru.network.model.services.Service;
import ru.ui.view.CheckableRelativeLayout;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Service> services = new ArrayList<>();
    /**
     * Holds the ids of the selected services as strings. Once a caller passes a list in, this
     * field is that list itself, so row taps change it directly.
     */
    List<String> selectedServicesId = new ArrayList<>();
    private Integer masterTypeId;
    private boolean priceForMaster;
    private final onClickListener listener;
    /**
     * Starts at -1, so the first bind counts as scrolling down.
     */
    private int lastPosition = -1;

    public interface onClickListener{
        void onChecked(Service service);
        void onUnChecked(Service service);
        void onInfo(Service service);
    }
    public ServiceAdapter(onClickListener listener) {
        this.listener= listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ServiceHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ServiceHolder listHolder = (ServiceHolder) holder;
        Service service = services.get(position);
        Context context = listHolder.root.getContext();
        listHolder.tvServiceTitle.setText(service.getTitle());
        listHolder.tvServicePrice.setText(getPrice(service));
        listHolder.tvServiceTime.setText(String.format("%d мин.",service.getMinutes()));
        // The row is checked only when the service's id string is in the selection. Otherwise it
        // is unchecked explicitly, because a recycled holder may still show an earlier row's
        // state.
        if (selectedServicesId!=null &&  selectedServicesId.size()!=0 && selectedServicesId.contains(service.getIdString())){
            listHolder.root.setChecked(true);

        }else listHolder.root.setChecked(false);

        // The info icon is shown only when there is a description, matching the tap handlers,
        // which ignore services without one.
        if(TextUtils.isEmpty(service.getDesc())){
            listHolder.ivInfo.setVisibility(View.GONE);
        }else {
            listHolder.ivInfo.setVisibility(View.VISIBLE);
        }

        //анимашки для скрола
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.anim_scroll_down : R.anim.anim_scroll_up);
        listHolder.itemView.startAnimation(animation);
        lastPosition = position;

    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final RecyclerView.ViewHolder holder)
    {
        // Stops any running scroll animation so a view that is reused does not carry on an
        // animation it started before it was detached.
        holder.itemView.clearAnimation();
    }

    public void setServices(List<Service> services,List<String> servicesId) {
        // A null or empty list keeps the current items. The selection is replaced only when
        // servicesId is non-null, and all rows are redrawn either way.
        if (services!=null && services.size()!=0){
            this.services.clear();
            this.services.addAll(services);
        }
        if (servicesId!=null){
            this.selectedServicesId=servicesId;
        }

        notifyDataSetChanged();
    }
    public void setServices(List<Service> services) {
        // Unlike the two-argument form, nothing is redrawn when the list is null or empty.
        if (services!=null && services.size()!=0){
            this.services.clear();
            this.services.addAll(services);
            notifyDataSetChanged();
        }

    }

    public void setSelectServices(List<String> serviceId){
        if (serviceId!=null){
            this.selectedServicesId=serviceId;
                notifyDataSetChanged();

        }
    }

    /**
     * Empties the selection list, the caller's own list once one has been given.
     */
    public void clearSelection(){
            selectedServicesId.clear();
            notifyDataSetChanged();
    }
    /**
     * With priceForMaster set, a start price gives the "от N р." form. Otherwise the entry in
     * getPrices whose type id equals masterTypeId supplies the price; for example, masterTypeId 3
     * matched with a type-3 price of 1500 gives "1500 р.". If nothing matches, or priceForMaster
     * is off, a non-empty range is shown, then the start-price form, then the plain price.
     */
    private String getPrice(Service service){
        if (priceForMaster && service.getStartPrice()) {
            return "от "+ service.getPrice()+" р.";
        }else if (priceForMaster && masterTypeId!=null &&service.getPrices()!=null){
            for (Price price:service.getPrices()){
                if (price.getTypeId().equals(masterTypeId)){
                    return price.getTypePrice()+" р.";
                }
            }
        }
            if (!TextUtils.isEmpty(service.getPriceRange()) && !service.getStartPrice()) {
                return service.getPriceRange()+ " р.";
            }else if (service.getStartPrice()){
                return "от "+ service.getPrice()+" р.";
            }
            else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())){
                return String.format("%d р.",service.getPrice());

            }else {
                return service.getPrice()+ " р.";
            }


    }

    /**
     * Sets both price inputs together and redraws every row, because getPrice reads both on each
     * bind.
     */
    public void setDataForPrice(boolean priceForMaster,Integer masterTypeId) {
        this.priceForMaster=priceForMaster;
        this.masterTypeId = masterTypeId;
        notifyDataSetChanged();
    }


    public class ServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_service_title)
        TextView tvServiceTitle;
        @BindView(R.id.tv_service_price)
        TextView tvServicePrice;
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.rv_checkable)
        CheckableRelativeLayout root;
        @BindView(R.id.iv_info)
        ImageView ivInfo;

        public ServiceHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Toggles from the row's current checked state, tells the listener, then adds or
            // removes the id in selectedServicesId so later binds show the same state.
            v.setOnClickListener(clickedView -> {
                if (root.isChecked()){
                    root.setChecked(false);
                    listener.onUnChecked(services.get(getAdapterPosition()));
                    selectedServicesId.remove(Long.toString(services.get(getAdapterPosition()).getId()));
                }else {
                    root.setChecked(true);
                    listener.onChecked(services.get(getAdapterPosition()));
                    selectedServicesId.add(Long.toString(services.get(getAdapterPosition()).getId()));
                }
            });
            // Consumes the long tap only when there is a description to show; otherwise the tap is
            // left unhandled.
            v.setOnLongClickListener(clickedView -> {
                if (!TextUtils.isEmpty(services.get(getAdapterPosition()).getDesc())) {
                    listener.onInfo(services.get(getAdapterPosition()));
                    return true;
                }
                return false;
            });

            ivInfo.setOnClickListener(clickedView -> {
                if (!TextUtils.isEmpty(services.get(getAdapterPosition()).getDesc())) {
                    listener.onInfo(services.get(getAdapterPosition()));
                }
            });
        }
    }
}
