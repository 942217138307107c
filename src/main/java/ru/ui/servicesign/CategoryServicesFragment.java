/*
 * Lists the service categories for the current salon and, on a tap, opens SubCategorysFragment
 * with that category's subtypes. initRecyclerView configures the list and then requests the
 * services. Results arrive as ObjectResponse updates that drive the progress bar, the adapter or
 * an error toast. When the booking flow was started from a master, the request is narrowed to that
 * master.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.enums.Choose;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.services.ServiceType;
import ru.ui.adapter.CategoryAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class CategoryServicesFragment extends BaseListFragment implements CategoryAdapter.OnClickListener {
	@BindView(R.id.rv)
	RecyclerView recyclerView;
	private CategoryAdapter categoryAdapter;

	public static CategoryServicesFragment newInstance() {
		Bundle args = new Bundle();
		CategoryServicesFragment fragment = new CategoryServicesFragment();
		fragment.setArguments(args);
		return fragment;
	}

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
		categoryAdapter = new CategoryAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Spacing between category rows comes from the category_spacing dimension.
		recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
		recyclerView.setAdapter(categoryAdapter);
		// The request is made only after the adapter is attached, because setData writes straight
		// into categoryAdapter.
		getServices();
	}

	private void getServices() {
		Integer salonId = appointmentData.getCurrentSalon().getId();
		// A null master means no master filter; it is set only when the flow's choice is
		// Choose.master.
		MasterInfo masterInfo = null;
		updateAppointmentData();
		if (appointmentData.getChoose() == Choose.master) {
			masterInfo = appointmentData.getCurrentMaster();
		}

		// The LiveData is observed with the activity as lifecycle owner, so the observer lives
		// until the activity is destroyed rather than the fragment's view.
		appointmentData.getServices(salonId, masterInfo).observe(getActivity(), this::setData);
	}

	private void setData(ObjectResponse objectResponse) {
		switch (objectResponse.getNetworkStatus()) {
			case LOADING:
				showProgressBar();
				break;
			case SUCCESS:
				hideProgressBar();
				// The SUCCESS payload is cast unchecked to a list of ServiceType;
				// updateAppointmentData runs after the adapter has the new data.
				categoryAdapter.setData((List<ServiceType>) objectResponse.getObject());
				updateAppointmentData();
				break;
			case ERROR:
				hideProgressBar();
				showToast(R.string.network_error);
				break;
		}
	}

	@Override
	public void onClick(ServiceType serviceType) {
		// The category's subtypes are copied into a new ArrayList before being handed to the next
		// fragment.
		showFragment(SubCategorysFragment.newInstance(new ArrayList<>(serviceType.getServicesSubType())),
				getString(R.string.category_services), true, true);
	}
}
