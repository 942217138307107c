/*
 * Lists the services of one subtype passed in through the arguments, and keeps the appointment's
 * selected services in step with taps from the list and from the info dialog. initRecyclerView
 * sets the price mode and fills the adapter from that subtype without a network call. The first
 * selection outside master mode asks for masters. An empty reply clears everything; otherwise
 * services are reloaded for the first master, and updateServices swaps in the server's copy of the
 * same subtype. Unchecking the last service outside master mode reloads the whole salon catalogue.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.enums.Choose;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.services.Service;
import ru.network.model.services.ServiceSubtype;
import ru.network.model.services.ServiceType;
import ru.ui.adapter.ServiceAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

/**
 * Список услуг для клиента
 */
public class ServicesFragment extends BaseListFragment implements ServiceAdapter.onClickListener, ServiceInfoDialog.Listener {

    public static ServicesFragment newInstance(ServiceSubtype serviceSubtype){
        Bundle args = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        // The subtype travels as a Parcelable under the SERVICES_SUBTYPE name, and init reads it
        // back with the same key.
        args.putParcelable(Extra.SERVICES_SUBTYPE.name(), serviceSubtype);
        fragment.setArguments(args);
        return fragment;
    }

    private ServiceAdapter serviceAdapter;
    /**
     * Snapshot of the selected ids taken when the list is first filled.
     */
    private List<String>   selectedIds;
    private ServiceSubtype serviceSubtype;

    @Override
    protected void init() {
        // Without arguments serviceSubtype stays null, and getServices then leaves the list empty.
        if (getArguments() != null) {
            serviceSubtype = getArguments().getParcelable(Extra.SERVICES_SUBTYPE.name());
        }
    }

    @Override
    protected void initRecyclerView() {
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(serviceAdapter);
        // Price mode is set before the services so the first bind already uses it.
        setPriceServicesData();
        getServices();
    }

    private void setPriceServicesData(){
        // Service mode shows plain prices, while master and repeat price by the current master's
        // type id, so a current master must be set in those modes.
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


    private void getServices(){
        // Returns and leaves the adapter empty when the subtype is missing or holds no services.
        if (serviceSubtype == null || serviceSubtype.getServices() == null || serviceSubtype.getServices().size() == 0) return;
        List<Service> allServices = serviceSubtype.getServices();
        selectedIds = appointmentData.getSelectServicesIdsList();
        serviceAdapter.setServices(allServices, selectedIds);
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
                        // No master can perform the selection. The adapter checks, the stored
                        // selection and the shared data are cleared, and a toast is shown. The
                        // early return means nothing is reloaded.
                        if (data.getObject() == null || ((List<MasterInfo>)data.getObject()).size() == 0) {
                            serviceAdapter.clearSelection();
                            appointmentData.getSelectServices().clear();
                            updateAppointmentData();
                            showToast(R.string.service_master_error);
                            return;
                        }
                        // Reloads service types priced for the first master only, and the reply
                        // returns here as GET_SERVICES_TYPE.
                        RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(), null, ((List<MasterInfo>)data.getObject()).get(0))
                                .observe(this, this::setData);
                        break;
                    case GET_SERVICES_TYPE:
                        if (data != null) {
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
     * Клики в списке услуг
     */

    @Override
    public void onChecked(Service service) {
        // Checking an already selected service again is ignored.
        if (appointmentData.getSelectServices().contains(service)) return;
        appointmentData.addSelectedServices(service);
        updateAppointmentData();
        // Only the first selection outside master mode asks which masters can do it.
        if (appointmentData.getSelectServices().size() ==1 && appointmentData.getChoose() != Choose.master){
            RestRepository.getInstance()
                    .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                    .observe(this, this::setData);
        }
    }

    @Override
    public void onUnChecked(Service service) {
        appointmentData.removeSelectedServices(service);
        // After the last uncheck, types are requested with neither an id filter nor a master, so
        // the full salon catalogue comes back.
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0 && appointmentData.getChoose() != Choose.master){
            RestRepository.getInstance()
                    .getServicesType(appointmentData.getCurrentSalon().getId(), null, null)
                    .observe(this, this::setData);
            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();
    }

    @Override
    public void onInfo(Service service) {
        // Dialog prices follow the master's type whenever a master is set.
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
        // Selecting from the dialog bypasses the checkbox, so the adapter's selection is refreshed
        // from the stored ids.
        serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());

        if (appointmentData.getSelectServices().size() ==1 && appointmentData.getChoose()!= Choose.master){
            RestRepository.getInstance()
                    .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                    .observe(this, this::setData);
        }
    }

    /**
     * Flattens the reply's types into subtypes, then swaps in the subtype whose id equals the
     * current one, so the list shows the server's fresh copy. For example, with current id 7 and
     * reply subtypes 3, 7 and 9, the one with id 7 replaces the field. If none matches, the old
     * subtype stays.
     */
    private void updateServices(ObjectResponse data){

        List<ServiceType> servicesTypes = (List<ServiceType>) data.getObject();
        List<ServiceSubtype> servicesSubTypes = new ArrayList<>();

        //выбираем все подтипы
        for (ServiceType servicesType: servicesTypes) {
            if (servicesType.getServicesSubType() != null && servicesType.getServicesSubType().size() != 0) {
                servicesSubTypes.addAll(servicesType.getServicesSubType());
            }
        }

        //получаем все услуги субтипа
        for (ServiceSubtype serviceSubtype: servicesSubTypes) {
            if (serviceSubtype.getId() == this.serviceSubtype.getId()) this.serviceSubtype = serviceSubtype;
        }
        
        serviceAdapter.setServices(this.serviceSubtype.getServices(), appointmentData.getSelectServicesIdsList());
        // The whole reply is stored in the appointment data, not just this subtype.
        appointmentData.setSevices(data);
        updateAppointmentData();
    }
}
