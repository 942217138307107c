/*
 * Drives the booking step where the user picks a day, a master and a free time. A horizontal
 * calendar picks the day, a carousel picks the master, and a four-column grid shows that master's
 * free times for the day. Picking a day or a master fetches slots through RestRepository, and a
 * day with no free time shows buttons that jump the calendar to the nearest free date. Picking a
 * time stores the day, time and master in appointmentData and opens ContactsFragment. The dateItem
 * and masterInfo fields hold the current selection that all these paths share.
 */
package ru.ui.servicesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.victor.loading.rotate.RotateLoading;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.BaseFragment;
import ru.DateUtils;
import ru.R;
import ru.enums.Choose;
import ru.network.RestRepository;
import ru.network.model.DateItem;
import ru.network.model.ObjectResponse;
import ru.network.model.masterinfo.MasterInfo;
import ru.network.model.masterinfo.Slot;
import ru.ui.adapter.CalendarAdapter;
import ru.ui.adapter.MasterAdapter;
import ru.ui.adapter.ScheduleAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class MasterSelectionFragment extends BaseFragment implements CalendarAdapter.onClickListener, DiscreteScrollView.OnItemChangedListener, ScheduleAdapter.onClickListener, MasterAdapter.onClickListener, View.OnClickListener {

    /**
     * Time in milliseconds for the master carousel to slide from one item to the next.
     */
    public static final Integer TRANSITION_TIME = 150;

    @BindView(R.id.rotateloading) RotateLoading rotateLoading;
    @BindView(R.id.rv_calendar) RecyclerView rvCalendar;
    @BindView(R.id.cl_near_date) ConstraintLayout clNear;
    @BindView(R.id.rv_schedule) RecyclerView rvSchedule;
    @BindView(R.id.master_view) DiscreteScrollView masterView;
    @BindView(R.id.containerMaster) NestedScrollView containerMaster;
    @BindView(R.id.btn_near_all_masters) Button btnNearAllMaster;
    @BindView(R.id.btn_near_master) Button btnNearMaster;
    @BindView(R.id.tv_near_all_masters) TextView tvNearAllMasters;
    @BindView(R.id.tv_near_master) TextView tvNearMaster;
    @BindView(R.id.tv_services) TextView tvServices;
    @BindView(R.id.tv_service_info) TextView tvServiceInfo;
    @BindView(R.id.tv_master_name) TextView tvMasterName;
    @BindView(R.id.btn_instagram) ConstraintLayout btnInstagram;
    @BindView(R.id.tv_master_emty) TextView tvMasterEmty;
    @BindView(R.id.tv_master_type) TextView tvMasterType;
    private MasterAdapter masterAdapter;
    private ScheduleAdapter scheduleAdapter;
    CalendarAdapter calendarAdapter;
    /**
     * The selected calendar day. It starts as the adapter's current date, is replaced by
     * onChecked(DateItem), and receives the chosen time in onChecked(String).
     */
    DateItem dateItem;
    /**
     * The master now shown, set by onItemChanged; read when a time is picked, by the Instagram
     * button and by updateScheduleGrid.
     */
    private MasterInfo masterInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_master_selection, container, false);
        ButterKnife.bind(this, v);
        // The calendar must be set up before init, because init reads dateItem, which
        // initCalendarRecyclerView assigns; masterAdapter must also exist before init fills it.
        initCalendarRecyclerView();
        initMasterRecyclerView();
        initScheduleRecyclerView();
        initListeners();
        init();

        tvServices.setText(appointmentData.getSelectServicesString());
        return v;
    }

    private void init() {

        // In service mode, masters are fetched for the salon, the selected services and the day,
        // and arrive through setData. In master and repeat modes the master is already known, so
        // it is placed directly and a day is chosen for it.
        switch (appointmentData.getChoose()) {
            case service:
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), dateItem.getDateForRest(), null).observe(this, this::setData);
                break;
            case master:
                masterAdapter.setData(appointmentData.getCurrentMaster());
                calendarAdapter.setDisableDays(appointmentData.getCurrentMaster().getWorkingDays());
                masterChooseInit();
                break;
            case repeat:
                masterAdapter.setData(appointmentData.getCurrentMaster());
                calendarAdapter.setDisableDays(appointmentData.getCurrentMaster().getWorkingDays());
                masterChooseInit();
                break;
        }
    }

    private void masterChooseInit() {
        // Walks the calendar days in order and selects the first one whose REST date is among the
        // master's working days; the simulated click then goes through onChecked. If no day
        // matches, nothing is selected and no slots load.
        for (int i = 0; i < calendarAdapter.getDateItems().size(); i++) {
            if (appointmentData.getCurrentMaster().getWorkingDays().contains(calendarAdapter.getDateItems().get(i).getDateForRest())) {
                setCalendarItem(calendarAdapter.getPositionItem(calendarAdapter.getDateItems().get(i).getDateForRest()));
                return;
            }
        }
    }


    // Retries until the calendar item has been laid out, then selects it
    private void setCalendarItem(int position) {
        // Scrolling first lets the RecyclerView create the holder; the 500 ms delay gives layout
        // time to finish before the lookup.
        rvCalendar.scrollToPosition(position);
        new Handler().postDelayed(() -> {
            RecyclerView.ViewHolder viewHolder = rvCalendar.findViewHolderForAdapterPosition(position);
            if (viewHolder != null)
                viewHolder.itemView.performClick();
            else
                setCalendarItem(position);
        }, 500);

    }

    private void initListeners() {
        btnNearAllMaster.setOnClickListener(this);
        btnNearMaster.setOnClickListener(this);
    }

    private void initCalendarRecyclerView() {
        calendarAdapter = new CalendarAdapter(appointmentData.getChoose(), this);
        // The snap helper makes a fling stop on a whole day cell.
        new LinearSnapHelper().attachToRecyclerView(rvCalendar);
        rvCalendar.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCalendar.setHasFixedSize(true);
        rvCalendar.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvCalendar.setAdapter(calendarAdapter);
        rvCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Each scroll recomputes the activity title, so the month name follows the visible
                // days.
                setTitleForCalendar();


            }
        });

        dateItem = calendarAdapter.getCurrentDate();
    }


    private void initMasterRecyclerView() {
        masterAdapter = new MasterAdapter(this, false);

        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        // Side items shrink to 70% of full size while the centred master shows at full size.
        masterView.setItemTransformer(

                new ScaleTransformer.Builder()
                        .setMinScale(0.7f)
                        .build());
        masterView.setItemTransitionTimeMillis(TRANSITION_TIME);
        // Registering this listener makes onCurrentItemChanged fire whenever the centred master
        // changes, which loads that master's slots.
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);
    }

    private void initScheduleRecyclerView() {

        scheduleAdapter = new ScheduleAdapter(this);

        rvSchedule.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSchedule.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        // Four time cells per row.
        rvSchedule.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSchedule.setOverScrollMode(View.OVER_SCROLL_NEVER);

        rvSchedule.setHasFixedSize(true);
        rvSchedule.setAdapter(scheduleAdapter);
    }


    private void setData(ObjectResponse response) {
        // Only a successful GET_MASTERS response with an object is acted on; any other successful
        // type just hides the progress bar.
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {

                    case GET_MASTERS:
                        if (response.getObject() != null) {
                            setMasters(response);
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

    private void setSlots(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showLoading();
                // The grid stays hidden through loading, and through an error as well; only
                // updateScheduleGrid shows it again, and only when the day has free times.
                rvSchedule.setVisibility(View.GONE);
                break;
            case SUCCESS:
                hideLoading();
                if (response.getObject() != null) {
                    updateScheduleGrid(response);
                }
                break;
            case ERROR:
                hideLoading();
                showToast(R.string.network_error);
                break;
        }
    }

    private void setMasters(ObjectResponse response) {
        // The unchecked cast relies on a GET_MASTERS response carrying a list of MasterInfo.
        List<MasterInfo> masters = (List<MasterInfo>) response.getObject();
        // An empty list empties the carousel, which then shows the empty-master text.
        if (masters != null) {
            masterAdapter.setData(masters, dateItem);
        }
    }

    private void setTitleForCalendar() {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvCalendar.getLayoutManager();
        // Takes the day three positions past the first fully visible one and shows its standalone
        // month name ("LLLL") as the title.
        String title = (String) DateFormat.format("LLLL", calendarAdapter.dateItems.get(mLayoutManager.findFirstCompletelyVisibleItemPosition() + 3).getDate());
        getActivity().setTitle(title);

    }

    @Override
    public void onChecked(DateItem dateItem) {
        this.dateItem = dateItem;
        getActivity().setTitle(DateFormat.format("LLLL", this.dateItem.getDate()));
        switch (appointmentData.getChoose()) {
            case service:
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), dateItem.getDateForRest(), null).observe(this, this::setData);
                break;
            case master:
                onItemChanged(appointmentData.getCurrentMaster());
                break;
            case repeat:
                onItemChanged(appointmentData.getCurrentMaster());
                break;
        }
    }

    @Override
    public void onChecked(String time) {
        // The time goes into dateItem, and the day and master are copied into appointmentData
        // before updateAppointmentData and the move, so the contacts screen reads the final
        // choice.
        dateItem.setTime(time);
        appointmentData.setDateItem(dateItem);
        appointmentData.setCurrentMaster(masterInfo);
        updateAppointmentData();
        showFragment(new ContactsFragment(), getString(R.string.contacts_title), true, true);
    }

    @Override
    public void onClick(View v) {
        // The near-date buttons show only a day and a month, so the current year is appended
        // before parsing; setDateOnCalendar moves a day that has already passed to the next year.
        String year = new SimpleDateFormat("yyyy").format(new Date());

        switch (v.getId()) {
            case R.id.btn_near_all_masters:
                if (!TextUtils.isEmpty(btnNearAllMaster.getText().toString()))
                    setDateOnCalendar(DateUtils.getDateForApi(btnNearAllMaster.getText().toString()+" "+year));
                break;
            case R.id.btn_near_master:
                if (!TextUtils.isEmpty(btnNearMaster.getText().toString()))
                    setDateOnCalendar(DateUtils.getDateForApi(btnNearMaster.getText().toString()+" "+year));
                break;
        }
    }

    @OnClick({R.id.tv_instagram, R.id.btn_instagram, R.id.iv_instagram}) public void onInstagrammClick(){
        // Uses the master now shown; onItemChanged hides this button when that master has no
        // Instagram value.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(masterInfo.getInstagram()));
        startActivity(browserIntent);
    }


    private void setDateOnCalendar(String date) {
        // The comparison is between strings, so it relies on getDateForApi giving a year-first
        // form that sorts like a date. The year is read from the first four characters: a date
        // with year Y that sorts before today becomes the same string with year Y+1.
        if (date.compareTo(calendarAdapter.getCurrentDate().getDateForRest()) < 0)
            date = (Integer.parseInt(date.substring(0, 4)) + 1) + date.substring(4);
        Integer position = calendarAdapter.getPositionItem(date);
        // A date outside the calendar selects nothing.
        if (position == null) return;
        rvCalendar.getLayoutManager().scrollToPosition(position);
        // A view holder that is still missing after 500 ms is retried through setCalendarItem.
        new Handler().postDelayed(() -> {
            RecyclerView.ViewHolder viewHolder = rvCalendar.findViewHolderForAdapterPosition(position);
            if (viewHolder != null)
                viewHolder.itemView.performClick();
            else
                setCalendarItem(position);
        }, 500);

    }

    @Override
    public void onMasterClick(MasterInfo master) {
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // An empty carousel hides the master details and shows the empty text; otherwise the
        // centred master is shown and its slots are loaded.
        if (masterAdapter.getItemCount() != 0) {
            onItemChanged(masterAdapter.getItem(adapterPosition));
            containerMaster.setVisibility(View.VISIBLE);
            tvMasterEmty.setVisibility(View.GONE);
            // Debug log of the master's working days joined by "///".
            Log.d("MASTER", TextUtils.join("///", masterAdapter.getItem(adapterPosition).getWorkingDays()));
        } else {
            containerMaster.setVisibility(View.INVISIBLE);
            tvMasterEmty.setVisibility(View.VISIBLE);
        }

    }

    private void onItemChanged(MasterInfo master) {
        // Every master change reloads the slots for the selected day, so the grid always belongs
        // to masterInfo.
        this.masterInfo = master;
        tvMasterName.setText(master.getName());
        tvMasterType.setText(master.getProfessionName());
        setServicesTitle(master.getTypeId());
        if (TextUtils.isEmpty(master.getInstagram())) {
            btnInstagram.setVisibility(View.GONE);
        } else {
            btnInstagram.setVisibility(View.VISIBLE);
        }
        updateSlots(master);
    }

    private void setServicesTitle(int typeId) {
        // Shows the duration in minutes and the price for this master's type; when getStartPrice
        // is true the price is prefixed with "от".
        if (appointmentData.getStartPrice()) {
            tvServiceInfo.setText(appointmentData.getSelectServicesTimeForMaster(typeId) + " минут/от " + appointmentData.getSelectServicesPriceForMaster(typeId) + " р");
        } else {
            tvServiceInfo.setText(appointmentData.getSelectServicesTimeForMaster(typeId) + " минут/" + appointmentData.getSelectServicesPriceForMaster(typeId) + " р");
        }
    }

    ////////////////////////////////////////SCHEDULE////////////////////////////////////////////////////////////
    private void updateSlots(MasterInfo master) {
        // Falls back to the adapter's current date if no day has been chosen yet.
        if (dateItem == null) {
            dateItem = calendarAdapter.getCurrentDate();
        }
        // Slots for one master on one day; the result goes to setSlots.
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), master.getId(), dateItem.getDateForRest()).observe(this, this::setSlots);
    }

    private void updateScheduleGrid(ObjectResponse response) {
        List<Slot> slots = (List<Slot>) response.getObject();
        Slot slot = null;
        // Only the slot whose date equals the selected day counts; other entries in the response
        // are ignored.
        for (Slot s : slots) {
            if (s.getDate().equals(dateItem.getDateForRest())) {
                slot = s;
                break;
            }
        }

        // With no free time that day, the grid is swapped for the nearest-date panel. The
        // suggestion for the master needs a known master, and the suggestion for all masters is
        // made only in service mode, where the master is not fixed.
        if (slot == null || slot.getScheduleAllowOrder() == null || slot.getScheduleAllowOrder().size() == 0) {
            rvSchedule.setVisibility(View.GONE);
            clNear.setVisibility(View.VISIBLE);
            if (masterInfo != null) {
                getNearTimeForMaster(masterInfo);
            } else {
                tvNearMaster.setVisibility(View.GONE);
                btnNearMaster.setVisibility(View.GONE);
            }
            if (appointmentData.getChoose() == Choose.service) {
                getNearTimeForAllMasters();
            }
        } else {

            scheduleAdapter.setData(slot);
            rvSchedule.setVisibility(View.VISIBLE);
            clNear.setVisibility(View.GONE);
        }

    }

    private void getNearTimeForMaster(MasterInfo master) {
        // A null date asks for slots without a fixed day. The first slot that has free times and a
        // date other than the selected day becomes the button label; if none qualifies, the button
        // stays hidden from the LOADING step.
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), master.getId(), null).observe(this, response -> {
            switch (response.getNetworkStatus()) {
                case LOADING:
                    showLoading();
                    tvNearMaster.setVisibility(View.GONE);
                    btnNearMaster.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    hideLoading();
                    List<Slot> slots = (List<Slot>) response.getObject();
                    if (slots != null && slots.size() != 0) {
                        for (Slot s : slots) {
                            if (s.getScheduleAllowOrder().size() == 0) {
                                continue;
                            }
                            if (!s.getDate().equals(dateItem.getDateForRest())) {
                                // The label is in UI format, and onClick later parses it back with
                                // the current year appended.
                                btnNearMaster.setText(DateUtils.getDateForUI(s.getDate()));
                                tvNearMaster.setVisibility(View.VISIBLE);
                                btnNearMaster.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    break;
                case ERROR:
                    hideLoading();
                    tvNearMaster.setVisibility(View.GONE);
                    btnNearMaster.setVisibility(View.GONE);
                    showToast(R.string.network_error);
                    break;
            }
        });
    }

    private void getNearTimeForAllMasters() {
        // A null master id asks for slots across all masters. An empty result returns early, which
        // leaves the buttons hidden.
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null).observe(this, response -> {
            switch (response.getNetworkStatus()) {
                case LOADING:
                    showLoading();
                    tvNearAllMasters.setVisibility(View.GONE);
                    btnNearAllMaster.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    hideLoading();
                    List<Slot> slots = (List<Slot>) response.getObject();
                    if (slots == null || slots.size() == 0) {
                        return;
                    }
                    for (Slot s : slots) {
                        if (s.getScheduleAllowOrder().size() == 0) {
                            continue;
                        }
                        if (!s.getDate().equals(dateItem.getDateForRest())) {
                            btnNearAllMaster.setText(DateUtils.getDateForUI(s.getDate()));
                            tvNearAllMasters.setVisibility(View.VISIBLE);
                            btnNearAllMaster.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                    break;
                case ERROR:
                    hideLoading();
                    tvNearAllMasters.setVisibility(View.GONE);
                    btnNearAllMaster.setVisibility(View.GONE);
                    showToast(R.string.network_error);
                    break;
            }
        });
    }

    private void showLoading() {
        // The guard calls start only when the spinner is hidden, so repeated LOADING states from
        // parallel requests do not restart it.
        if (rotateLoading.getVisibility() == View.GONE) {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
        }
    }

    private void hideLoading() {
        if (rotateLoading.getVisibility() != View.GONE) {
            rotateLoading.setVisibility(View.GONE);
        }
    }
}
