/*
 * Collects the client's name, phone, optional email, comment and SMS notification choice, shows a
 * summary of the pending booking, and posts the appointment. The summary comes from
 * appointmentData, and the form is prefilled from the stored user that UserDataViewMode delivers
 * through LiveData. The post button runs validation, and a valid form opens a consent dialog whose
 * positive button calls postedAppointment. The server response goes to setData, which opens
 * AppointmentReportNewFragment on success. Any edit to name, email or phone clears the errors on
 * all three fields.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.network.RestRepository;
import ru.network.model.Appointment;
import ru.network.model.ObjectResponse;
import ru.ui.viewmodel.UserDataViewMode;

public class ContactsFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.tv_address)
    TextView tvAdress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;
    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout tlEmail;
    @BindView(R.id.commentTextInputEditText)
    TextInputEditText etComment;
    @BindView(R.id.commentTextInputLayout)
    TextInputLayout commentTextInputLayout;
    @BindView(R.id.etNotify)
    TextInputEditText etNotify;
    @BindView(R.id.notifyTextInputLayout)
    TextInputLayout notifyTextInputLayout;

    private UserDataViewMode userDataViewMode;
    private List<String> notifyList;
    /**
     * Index into notifyList sent as the SMS notification choice. It is 1 unless the salon's extra
     * settings supply a default or the user picks an item.
     */
    private int notify = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        // The picker dialog uses the same salons_notify array, so a picked position indexes this
        // list directly.
        notifyList = Arrays.asList(getResources().getStringArray(R.array.salons_notify));
        etName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        // Without a key listener the field cannot be typed into; its value changes only through
        // the picker in onNotifyClick.
        etNotify.setKeyListener(null);
        setAppointmentInfo();
        // Each emission overwrites only the fields for which the stored user has a non-empty
        // value, so a partly filled user leaves other fields as they are.
        userDataViewMode.getUser().observe(this, this::updateUserData);
        // The email field's visibility is controlled by the enable_email boolean resource,
        // independently of whether email is validated.
        if (getContext().getResources().getBoolean(R.bool.enable_email)) {
            tlEmail.setVisibility(View.VISIBLE);
        } else {
            tlEmail.setVisibility(View.GONE);
        }
        return view;
    }

    private void setAppointmentInfo(){
        if(appointmentData!=null) {
            tvAdress.setText(appointmentData.getCurrentSalon().getAddress());
            tvDate.setText(appointmentData.getDateItem().getDateForUI());
            tvServices.setText(appointmentData.getSelectServicesString());
            tvMaster.setText(appointmentData.getCurrentMaster().getName());
            tvTime.setText(appointmentData.getDateItem().getDisplayTime());
            // Shows the total price of the selected services for the current master's type id as a
            // plain integer.
            tvPrice.setText(Integer.toString(appointmentData.getSelectServicesPriceForMaster(appointmentData.getCurrentMaster().getTypeId())));
            // The notification field appears only when the salon has extra settings that enable
            // the choice. The default index from those settings is then used in notifyList.get, so
            // it must be within the array's bounds, or get throws.
            if(appointmentData.getCurrentSalon().getExtra()!=null&&appointmentData.getCurrentSalon().getExtra().getChooseSmsNotification()) {
                notifyTextInputLayout.setVisibility(View.VISIBLE);
                notify = appointmentData.getCurrentSalon().getExtra().getChooseSmsNotificationDefault();
                etNotify.setText(notifyList.get(notify));
            }else
                notifyTextInputLayout.setVisibility(View.GONE);
        }
    }

    private void updateUserData(UserEntity userEntity) {
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.getName())) {
                etName.setText(userEntity.getName());
            }
            if (!TextUtils.isEmpty(userEntity.getPhone())) {
                etPhone.setMaskedText(userEntity.getPhone());
            }
            if (!TextUtils.isEmpty(userEntity.getEmail())) {
                etEmail.setText(userEntity.getEmail());
            }
        }
    }

    @OnClick(R.id.btn_post)
    public void onPostedClick() {
        // Errors from a failed attempt stay visible until one of the watched fields changes.
        if (validation()) {
            hideKeyboard();
            showTreatment(R.string.treatment_contact, true);
        }
    }


    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // With a null payload the progress bar hides and nothing else happens.
                if (objectResponse.getObject() != null) {
                    ((Appointment) objectResponse.getObject()).setComment(etComment.getText().toString());
                    showFragment(AppointmentReportNewFragment.newInstance((Appointment) objectResponse.getObject()),
                            getString(R.string.appointment_succes).toUpperCase(), true, true);
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    private boolean validation() {
        // The checks do not return early, so every invalid field gets its message at once. When
        // two checks hit the same layout, the later message replaces the earlier one.
        boolean isValid = true;
        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            isValid = false;
        }
        // Email is checked only when the enable_email_validation resource is true.
        if (getContext().getResources().getBoolean(R.bool.enable_email_validation) ) {
            if (TextUtils.isEmpty(etEmail.getText().toString())) {
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_empty_email));
                isValid = false;
            }
            // An empty email also fails this pattern, so error_invalid_email replaces
            // error_empty_email on the same layout.
            if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_invalid_email));
                isValid = false;
            }
        }
        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            isValid = false;
        }
        // An empty unmasked phone also fails Patterns.PHONE, so error_invalid_phone replaces
        // error_empty_phone.
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }

        // A non-empty unmasked phone must be exactly 10 characters long, so "9123456789" passes
        // and "912345678" fails.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            isValid = false;
        }
        return isValid;
    }

    private void clearErrors() {
        // Turning error display off removes any message shown on these three layouts; the comment
        // and notify layouts are not touched.
        tlName.setErrorEnabled(false);
        tlEmail.setErrorEnabled(false);
        tlPhone.setErrorEnabled(false);
    }

    private void postedAppointment() {
        // The request is built from appointmentData plus the form values, with the phone sent
        // unmasked and the notification index as chosen. The email is sent as typed even when its
        // field is hidden.
        RestRepository.getInstance()
                .postAppointment(new Appointment(appointmentData)
                        .setEmail(etEmail.getText().toString())
                        .setName(etName.getText().toString())
                        .setPhone(etPhone.getUnmaskedText())
                        .setChooseSmsNotification(notify)
                        .setComment(etComment.getText().toString()))
                .observe(this, this::setData);
    }

    /**
     * Consent runs in two stages. With showTwoAlert true, declining dismisses the dialog and shows
     * a second one with warning text and showTwoAlert false. Declining that second dialog only
     * shows a toast, and nothing is posted. Accepting either dialog posts the appointment.
     */
    private void showTreatment(int message, boolean showTwoAlert) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(R.string.treatment_contact_title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getString(R.string.treatment_contact_warning_positive),
                (dialogInterface, i) -> postedAppointment());
        alertDialog.setNegativeButton(getString(R.string.treatment_contact_warning_negative),
                (dialogInterface, i) -> {
                    if (showTwoAlert) {
                        dialogInterface.dismiss();
                        showTreatment(R.string.treatment_contact_warning, false);
                    } else {
                        dialogInterface.dismiss();
                        showToast(R.string.treatment_contact_warning_error);
                    }
                });
        alertDialog.create().show();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change in any of the watched fields clears errors on all three layouts, not just on
        // the one being edited.
        clearErrors();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick({R.id.notifyTextInputLayout, R.id.etNotify})
    public void onNotifyClick() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // The chosen position becomes notify and selects the label shown, which works because the
        // dialog items and notifyList come from the same array.
        alertDialog.setItems(R.array.salons_notify, (dialogInterface, i) -> {
            etNotify.setText(notifyList.get(i));
            notify = i;
        });
        alertDialog.create().show();
    }

}
