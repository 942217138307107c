/*
 * Finishes phone sign-in by checking the code the user enters. onPostClick sends the phone from
 * the arguments together with the trimmed code. setData dispatches on the response type, so the
 * activation answer goes to validationActivate, which on success requests the user info with the
 * returned user key. That info, stamped with the phone as device id, is stored through
 * DataRepository, whose callback onDone returns the user to the host activity as its result and
 * finishes it.
 */
package ru.ui.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.BaseFragment;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.UserInfo;
import ru.network.model.sign.request.ActivateByPhoneRequest;
import ru.network.model.sign.response.ActivateDevice;

public class VerifyPinFragment extends BaseFragment implements TextWatcher, DataRepository.dbObjectCallback {
    private static final String SIGN_UP = "signUp";
    private static final String PHONE = "phone";
    private static final String TITLE = "title";
    @BindView(R.id.et_pin)
    TextInputEditText etPin;
    @BindView(R.id.pinTextInputLayout)
    TextInputLayout tlPin;
    @BindView(R.id.btn_post)
    Button btnPin;
    /**
     * Holds the user info from the GET_USER_INFO response while it is stored.
     */
    private UserInfo userInfo;
    /**
     * Read from the arguments in onCreateView; without arguments it stays null and onPostClick
     * sends nothing.
     */
    private String phone;

    /**
     * The title and sign-up flag go into the arguments alongside the phone, but only the phone is
     * read back here.
     */
    public static VerifyPinFragment newInstance(String title, String phone, boolean isSignUp) {
        Bundle args = new Bundle();
        VerifyPinFragment fragment = new VerifyPinFragment();
        args.putString(TITLE, title);
        args.putBoolean(SIGN_UP, isSignUp);
        args.putString(PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        etPin.addTextChangedListener(this);
        if (getArguments() != null) {
            // Whenever arguments are present, the button reads as sign-in.
            btnPin.setText(getString(R.string.btn_sign_in));
            phone = getArguments().getString(PHONE);

        }
        return view;
    }

    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Both requests report to this same method, so the response type tells the
                // activation answer apart from the user-info answer. A null object in either case
                // is ignored.
                switch (objectResponse.getTypeResponse()) {
                    case ACTIVATE_BY_PHONE:
                        if (objectResponse.getObject() != null) {
                            validationActivate((ActivateDevice) objectResponse.getObject());
                        }
                        break;
                    case GET_USER_INFO:
                        if (objectResponse.getObject() != null) {
                            userInfo = (UserInfo) objectResponse.getObject();
                            // The phone doubles as device id, matching the UserEntity built in
                            // validationActivate.
                            userInfo.setDeviceId(phone);
                            DataRepository.getInstance().insertAllUserDataSignIn(userInfo, this);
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

    private boolean validation() {
        boolean result = true;
        if (TextUtils.isEmpty(etPin.getText().toString())) {
            tlPin.setErrorEnabled(true);
            tlPin.setError(getString(R.string.advice_pin_sms));
            result = false;
        }
        return result;
    }

    private void validationActivate(ActivateDevice activateDevice) {
        // A server error takes precedence over any message: its own text is shown when present,
        // and a generic authorization error otherwise.
        if (activateDevice.getError() != null) {
            if (!TextUtils.isEmpty(activateDevice.getError().getMessage()))
                showToast(activateDevice.getError().getMessage());
            else {
                showToast(R.string.error_autorization);
            }
        } else if (activateDevice.getMessage() != null && !TextUtils.isEmpty(activateDevice.getMessage().getMessage()) &&
                activateDevice.getMessage().getMessage().equals(getString(R.string.device_activated))) {
            // Reached only when the message equals the device_activated string; any other message
            // shows nothing. Without a user key the sign-in cannot continue.
            if (!TextUtils.isEmpty(activateDevice.getMessage().getXUSERKEY())) {
                UserEntity userEntity = new UserEntity();
                userEntity.setUserKey(activateDevice.getMessage().getXUSERKEY());
                userEntity.setDeviceId(phone);
                showToast(R.string.response_ok);
                // This second request's states come back to setData as GET_USER_INFO.
                RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
            } else {
                showToast(R.string.error_autorization);
            }

        }

    }

    @Override
    public void onDone(Object object) {
        Intent intent = new Intent();
        // The callback object must be a UserEntity, or the cast throws. It travels back as the
        // USER extra with SignActivity.RESULT_OK before the activity finishes.
        UserEntity userEntity = (UserEntity) object;
        intent.putExtra(Extra.USER.name(), userEntity);
        getActivity().setResult(SignActivity.RESULT_OK, intent);
        getActivity().finish();
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        if (validation()) {
            // validation only checks that the code is non-empty, and the request also needs a
            // phone.
            if (!TextUtils.isEmpty(phone)) {
                hideKeyboard();
                ActivateByPhoneRequest activateByPhoneRequest = new ActivateByPhoneRequest();
                activateByPhoneRequest.setPhone(phone);
                // The code is trimmed so surrounding spaces do not reach the server.
                activateByPhoneRequest.setCode(etPin.getText().toString().trim());
                RestRepository.getInstance().activateByPhone(phone, activateByPhoneRequest).observe(this, this::setData);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tlPin.setErrorEnabled(false);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
