/*
 * Shows four image buttons that either close the screen or start ReserveServiceActivity with a
 * Choose value: by service, by master, or by repeating a past appointment. Repeat is a chain: the
 * click observes the user from UserDataViewMode, onNext requests that user's appointments from
 * RestRepository, and setData drives the progress bar and opens the activity with the first
 * returned ServiceHistory. Each path that opens the activity calls finish after startActivity.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.enums.Choose;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.ServiceHistory;
import ru.ui.servicesign.ReserveServiceActivity;
import ru.ui.viewmodel.UserDataViewMode;

public class TypeOfServiceEntryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_service)
    ImageView btnService;
    @BindView(R.id.btn_master)
    ImageView btnMaster;
    @BindView(R.id.btn_repeat)
    ImageView btnRepeat;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    UserDataViewMode userDataViewMode;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_service_entry, container, false);
        ButterKnife.bind(this, view);
        btnClose.setOnClickListener(this);
        btnService.setOnClickListener(this);
        btnMaster.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        // Scoped to this fragment through ViewModelProviders.of(this), so the view model lives as
        // long as the fragment.
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);

        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_service:
                openHome(Choose.service);
                break;
            case R.id.btn_master:
                openHome(Choose.master);
                break;
            case R.id.btn_repeat:
                // The observer is tied to this fragment's lifecycle, and each delivered user value
                // reaches onNext.
                userDataViewMode.getUser().observe(this, this::onNext);
                break;
        }
    }

    /**
     * LOADING shows the progress bar, and ERROR and SUCCESS hide it. On SUCCESS, an empty list
     * shows a toast, and a list of three appointments opens the repeat booking with element 0. A
     * null object only hides the bar.
     */
    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
            case SUCCESS:
                hideProgressBar();
                if (data.getObject() != null) {
                    List<ServiceHistory> services = (List<ServiceHistory>) data.getObject();
                    if (services.size() == 0) {
                        showToast(R.string.error_repeat_appointment_2);
                    } else
                        openHome(Choose.repeat, services.get(0));
                }
                break;
            case LOADING:
                showProgressBar();
                break;
        }
    }

    /**
     * The choice and the past appointment travel as extras keyed by the enum constants' names, and
     * this screen then finishes.
     */
    private void openHome(Choose choose, ServiceHistory service) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        intent.putExtra(Extra.SERVICE_HISTORY.name(), service);
        startActivity(intent);
        finish();
    }

    /**
     * Same as the two-argument form, except that no SERVICE_HISTORY extra is added.
     */
    private void openHome(Choose choose) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        startActivity(intent);
        finish();
    }

    /**
     * A null user shows an error toast, and no network request is made.
     */
    public void onNext(UserEntity user) {
        if (user != null) {
            RestRepository.getInstance().getUserAppointment(user).observe(this, this::setData);
        } else
            showToast(R.string.error_repeat_appointment_1);
    }
}
