/*
 * Shows every service of the current salon in a two-column grid and keeps the appointment's
 * selected services in step with the user's taps. On start it sets the price mode from the booking
 * choice, then requests service types filtered by the ids already selected. setData handles both
 * that reply and the master lookup. Choosing the first service outside master mode asks for
 * masters who can do it: if none come back the selection is wiped, otherwise the services are
 * reloaded for the first master returned. updateServices flattens types into subtypes and then
 * into services for the adapter.
 */
package ru.ui.servicesign;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.enums.Choose;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.services.Service;
import ru.network.model.services.ServiceSubtype;
import ru.network.model.services.ServiceType;
import ru.ui.adapter.ServiceAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class ServiceGridForBarber extends BaseListFragment implements ServiceAdapter.onClickListener, ServiceInfoDialog.Listener {

    /**
     * Created in initRecyclerView, and every callback below assumes that has already run.
     */
    private ServiceAdapter serviceAdapter;

    @Override
    protected void init() {

    }

    @Override
    protected void initRecyclerView() {
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        recyclerView.setAdapter(serviceAdapter);

        // Must come after the adapter is created because it configures it, and before the load so
        // prices render in the right mode from the first bind.
        setPriceServicesData();

        // The selected ids narrow the request, and the master argument is null because no master
        // has been fixed yet.
        RestRepository.getInstance()
                .getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null)
                .observe(this, this::setData);
    }

    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (data.getTypeResponse()){
                    case GET_MASTERS:
                        // A missing or empty master list means no one can perform the selection.
                        // The adapter checks, the stored selection and the shared appointment data
                        // are all cleared, and a toast explains why. The early return skips any
                        // reload.
                        if (data.getObject() == null || ((List<MasterInfo>)data.getObject()).size() == 0) {
                            serviceAdapter.clearSelection();
                            appointmentData.getSelectServices().clear();
                            updateAppointmentData();
                            showToast(R.string.service_master_error);
                            return;
                        }
                        // Only the first master of the list is used to reload the service types.
                        // The reply comes back into this same method as GET_SERVICES_TYPE.
                        RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(), null, ((List<MasterInfo>)data.getObject()).get(0))
                                .observe(this, this::setData);
                        break;
                    case GET_SERVICES_TYPE:
                        if (data.getObject() != null) {
                            updateServices(data);
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Types with null or empty subtype lists and subtypes with null service lists are skipped. For
     * example, types with subtypes [A,B] and [C], each holding two services, give six services in
     * type order and then subtype order.
     */
    private void updateServices(ObjectResponse data){
        List<ServiceType> servicesTypes = (List<ServiceType>) data.getObject();
        List<ServiceSubtype> servicesSubTypes = new ArrayList<>();
        List<Service> services = new ArrayList<>();

        //выбираем все подтипы
        for (ServiceType servicesType: servicesTypes) {
            if (servicesType.getServicesSubType() != null && servicesType.getServicesSubType().size() != 0) {
                servicesSubTypes.addAll(servicesType.getServicesSubType());
            }
        }

        //выбираем все услуги
        for (ServiceSubtype serviceSubtype: servicesSubTypes) {
            if (serviceSubtype.getServices() != null) services.addAll(serviceSubtype.getServices());
        }

        // The current selected ids are passed along so the adapter restores checked state on the
        // new list.
        serviceAdapter.setServices(services, appointmentData.getSelectServicesIdsList());
        // The whole reply is stored, not the flattened service list.
        appointmentData.setSevices(data);
        updateAppointmentData();
    }

    private void setPriceServicesData(){
        // Service mode shows plain prices, while master and repeat both price by the current
        // master's type id, so a current master must be set in those two modes.
        switch (appointmentData.getChoose()){
            case service:{
                serviceAdapter.setDataForPrice(false, null);
                break;
            }
            case master:{
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
            }
            case repeat:{
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
            }
        }
    }

    /**
     * Клики в списке услуг
     */

    @Override
    public void onChecked(Service service) {
        // The check compares the id string against the selected set, so checking an already chosen
        // service again adds nothing.
        if (appointmentData.getSelectServicesString().contains(service.getIdString())) return;
        appointmentData.addSelectedServices(service);
        updateAppointmentData();
        // Only the first selection triggers a master lookup. Later picks do not, and neither does
        // master mode, where the master is already fixed.
        if (appointmentData.getSelectServices().size() ==1 && appointmentData.getChoose() != Choose.master){
            RestRepository.getInstance()
                    .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                    .observe(this, this::setData);
        }
    }

    @Override
    public void onUnChecked(Service service) {
        appointmentData.removeSelectedServices(service);
        // When the last service is unchecked outside master mode, service types are requested
        // again with the now-empty selection ids.
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0 && appointmentData.getChoose() != Choose.master){
            RestRepository.getInstance()
                    .getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null)
                    .observe(this, this::setData);
            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();
    }

    @Override
    public void onInfo(Service service) {
        // Prices in the dialog follow the master's type whenever a master is set, whatever the
        // booking mode.
        boolean priceForMaster = false;
        Integer masterTypeId = null;
        if (appointmentData.getCurrentMaster() != null) {
            priceForMaster = true;
            masterTypeId = appointmentData.getCurrentMaster().getTypeId();
        }
        new ServiceInfoDialog(getContext(),service, priceForMaster, masterTypeId, this)
                .show();
    }

    @Override
    public void onSelect(Service service) {
        if (appointmentData.getSelectServices().contains(service)) return;

        appointmentData.addSelectedServices(service);
        updateAppointmentData();
        // Selecting from the dialog bypasses the adapter's checkbox, so the adapter's selection is
        // refreshed here from the stored ids.
        serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());

        if (appointmentData.getSelectServices().size() ==1 && appointmentData.getChoose()!= Choose.master){
            RestRepository.getInstance()
                    .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                    .observe(this, this::setData);
        }
    }
}
