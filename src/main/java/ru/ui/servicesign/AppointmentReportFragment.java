/*
 * Shows a confirmation screen for a booked appointment with day, month, time, services, master,
 * salon address and phone. newInstance stores the Appointment in the argument bundle, and
 * onCreateView binds the views, reads it back and fills the text views in init. Most values come
 * from the shared appointmentData state of the base class; only the master name comes from the
 * Appointment itself. The back key and the home button both finish the hosting activity rather
 * than popping the fragment. Tapping the address copies it through BaseActivity.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.BaseActivity;
import ru.BaseFragment;
import ru.R;
import ru.network.model.Appointment;

public class AppointmentReportFragment extends BaseFragment implements  View.OnKeyListener {
    /**
     * Bundle key under which newInstance stores the appointment and onCreateView reads it back;
     * both sides must use the same key.
     */
    private static String APPOINTMENT = "Appointment";
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    private Appointment appointment;

    public static AppointmentReportFragment newInstance(Appointment appointment) {
        Bundle args = new Bundle();
        AppointmentReportFragment fragment = new AppointmentReportFragment();
        args.putParcelable(APPOINTMENT, appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_report, container, false);
        ButterKnife.bind(this, view);
        setDisplayHomeAsUpEnabled(false);
        if (getArguments() != null) {
            appointment = getArguments().getParcelable(APPOINTMENT);
        }
        // init runs even when no arguments were given; it then does nothing because appointment
        // stays null.
        init();
        return view;
    }

    private void init() {
        if (appointment != null) {
            // The stored time is split after its first two characters and rejoined with a colon,
            // so "1430" becomes "14:30"; this needs at least two characters.
            String appointmentTime = appointmentData.getDateItem().getTime().substring(0,2) + ":" + appointmentData.getDateItem().getTime().substring(2);
            tvDay.setText(appointmentData.getDateItem().getDay());
            tvMonth.setText(appointmentData.getDateItem().getMonthForReport().toLowerCase());
            // The resource string is a format that takes the UI date first and the formatted time
            // second.
            tvTime.setText(String.format(getString(R.string.waiting_for_you_in),appointmentData.getDateItem().getDateForUI(),appointmentTime));
            tvServices.setText(appointmentData.getSelectServicesString());
            tvMaster.setText(String.format(getString(R.string.to_the_master), appointment.getMaster().getName()));
            tvAddress.setText(appointmentData.getCurrentSalon().getAddress());
            tvPhone.setText(appointmentData.getCurrentSalon().getMobileapp().getTelefon());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no view there is nothing to attach key handling to, so the method stops here.
        if (getView() == null) {
            return;
        }

        // The root view must be focusable in touch mode and focused to receive key events,
        // otherwise onKey never sees the back press.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
        ((BaseActivity) getActivity()).setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release is handled, so one back press finishes the activity once; the
        // ACTION_DOWN event returns false and passes through.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                getActivity().finish();
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.btn_home)
    public void onGoHomeClick() {
        getActivity().finish();
    }
    @OnClick(R.id.tv_address)
    public void onAddressClick() {
        ((BaseActivity)getActivity()).copyTextToBuffer(appointmentData.getCurrentSalon().getAddress());
    }
}
