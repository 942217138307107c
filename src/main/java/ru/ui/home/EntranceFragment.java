/*
 * Welcome screen for a user who is not signed in, with a full-size background and buttons that
 * open SignActivity for sign-in or sign-up. Both buttons use the same request code. A successful
 * result carrying a user swaps this screen for that user's UserInfoFragment.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ru.BaseFragment;
import ru.R;
import ru.enums.Extra;
import ru.ui.home.sign.SignActivity;

public class EntranceFragment extends BaseFragment {
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entrance, container, false);
        ButterKnife.bind(this, rootView);
        // centerCrop fills the image view with the background and crops whatever overflows.
        Glide.with(this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 serves as both the request code and the success result code (SignActivity.RESULT_OK).
        // A signed-in user in the result replaces this screen with their profile. With that result
        // code, data must not be null.
        if (resultCode == SignActivity.RESULT_OK && data.getExtras() != null && data.getExtras().getParcelable(Extra.USER.name()) != null) {
            showFragment(UserInfoFragment.newInstance(data.getExtras().getParcelable(Extra.USER.name())), "", true, false);
        }
    }

    @OnClick(R.id.btn_in)
    public void onSignInClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        // IS_SIGN_IN true opens SignActivity in sign-in mode; the sign-up button sends false and
        // is otherwise the same.
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);

    }

    @OnClick(R.id.btn_up)
    public void onSignUpClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);

    }
}
