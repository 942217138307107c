/*
 * Signs in an existing user by phone number. The user types a ten-digit number into a masked
 * field, and onPostClick validates it and sends a register-by-phone request whose states flow into
 * setData. When the server answers that the user is registered, setData opens VerifyPinFragment
 * with the unmasked phone so the user can enter the code. Other answers show an authorization
 * error.
 */
package ru.ui.home.sign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pinball83.maskededittext.MaskedEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.BaseFragment;
import ru.R;
import ru.enums.TypeResponse;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.sign.request.RegisterByPhoneResponse;
import ru.network.model.sign.response.RegisterByPhone;

public class SignInFragment extends BaseFragment implements TextWatcher {


    @BindView(R.id.etphone)
    MaskedEditText etPhone;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        // Any edit clears the phone error set by validation.
        etPhone.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onResume() {
        // Requires the host to be an AppCompatActivity with a support action bar; the title is set
        // again each time the fragment resumes.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.btn_sign_in);
    }

    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                if (objectResponse.getTypeResponse() == TypeResponse.REGISTER_BY_PHONE && objectResponse.getObject() != null) {
                    // Success means the message body exists and its message equals the
                    // user_registered string exactly. A response of another type, or one with a
                    // null object, shows nothing.
                    if (((RegisterByPhone) objectResponse.getObject()).getMessageBody() != null
                            && !TextUtils.isEmpty(((RegisterByPhone) objectResponse.getObject()).getMessageBody().getMessage()) &&
                            ((RegisterByPhone) objectResponse.getObject()).getMessageBody().getMessage().equals(getString(R.string.user_registered))) {
                        // The phone is passed unmasked, the same digits that were sent in the
                        // request.
                        showFragment(VerifyPinFragment.newInstance(getString(R.string.sing_in_title), etPhone.getUnmaskedText(), false),
                                getString(R.string.sing_in_title), true, true);
                    } else
                        showToast(R.string.error_autorization);

                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    private boolean validation() {
        boolean result = true;
        // Both checks set the same error text. Nine digits such as 912345678 match the phone
        // pattern but fail the ten-digit length check, so result becomes false.
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            result = false;
        }
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            result = false;
        }
        return result;
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        if (validation()) {
            RegisterByPhoneResponse registerByPhoneResponse = new RegisterByPhoneResponse();
            registerByPhoneResponse.setPhone(etPhone.getUnmaskedText());
            // The phone goes both as an argument and inside the request body; setData receives
            // each status the request reports.
            RestRepository.getInstance().registerByPhone(etPhone.getUnmaskedText(), registerByPhoneResponse).observe(this, this::setData);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tlPhone.setErrorEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
