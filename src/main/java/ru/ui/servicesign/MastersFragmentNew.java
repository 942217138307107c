/*
 * Lists a salon's masters in a vertical RecyclerView. When one is clicked, it stores that master
 * as the current one and opens a service category screen. initRecyclerView sets up the list and
 * then starts the getMasters request for the salon held in appointmentData. setData feeds a
 * sorted, non-empty result to the adapter.
 */
package ru.ui.servicesign;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Collections;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.ui.adapter.MasterInfoAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class MastersFragmentNew extends BaseListFragment implements  MasterInfoAdapter.onClickListener {

    /**
     * Created in initRecyclerView before the request starts, so setData always finds it set.
     */
    MasterInfoAdapter masterAdapter;


    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.masters);

    }



    @Override
    protected void init() {

    }



    @Override
    protected void initRecyclerView() {

        masterAdapter = new MasterInfoAdapter(this, true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(masterAdapter);
        // Requested only after the adapter is attached. Results arrive in setData while this
        // fragment's lifecycle allows.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                null, "63", null)
                .observe(this, this::setData);
    }

    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                // The progress bar is hidden before the data is examined. A null or empty result
                // leaves the list as it was.
                hideProgressBar();
                if (data.getObject() != null) {
                    List<MasterInfo> info = (List<MasterInfo>) data.getObject();
                    if ( info.size() != 0) {
                        masterAdapter.setData(sortByProfession(info));
                    }
                }
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }



    @Override
    public void onMasterInfoClick(MasterInfo masterInfo) {

    }

    @Override
    public void onMasterRatingClick(MasterInfo info) {

    }



    /**
     * Sorts in place by profession name, ignoring case, and returns the same list. For example,
     * Stylist, barber becomes barber, Stylist.
     */
    public List<MasterInfo> sortByProfession(List<MasterInfo> info) {
        Collections.sort(info, (lhs, rhs) -> lhs.getProfessionName().compareToIgnoreCase(rhs.getProfessionName()));
        return info;
    }

    @Override
    public void onMasterClick(MasterInfo masterInfo) {
        appointmentData.setSevices(null);
        appointmentData
                .getSelectServices()
                .clear();
        appointmentData.setCurrentMaster(masterInfo);
        updateAppointmentData();
        if (getContext().getResources().getBoolean(R.bool.three_directory_levels)) {
            showFragment(new CategoryServicesFragment(), getString(R.string.category_services),
                    true, true);
        } else {
            showFragment(new SubCategorysFragment(), getString(R.string.category_services),
                    true, true);
        }
    }
}
