/*
 * Shows one booked appointment and lets the user cancel it. onCreate reads the appointment and the
 * user from the intent extras and fills the screen with updateUI only when both are present.
 * Cancelling goes through a confirmation dialog that sends the repository's delete request. Each
 * status that request emits goes to setData, which shows progress, reports an error, or returns a
 * result and closes the screen.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import ru.BaseActivity;
import ru.DateUtils;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.ServiceHistory;
import ru.ui.view.ToolBar;

public class AppointmentInfoActivity extends BaseActivity {
    /**
     * This is the result code sent back after a successful delete. It is this class's own value,
     * 200, not Activity.RESULT_OK (-1), so the caller has to compare against this constant.
     */
    public static final int RESULT_OK=200;
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tb)
    ToolBar toolBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_go_main)
    Button btnCancel;
    private ServiceHistory serviceHistory;
    private UserEntity userEntity;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present. Without them the fields stay null and the views keep their
        // layout defaults.
        if (getIntent() != null && getIntent().getExtras().getParcelable(Extra.SERVICE_INFO.name()) != null &&  getIntent().getExtras().getParcelable(Extra.USER.name()) != null) {
            serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_INFO.name());
            userEntity = getIntent().getExtras().getParcelable(Extra.USER.name());
            updateUI(serviceHistory);
        }

        toolBar.setTitle(getString(R.string.info_appointment));
        btnCancel.setText(getString(R.string.cancel_appointment));
    }

    private void updateUI(ServiceHistory history) {
        // The time the screen opened, compared with the appointment date to choose between an
        // upcoming and a past visit.
        Date current = Calendar.getInstance().getTime();
        tvDay.setText(DateFormat.format("dd",DateUtils.getDateFromString(history.getDate())));
        tvMonth.setText(DateFormat.format("MMMM",DateUtils.getDateFromString(history.getDate())));
        tvServices.setText(history.getServiceNamesString());
        tvAddress.setText(history.getPlace().getAddress());
        tvPhone.setText(history.getPlace().getPhone());
        // A future appointment gets the waiting text, with a d MMMM day and an HH:mm time, plus
        // the advice block and the cancel button. A past time, or one equal to now, gets the
        // visited text and hides both, so a past visit cannot be cancelled here.
        if(current.before(DateUtils.getDateFromString(history.getDate()))){
            tvTime.setText(String.format(getString(R.string.waiting_for_you_in),DateFormat.format("d MMMM",DateUtils.getDateFromString(history.getDate())),DateFormat.format("HH:mm",DateUtils.getDateFromString(history.getDate()))));
            tvMaster.setText(String.format(getString(R.string.to_the_master),history.getMaster().getName()));
            clAdvice.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }else {
            tvTime.setText(String.format(getString(R.string.you_visited),DateFormat.format("d MMMM",DateUtils.getDateFromString(history.getDate())),DateFormat.format("HH:mm",DateUtils.getDateFromString(history.getDate()))));
            tvMaster.setText(String.format(getString(R.string.to_the_master),history.getMaster().getName()));
            clAdvice.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }
    private void setData(ObjectResponse objectResponse){
        // Receives each status the delete request emits. Only SUCCESS ends the screen, after
        // setting the result the caller reads.
        switch (objectResponse.getNetworkStatus()){
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                showToast(getString(R.string.delete_appointment_complete));
                setResult(RESULT_OK,new Intent());
                finish();
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }
    private void deleteAppointmentDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_appointment_question);
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
                    // The request is sent only when both the user and the appointment were loaded.
                    // The dialog closes afterwards in both cases.
                    if (userEntity!=null && serviceHistory!=null){
                        // Observing with this activity as owner ties the delivery of statuses to
                        // the activity's lifecycle.
                        RestRepository.getInstance().deleteServices(userEntity,serviceHistory.getId()).observe(this, this::setData);

                    }else {
                        showToast(R.string.network_error);
                    }
                    dialog.dismiss();
                }
        );
        builder.show();
    }
    @OnClick(R.id.ib_back)
    public void onBackClick(){
        finish();
    }
    @OnClick(R.id.btn_go_main)
    public void onCancelClick(){
      deleteAppointmentDialog();
    }
    @OnClick(R.id.tv_address)
    public void onAddressClick(){
        // Tapping the address copies it through the base class helper.
        copyTextToBuffer(serviceHistory.getPlace().getAddress());
    }
}
