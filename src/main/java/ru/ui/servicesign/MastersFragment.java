/*
 * Shows a salon's masters in a horizontal, scaling carousel and lets the user pick one to continue
 * booking. onCreateView binds the views, configures the carousel and starts a getMasters request
 * for the current salon. Updates from that request arrive in setData, which sorts a non-empty
 * result by profession name and hands it to the adapter. Each time the centered item changes,
 * onItemChanged shows that master's details and records it in the shared appointmentData. The next
 * button, or a click on a master, clears the chosen services and moves to a service category
 * screen.
 */
package ru.ui.servicesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.Collections;
import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.ui.adapter.MasterAdapter;

public class MastersFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener, MasterAdapter.onClickListener {

    @BindView(R.id.master_view)
    DiscreteScrollView masterView;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.tv_master_type)
    TextView tvMasterType;
    @BindView(R.id.tv_master_desc)
    TextView tvDescription;
    @BindView(R.id.btn_instagram)
    ConstraintLayout btnInstagram;
    private MasterAdapter masterAdapter;
    /**
     * Master currently centered in the carousel. It is null until the first item change, which
     * onInstagrammClick checks for.
     */
    private MasterInfo masterInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_masters, container, false);
        // The bound fields are null until this call, so the carousel can only be configured after
        // it.
        ButterKnife.bind(this, view);
        initMasterRecyclerView();


        // Observed with the fragment as lifecycle owner. The request uses the salon already stored
        // in appointmentData.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                null, "63", null)
                .observe(this, this::setData);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.masters);
    }

    private void initMasterRecyclerView() {
        // The fragment itself receives master clicks through onMasterClick.
        masterAdapter = new MasterAdapter(this, false);
        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        masterView.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.7f)
                        .build()
        );
        // Uses MasterSelectionFragment's transition time so both carousels animate alike.
        masterView.setItemTransitionTimeMillis(MasterSelectionFragment.TRANSITION_TIME);
        // Registering this fragment makes each snap to a new item call onCurrentItemChanged.
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);
    }

    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                if (data.getObject() != null) {
                    List<MasterInfo> info = (List<MasterInfo>) data.getObject();
                    // An empty list leaves the adapter's previous data in place; only the progress
                    // bar is hidden.
                    if (info.size() != 0) {
                        masterAdapter.setData(sortByProfession(info));
                    }
                }
                hideProgressBar();
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }

    private void onItemChanged(MasterInfo masterInfo) {
        this.masterInfo = masterInfo;

        // The Instagram button is hidden when the master's Instagram value is null or empty.
        if (TextUtils.isEmpty(masterInfo.getInstagram())) {
            btnInstagram.setVisibility(View.GONE);
        } else {
            btnInstagram.setVisibility(View.VISIBLE);
        }

        // Storing the centered master here lets the next button continue with whichever master is
        // on screen, without a separate tap.
        appointmentData.setCurrentMaster(masterInfo);
        tvMasterName.setText(masterInfo.getName());
        tvMasterType.setText(masterInfo.getProfessionName());
        tvDescription.setText(masterInfo.getDesc());
    }

    @OnClick({R.id.btn_instagram, R.id.iv_instagram, R.id.tv_instagram})
    public void onInstagrammClick() {
        // Guards against both cases: no master centered yet, and a master without a link. The
        // stored string is parsed as-is into a view intent.
        if (masterInfo != null && !TextUtils.isEmpty(masterInfo.getInstagram())) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(masterInfo.getInstagram()));
            startActivity(browserIntent);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Services chosen for a previous master are dropped before updateAppointmentData is
        // called.
        appointmentData.setSevices(null);
        appointmentData
                .getSelectServices()
                .clear();
        updateAppointmentData();

        // The three_directory_levels resource flag chooses between the category screen and the
        // subcategory screen. Both use the same title.
        if (getContext().getResources().getBoolean(R.bool.three_directory_levels)) {
            showFragment(new CategoryServicesFragment(), getString(R.string.category_services),
                    true, true);
        } else {
            showFragment(new SubCategorysFragment(), getString(R.string.category_services),
                    true, true);
        }
    }


    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Skipped while the adapter is empty, so getItem is never asked for a position when there
        // is no data.
        if (masterAdapter.getItemCount() != 0) {
            onItemChanged(masterAdapter.getItem(adapterPosition));
        }

    }

    @Override
    public void onMasterClick(MasterInfo masterInfo) {
        // Same steps as onNextClick, except that the clicked master replaces the centered one in
        // appointmentData.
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


    /**
     * Sorts the given list in place by profession name, ignoring case, and returns that same list.
     * Collections.sort is stable, so equal names keep their order. For example, barber, Colorist,
     * Barber becomes barber, Barber, Colorist.
     */
    public List<MasterInfo> sortByProfession(List<MasterInfo> info) {
        Collections.sort(info, (lhs, rhs) -> lhs.getProfessionName().compareToIgnoreCase(rhs.getProfessionName()));
        return info;
    }

}
