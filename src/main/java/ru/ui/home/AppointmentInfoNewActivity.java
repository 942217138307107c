/*
 * Shows a booked appointment in the newer layout, with the date and time on one line, and lets the
 * user cancel it. onCreate sets up the toolbar, reads the appointment and user extras, and calls
 * updateUI only when both exist. Cancel opens a confirmation dialog whose positive button sends
 * the delete request. setData receives the request's statuses, and on success it returns RESULT_OK
 * and closes the screen.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.MaterialToolbar;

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

public class AppointmentInfoNewActivity extends BaseActivity {
    /**
     * This class's own result code, 200, hides Activity.RESULT_OK (-1). Callers must check for
     * this value.
     */
    public static final int RESULT_OK=200;
    @BindView(R.id.cl_advice)
    ConstraintLayout clAdvice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tb)
    MaterialToolbar toolBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_go_main)
    Button btnCancel;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_wait_you)
    TextView tvWaitYou;
    private ServiceHistory serviceHistory;
    private UserEntity userEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_info_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);
        if (getIntent() != null && getIntent().getExtras().getParcelable(Extra.SERVICE_INFO.name()) != null &&  getIntent().getExtras().getParcelable(Extra.USER.name()) != null) {
            serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_INFO.name());
            userEntity = getIntent().getExtras().getParcelable(Extra.USER.name());
            updateUI(serviceHistory);
        }
        // This runs after updateUI, so the label is hidden whatever text updateUI put in it.
        tvWaitYou.setVisibility(View.GONE);

        toolBar.setTitle(getString(R.string.info_appointment));
        btnCancel.setText(getString(R.string.cancel_appointment));
    }
    private void updateUI(ServiceHistory history) {
        // The comment icon and its text are hidden for every appointment.
        ivComment.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        Date current = Calendar.getInstance().getTime();
        // An appointment strictly after now gets the waiting text. Any other, including one at
        // exactly the current moment, gets the visited text. Both resources take a d MMMM
        // day-and-month string and an HH:mm time as format arguments.
        if(current.before(DateUtils.getDateFromString(history.getDate()))){
            tvDate.setText(getString(R.string.waiting_for_you_in,DateFormat.format("d MMMM",DateUtils.getDateFromString(history.getDate())),DateFormat.format("HH:mm",DateUtils.getDateFromString(history.getDate()))));
        }else {
            tvDate.setText(getString(R.string.you_visited,DateFormat.format("d MMMM",DateUtils.getDateFromString(history.getDate())),DateFormat.format("HH:mm",DateUtils.getDateFromString(history.getDate()))));
        }
        tvServices.setText(history.getServiceNamesString());
        tvAddress.setText(history.getPlace().getAddress());
        tvPhone.setText(history.getPlace().getPhone());
        // The same comparison again: only an upcoming visit shows the advice block and the cancel
        // button, so a past visit cannot be cancelled from this screen.
        if(current.before(DateUtils.getDateFromString(history.getDate()))){
            tvWaitYou.setText(getString(R.string.waiting_for_you));
            tvMaster.setText(String.format(getString(R.string.to_the_master),history.getMaster().getName()));
            clAdvice.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        }else {
            tvWaitYou.setText(getString(R.string.you_visited_new));
            tvMaster.setText(String.format(getString(R.string.to_the_master),history.getMaster().getName()));
            clAdvice.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }
    private void setData(ObjectResponse objectResponse){
        // Receives each status of the delete request. Progress shows while loading and is hidden
        // on both outcomes, and only SUCCESS sets the result and finishes.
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
                    // If the user or the appointment is missing, nothing is sent and a network
                    // error toast appears instead. The dialog is dismissed in both cases.
                    if (userEntity!=null && serviceHistory!=null){
                        // Observed with this activity as owner, so statuses are delivered in step
                        // with its lifecycle.
                        RestRepository.getInstance().deleteServices(userEntity,serviceHistory.getId()).observe(this, this::setData);

                    }else {
                        showToast(R.string.network_error);
                    }
                    dialog.dismiss();
                }
        );
        builder.show();
    }
    @OnClick(R.id.btn_go_main)
    public void onCancelClick(){
        deleteAppointmentDialog();
    }
}
