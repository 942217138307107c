/*
 * Lists the user's visits as cards in a RecyclerView. setData replaces the whole list and redraws
 * it. Each bind formats the visit's date in Russian, fills the services, master and address, and
 * sets a tap that passes the visit to the listener.
 */
package ru.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.DateUtils;
import ru.R;
import ru.network.model.personalarea.ServiceHistory;

/**
 * The user's visits, one card each: date and time, services, master and address. A tap reports the
 * visit.
 */
public class ServiceUserAdapter extends RecyclerView.Adapter<ServiceUserAdapter.VisitHolder> {

    private List<ServiceHistory> visits = new ArrayList<>();
    private final onClickListener listener;

    public interface onClickListener {
        void onClick(ServiceHistory serviceHistory);
    }

    public ServiceUserAdapter(onClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ServiceHistory> visits) {
        // The list is kept by reference and must not be null, because getItemCount calls size() on
        // it.
        this.visits = visits;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VisitHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VisitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VisitHolder holder, int position) {
        ServiceHistory visit = visits.get(position);
        // "2024-03-05 14:30" is shown as "5 марта 2024, 14:30".
        holder.tvDate.setText(new SimpleDateFormat("d MMMM yyyy, HH:mm", new Locale("ru")).format(DateUtils.getDateFromString(visit.getDate())));
        holder.tvServices.setText(visit.getServiceNamesString());
        // The master's name is the format argument of the ui_visit_master string. getMaster() and
        // getPlace() must be non-null, or binding the card throws.
        holder.tvMaster.setText(holder.itemView.getContext().getString(R.string.ui_visit_master, visit.getMaster().getName()));
        holder.tvAddress.setText(visit.getPlace().getAddress());
        // Each bind captures its own visit, so a recycled card reports the visit currently shown.
        holder.itemView.setOnClickListener(v -> listener.onClick(visit));
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    /**
     * Holds the card's four text views, found once when the card is inflated, so binds don't
     * search the view tree.
     */
    static class VisitHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final TextView tvServices;
        final TextView tvMaster;
        final TextView tvAddress;

        VisitHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_visit_date);
            tvServices = view.findViewById(R.id.tv_visit_services);
            tvMaster = view.findViewById(R.id.tv_visit_master);
            tvAddress = view.findViewById(R.id.tv_visit_address);
        }
    }
}
