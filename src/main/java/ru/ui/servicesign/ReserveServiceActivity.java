/*
 * Hosts the booking flow. It loads the salon list and then either opens the first selection screen
 * or, for a repeated booking, rebuilds the earlier salon, master and services before going
 * straight to master selection. onCreate observes the view model's shared appointment data and
 * copies the intent's Choose mode into it; for the repeat mode it also reads the ServiceHistory
 * extra. Every network result passes through setData, which dispatches on response type: salons
 * lead to getMasters, masters to getServices, and services to MasterSelectionFragment. setData
 * reads appointmentData, so the observer must have delivered it before the salons response
 * arrives.
 */
package ru.ui.servicesign;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

import ru.BaseActivity;
import ru.R;
import ru.enums.Choose;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.personalarea.ServiceHistory;
import ru.network.model.salonInfo.SalonsInfo;
import ru.network.model.services.Service;
import ru.ui.servicesign.viewmodel.AppointmentData;
import ru.ui.servicesign.viewmodel.ReserveServiceViewModel;

public class ReserveServiceActivity extends BaseActivity {


    AppointmentData appointmentData;



    /**
     * Earlier booking being repeated. It is set only when the intent's Choose extra is repeat, and
     * is read by setCurrentSalon and setCurrentMaster.
     */
    ServiceHistory serviceHistory;

    @BindView(R.id.tb)
    MaterialToolbar toolBar;

    ReserveServiceViewModel reserveServiceViewModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_bar;
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar(toolBar);

        reserveServiceViewModel = ViewModelProviders.of(this).get(ReserveServiceViewModel.class);
        // Each emission stores the shared data and reapplies the intent's Choose value to it.
        reserveServiceViewModel.getAppointmenData().observe(this, appointmentData -> {
            this.appointmentData = appointmentData;
            // Without extras or a CHOOSE entry, the Choose already in appointmentData is left
            // unchanged.
            if (getIntent().getExtras() != null)
                if (getIntent().getExtras().get(Extra.CHOOSE.name()) != null) {
                    Choose chooseState = (Choose) getIntent().getExtras().get(Extra.CHOOSE.name());

                    this.appointmentData.setChoose(chooseState);
                    if (chooseState == Choose.repeat) {
                        serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_HISTORY.name());
                    }
                }
        });

        // One observer method handles the salons, masters and services responses, routing each by
        // its response type.
        RestRepository.getInstance().getSalons().observe(this, this::setData);
    }

    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (data.getTypeResponse()) {
                    case GET_SALONS:
                        // Any mode other than repeat opens the first screen. Repeat skips
                        // selection and matches the salon recorded in serviceHistory.
                        if (appointmentData.getChoose() != Choose.repeat) {
                            showFirstScreen((List<SalonsInfo>) data.getObject());
                        } else {
                            if (data.getObject() != null) {
                                setCurrentSalon((List<SalonsInfo>) data.getObject());
                            }
                        }
                        break;
                    case GET_MASTERS:
                        if (data.getObject() != null) {
                            setCurrentMaster((List<MasterInfo>) data.getObject());
                        }
                        break;
                    case GET_SERVICES:
                        if (data.getObject() != null) {
                            setServices((List<Service>) data.getObject());
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                // A failure in any of the three requests ends here with the same toast.
                showToast(getString(R.string.network_error));
                break;
        }
    }

    private void setCurrentSalon(List<SalonsInfo> list) {
        if (list == null || list.size() == 0) {
            showToast(getString(R.string.salons_error));
            return;
        }
        // Each salon whose id equals the history's salon becomes current and triggers a getMasters
        // request filtered by the history's master id. That result returns through setData as
        // GET_MASTERS.
        for (SalonsInfo salon : list){
            if (salon.getId().equals(serviceHistory.getSalon())){
                appointmentData.setCurrentSalon(salon);
                RestRepository
                        .getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(),
                                null,
                                null, serviceHistory.getMaster().getId())
                        .observe(this, this::setData);
            }
        }
    }

    private void setCurrentMaster(List<MasterInfo> list) {
        if (list == null || list.size() == 0) {
            showToast(getString(R.string.salons_error));
            return;
        }
        for (MasterInfo master : list){
            // A master matching the history's master id becomes current and triggers getServices
            // for the current salon and the history's service id. That result returns as
            // GET_SERVICES.
            if (master.getId().equals(serviceHistory.getMaster().getId())){
                appointmentData.setCurrentMaster(master);
                RestRepository
                        .getInstance()
                        .getServices(appointmentData.getCurrentSalon().getId(),
                                serviceHistory.getServiceId())
                        .observe(this, this::setData);
            }
        }
    }

    /**
     * An empty list shows the salons_error text, the same message used when salons or masters are
     * missing.
     */
    private void setServices(List<Service> list) {
        if (list == null || list.size() == 0) {
            showToast(getString(R.string.salons_error));
            return;
        }
        appointmentData.setSelectedServices(list);
        // The fetched services become the selection, and master selection opens directly, skipping
        // the category screens.
        showFragment(R.id.container, new MasterSelectionFragment(), "", true, false);
    }


    private void showFirstScreen(List<SalonsInfo> salons) {
        if (salons == null || salons.size() == 0) {
            showToast(getString(R.string.salons_error));
            return;
        }
        // With several salons the user picks one. The list is saved and pushed to the view model
        // before the salon screen is shown. enable_salons_cities chooses the city-grouped screen
        // or the plain one.
        if (salons.size() > 1) {
            appointmentData.setSalons(salons);
            this.reserveServiceViewModel.setAppointmentLiveData(appointmentData);
            if (getResources().getBoolean(R.bool.enable_salons_cities)) {
                showFragment(R.id.container, new SalonInfoCityFragment(), getString(R.string.salons), true, false);
            } else {
                showFragment(R.id.container, new SalonInfoFragment(), getString(R.string.salons), true, false);
            }
        } else {
            // A single salon is selected automatically, and the Choose mode decides the next
            // screen. The service mode goes to categories, picked by three_directory_levels. The
            // master mode goes to MastersFragmentNew. Any other mode opens nothing.
            appointmentData.setCurrentSalon(salons.get(0));
            reserveServiceViewModel.setAppointmentLiveData(appointmentData);
            switch (appointmentData.getChoose()) {
                case service:
                    if (getResources().getBoolean(R.bool.three_directory_levels)) {
                        showFragment(R.id.container, new CategoryServicesFragment(),
                                getString(R.string.category_services), true, false);
                    } else {
                        showFragment(R.id.container, new SubCategorysFragment(),
                                getString(R.string.category_services), true, false);
                    }
                    break;
                case master:
                    showFragment(R.id.container, new MastersFragmentNew(), getString(R.string.masters), true, false);
                    break;

            }
        }

    }


}
