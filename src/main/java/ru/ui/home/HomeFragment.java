/*
 * Main services screen with a background image, an entry button, a call button and an optional
 * social link. The call button fetches salon phone numbers from RestRepository and asks for the
 * CALL_PHONE permission through RxPermissions. It then dials directly for a single number or
 * through a chooser for several. The social button takes its icon and visibility from an integer
 * resource and its target from a string resource.
 */
package ru.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.phones.Phone;
import ru.network.model.phones.Phones;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Created in onCreateView together with the view, before any call tap can use it.
     */
    RxPermissions rxPermissions;
    @BindView(R.id.iv_social)
    ImageView ivSocial;
    @BindView(R.id.cl_social)
    ConstraintLayout clSocial;
    @BindView(R.id.tv_social)
    TextView tvSocial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        rxPermissions = new RxPermissions(this);
        initSocialButton();
        Glide.with(this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @OnClick(R.id.btn_entry)
    public void showDialogChoose() {
        // Shows TypeOfServiceEntryFragment over the whole activity content area rather than the
        // tab container.
        showFragment(android.R.id.content, new TypeOfServiceEntryFragment(), "", false, true);
    }

    /**
     * Request code for the platform permission prompt shown when CALL_PHONE is missing at dial
     * time.
     */
    private static final int CALL_ID = 112;

    @OnClick(R.id.btn_call)
    public void onCallClick() {
        // Each tap starts a new request and observes it with the fragment as owner.
        RestRepository.getInstance().getSalonsNumbers().observe(this, this::setPhones);
    }

    /**
     * LOADING shows the progress bar, and SUCCESS and ERROR hide it. A missing body or an empty
     * number list shows the network error toast, just as an ERROR does. Only a non-empty list goes
     * on to the permission request, and the numbers are shown only if it is granted.
     */
    private void setPhones(ObjectResponse phonesResponse) {
        switch (phonesResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                if (phonesResponse.getObject() != null) {
                    Phones phones = (Phones) phonesResponse.getObject();
                    if (phones == null || phones.getPhones() == null || phones.getPhones().size() == 0) {
                        showToast(getString(R.string.network_error));
                    } else {
                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                                .subscribe((granted) -> {
                                    if (granted) {
                                        showNumberList(phones.getPhones());
                                    } else {
                                        showToast("Permissions denied");
                                    }
                                });
                    }
                } else {
                    showToast(getString(R.string.network_error));
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(getString(R.string.network_error));
                break;
        }
    }

    public void showNumberList(List<Phone> telephoneList) {
        // Numbers and titles go into two parallel arrays, so the dialog row at index which dials
        // telephone[which].
        String[] telephone = new String[telephoneList.size()];
        CharSequence[] title = new CharSequence[telephoneList.size()];
        for (int i = 0; i < telephoneList.size(); i++) {
            telephone[i] = telephoneList.get(i).getPhone();
            title[i] = telephoneList.get(i).getTitle();
        }
        // Two or more numbers get a chooser, exactly one is dialed straight away, and an empty
        // list does nothing.
        if (telephone.length > 1) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setItems(title, (dialog, which) -> {
                // ACTION_CALL places the call without a dialer confirmation, which is why
                // CALL_PHONE is needed.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone[which]));
                // Permission is checked again at dial time; when it is missing, this tap only
                // requests it and places no call.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
                } else {
                    startActivity(intent);
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } else if (telephone.length != 0) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone[0]));
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
            } else {
                startActivity(intent);
            }
        }

    }


    @OnClick(R.id.cl_social)
    public void onSocialTap() {
        // The link comes from a string resource and opens in whatever app handles ACTION_VIEW for
        // it.
        Uri adress = Uri.parse(getContext().getResources().getString(R.string.social_link));
        startActivity(new Intent(Intent.ACTION_VIEW, adress));
    }

    /**
     * The integer resource picks the icon: 1, 2 and 4 set a network icon. 3 and 5 hide only the
     * icon, so the row stays visible and tappable. Any other value hides the whole social row.
     */
    public void initSocialButton() {
        int id = getContext().getResources().getInteger(R.integer.social);

        switch (id) {
            case 4:
                ivSocial.setImageDrawable(getResources().getDrawable(R.drawable.ic_instagram, null));
                break;

            case 3:
            case 5:
                ivSocial.setVisibility(View.GONE);
                break;

            case 2:
                ivSocial.setImageDrawable(getResources().getDrawable(R.drawable.ic_whatsapp, null));
                break;

            case 1:
                ivSocial.setImageDrawable(getResources().getDrawable(R.drawable.ic_vk, null));
                break;

            default:
                clSocial.setVisibility(View.GONE);
                break;

        }
    }
}
