/*
 * Builds a dialog that shows one service's title, description, price and duration. Its button
 * passes the service back through Listener.onSelect and closes the dialog. The price text depends
 * on whether a master is chosen: a matching master-type price wins, otherwise the service's own
 * range or base price is formatted. The select button is hidden when the service is already
 * checked.
 */
package ru.ui.servicesign;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.R;
import ru.network.model.services.Price;
import ru.network.model.services.Service;

public class ServiceInfoDialog extends Dialog {

    /**
     * Implemented by the service list fragments, which add the service to the booking.
     */
    public interface Listener{
        void onSelect(Service service);
    }

    private Listener     listener;
    private boolean      priceForMaster; //по-другому отображается цена если уже выбран мастер
    private Integer      masterTypeId;   //для отображения цены от мастера
    @BindView(R.id.tv_title)      TextView tvTitle;
    @BindView(R.id.tv_desc)       TextView tvDesc;
    @BindView(R.id.tv_price)      TextView tvPrice;
    @BindView(R.id.tv_time)       TextView tvTime;
    @BindView(R.id.button)        Button   btnSelect;

    Service     service;

    public ServiceInfoDialog(Context context, Service service, boolean priceForMaster, Integer masterTypeId, Listener listener) {
        super(context, R.style.SelectDialogStyle);
        this.listener = listener;
        this.service = service;
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        init();
    }

    private void init(){
        View v = getLayoutInflater().inflate(R.layout.dialog_service_info, null);
        super.setContentView(v);
        // Binding happens after setContentView on the inflated view, so the BindView fields
        // resolve against this layout.
        ButterKnife.bind(this, v);
        tvTitle.setText(service.getTitle());
        tvDesc.setText(service.getDesc());
        tvPrice.setText(getPrice(service));
        // Duration in minutes with a fixed suffix; for example, 45 minutes becomes "45 мин.".
        tvTime.setText(String.format("%d мин.", service.getMinutes()));
        // Lets a long description scroll inside its text view.
        tvDesc.setMovementMethod(new ScrollingMovementMethod());
        if (service.getCheched()) btnSelect.setVisibility(View.GONE);
        else btnSelect.setVisibility(View.VISIBLE);
    }

    /**
     * With priceForMaster set, the first Price whose type id equals masterTypeId is used: for
     * example, type 2 priced 1500 gives "1500 р.". With no match the method falls through. Next, a
     * non-empty range without the start flag prints the range, and a start flag prints "от" before
     * the price. Otherwise the plain price is printed.
     */
    private String getPrice(Service service){
        if (priceForMaster){
            if (masterTypeId != null && service.getPrices() != null) {
                for (Price price: service.getPrices()) {
                    if (price.getTypeId().equals(masterTypeId)) {
                        return price.getTypePrice() + " р.";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(service.getPriceRange()) && !service.getStartPrice()) return service.getPriceRange() + " р.";
        else if (service.getStartPrice()) return "от " + service.getPrice() + " р.";
        else if (service.getStartPrice() == false && TextUtils.isEmpty(service.getPriceRange())) return String.format("%d р.", service.getPrice());
        else return service.getPrice() + " р.";
    }

    /**
     * Notifies the listener with the shown service, then closes the dialog.
     */
    @OnClick(R.id.button) public void onSelect(){
        listener.onSelect(service);
        dismiss();
    }

    @OnClick(R.id.img_back) public void onCancel(){
        dismiss();
    }

}
