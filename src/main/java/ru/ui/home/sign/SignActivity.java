/*
 * Hosts the sign-in and sign-up screens. On creation it picks the first fragment from the
 * IS_SIGN_IN boolean extra: SignInFragment when the extra is true, and SignUpFragment when it is
 * false or absent. Each is shown in the container view with its title string.
 */
package ru.ui.home.sign;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.MaterialToolbar;

import ru.BaseActivity;
import ru.R;
import ru.enums.Extra;

public class SignActivity extends BaseActivity {
    /**
     * Result code that VerifyPinFragment passes to setResult together with the signed-in user.
     */
    public static final int RESULT_OK = 200;
    @BindView(R.id.tb)
    MaterialToolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);
        ButterKnife.bind(this);
        showFirstFragment();
    }

    private void showFirstFragment() {
        if (getIntent().getBooleanExtra(Extra.IS_SIGN_IN.name(), false)) {
            showFragment(R.id.container, new SignInFragment(), getBaseContext().getString(R.string.btn_sign_in), true, false);
        } else {
            showFragment(R.id.container, new SignUpFragment(), getBaseContext().getString(R.string.sign_up_title), true, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acrivity_sign;
    }
}
