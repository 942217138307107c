/*
 * Shows the service subtypes of the current salon and opens a ServicesFragment for the one tapped.
 * In service mode the types are loaded through appointmentData; in master mode they come from
 * RestRepository filtered by the current master. setServices flattens the types into their
 * subtypes. When the three_directory_levels flag is on and a subtype list came in through
 * newInstance, that list is shown instead of the loaded one.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.services.ServiceSubtype;
import ru.network.model.services.ServiceType;
import ru.ui.adapter.SubCategoryAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class SubCategorysFragment extends BaseListFragment implements SubCategoryAdapter.OnClickListener {

    public static SubCategorysFragment newInstance(ArrayList<ServiceSubtype> serviceType){
        Bundle args = new Bundle();
        SubCategorysFragment fragment = new SubCategorysFragment();
        // The list is stored under the SERVICE key, which setServices reads back.
        args.putParcelableArrayList(SERVICE, serviceType);
        fragment.setArguments(args);
        return fragment;
    }

    private SubCategoryAdapter subCategoryAdapter;

    private String selectedIds;
    /**
     * Argument key shared by newInstance and setServices.
     */
    private static String SERVICE = "Service";

    @Override
    protected void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.category_services);
    }

    @Override
    protected void initRecyclerView() {
        subCategoryAdapter = new SubCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(subCategoryAdapter);

        getServices();
    }

    private void getServices(){

        Integer salonId = appointmentData.getCurrentSalon().getId();

        // Only the service and master modes start a request; in any other mode nothing is loaded
        // and the list stays empty.
        switch (appointmentData.getChoose()){
            case service:{
                appointmentData.getServices(salonId).observe(this, this::setData);
                break;
            }
            case master:{
                RestRepository.getInstance().getServicesType(salonId, null, appointmentData.getCurrentMaster())
                        .observe(this, this::setData);
                break;
            }
        }
    }

    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Both request paths reach this method, and the payload is read as a list of
                // service types.
                setServices((List<ServiceType>) data.getObject());
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    private void setServices(List<ServiceType> servicesTypes){
        List<ServiceSubtype> servicesList = new ArrayList<>();

        // Types with null or empty subtype lists are skipped; for example, types holding [A,B], []
        // and [C] give [A,B,C].
        for (ServiceType serviceType: servicesTypes) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                servicesList.addAll(serviceType.getServicesSubType());
            }
        }

        // The selected service ids in their string form, handed to the adapter alongside the list.
        selectedIds = appointmentData.getSelectServicesIds();

        // With the flag on and a list present, the argument list is shown even though the loaded
        // data was requested; getArguments must be non-null at this point.
        if (getResources().getBoolean(R.bool.three_directory_levels) && getArguments().getParcelableArrayList(SERVICE) != null){
            subCategoryAdapter.setData(getArguments().<ServiceSubtype>getParcelableArrayList(SERVICE), selectedIds);
        } else {
            subCategoryAdapter.setData(servicesList, selectedIds);
        }
    }

    @Override
    public void onClick(ServiceSubtype serviceSubtype) {
        // Opens the services list for the tapped subtype, passing the subtype itself as the
        // fragment's argument.
        showFragment(ServicesFragment.newInstance(serviceSubtype), getString(R.string.services), true, true);
    }
}
