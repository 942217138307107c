/*
 * Registers a new user with a name, an optional email and a phone. onCreateView binds the fields,
 * attaches this fragment as text watcher to all three, and shows or hides the email field from the
 * enable_email resource flag. onPostClick runs validation, which marks every failing field. When
 * validation passes, it sends a register-by-phone request whose states flow into setData, and a
 * successful response opens VerifyPinFragment with the unmasked phone.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.BaseFragment;
import ru.R;
import ru.enums.TypeResponse;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.sign.request.RegisterByPhoneResponse;
import ru.network.model.sign.response.RegisterByPhone;

public class SignUpFragment extends BaseFragment implements TextWatcher {
    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;
    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout tlEmail;
    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        ButterKnife.bind(this, view);
        // One watcher serves all three fields, so typing in any of them clears every error through
        // clearErrors.
        etName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        // This flag only controls visibility; whether the email is validated is decided separately
        // by enable_email_validation in validation.
        if (getContext().getResources().getBoolean(R.bool.enable_email))
            tlEmail.setVisibility(View.VISIBLE);
        else
            tlEmail.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.sign_up_title);
    }

    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Responses of another type are ignored, and a null object shows the
                // error_register_1 toast.
                if (objectResponse.getTypeResponse() == TypeResponse.REGISTER_BY_PHONE) {
                    if (objectResponse.getObject() != null) {
                        // Both branches open the same VerifyPinFragment and differ only in the
                        // string given to showFragment. It is empty when the message equals
                        // user_registered and the type equals new_device, and the sign-up title
                        // otherwise.
                        if (((RegisterByPhone) objectResponse.getObject()).getMessageBody() != null
                                && !TextUtils.isEmpty(((RegisterByPhone) objectResponse.getObject()).getMessageBody().getMessage()) &&
                                ((RegisterByPhone) objectResponse.getObject()).getMessageBody().getMessage()
                                        .equals(getString(R.string.user_registered))
                                && getString(R.string.new_device).equals(((RegisterByPhone) objectResponse.getObject()).getMessageBody().getType())) {
                            showFragment(VerifyPinFragment.newInstance(getString(R.string.sign_up_title), etPhone.getUnmaskedText(), false),
                                    "", true, true);
                        } else
                            showFragment(VerifyPinFragment.newInstance(getString(R.string.sign_up_title), etPhone.getUnmaskedText(), false),
                                    getString(R.string.sign_up_title), true, true);

                    } else
                        showToast(R.string.error_register_1);
                }
                break;
            // Network failures hide the progress indicator and show a generic network error toast.
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    private boolean validation() {
        boolean result = true;
        // Every check runs even after one fails, so all bad fields are marked at once. Within one
        // layout each setError replaces the previous text, so the message of the last failing
        // check is the one shown.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            result = false;
        }
        // For an empty email both checks fail, and the invalid-email text is what remains.
        if (getContext().getResources().getBoolean(R.bool.enable_email_validation)) {
            if (TextUtils.isEmpty(etEmail.getText().toString())) {
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_empty_email));
                result = false;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_invalid_email));
                result = false;

            }
        }
        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            result = false;
        }
        // A ten-digit unmasked value such as 9123456789 passes all three phone checks; nine digits
        // match the pattern but fail the length rule.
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

    private void clearErrors() {
        tlName.setErrorEnabled(false);
        tlEmail.setErrorEnabled(false);
        tlPhone.setErrorEnabled(false);
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        if (validation()) {
            hideKeyboard();
            RegisterByPhoneResponse registerByPhoneResponse = new RegisterByPhoneResponse();
            registerByPhoneResponse.setPhone(etPhone.getUnmaskedText());
            // The email field's text is sent even when enable_email hides that field.
            registerByPhoneResponse.setEmail(etEmail.getText().toString());
            registerByPhoneResponse.setName(etName.getText().toString());
            // setData receives each status the request reports, with this fragment as lifecycle
            // owner.
            RestRepository.getInstance().registerByPhone(etPhone.getUnmaskedText(), registerByPhoneResponse).observe(this, this::setData);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clears all three errors, whichever field changed.
        clearErrors();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
