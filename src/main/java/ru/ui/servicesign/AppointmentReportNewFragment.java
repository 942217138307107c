/*
 * Shows the final confirmation after an appointment is posted: date and time, services, master,
 * salon address and phone, and an optional client comment. ContactsFragment opens it with the
 * Appointment returned by the server, after setting the comment on it. newInstance puts the
 * Appointment into the arguments, and onCreateView reads it back and fills the views only when
 * arguments exist. Date, services and salon data come from the shared appointmentData, while the
 * comment and master name come from the Appointment. Both back and the home button finish the
 * hosting activity.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.BaseActivity;
import ru.BaseFragment;
import ru.R;
import ru.network.model.Appointment;

public class AppointmentReportNewFragment extends BaseFragment implements  View.OnKeyListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;

    private Appointment appointment;

    public static AppointmentReportNewFragment newInstance(Appointment appointment) {
        Bundle args = new Bundle();
        AppointmentReportNewFragment fragment = new AppointmentReportNewFragment();
        // The string here serves only as a bundle key and must match the one read back in
        // onCreateView.
        args.putParcelable("/v1/appointments", appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_report_new, container, false);
        ButterKnife.bind(this, view);
        setDisplayHomeAsUpEnabled(false);
        if (getArguments() != null) {
            appointment = getArguments().getParcelable("/v1/appointments");
            init();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
        ((BaseActivity) getActivity()).setDisplayHomeAsUpEnabled(false);

    }

    private void init() {
        // A null or empty comment hides both the comment icon and its text; otherwise the text
        // view shows the comment and the icon stays visible.
        if(TextUtils.isEmpty(appointment.getComment())) {
            ivComment.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        }else
            tvComment.setText(appointment.getComment());

        // Date and display time are joined into one line with " в " between them.
        tvDate.setText(appointmentData.getDateItem().getDateForUI() + " в " + appointmentData.getDateItem().getDisplayTime());
        tvServices.setText(appointmentData.getSelectServicesString());
        tvMaster.setText(String.format(getString(R.string.to_the_master), appointment.getMaster().getName()));
        tvAddress.setText(appointmentData.getCurrentSalon().getAddress());
        tvPhone.setText(appointmentData.getCurrentSalon().getMobileapp().getTelefon());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release finishes the activity, so a single back press acts once; other keys
        // and ACTION_DOWN return false and pass through.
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
}
