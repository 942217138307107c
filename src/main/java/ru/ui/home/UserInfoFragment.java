/*
 * Shows the user's profile: photo, name, bonus balance and a list of appointments, each of which
 * opens a detail screen. onCreateView takes a UserEntity from the arguments and requests user
 * info. Only after that request succeeds does it store the info and request appointments, and both
 * responses arrive at setData, which dispatches on the response type. The user is also observed
 * from UserDataViewMode, which refreshes the photo and name and replaces userEntity. When the
 * detail activity returns RESULT_OK, the appointment list is reloaded.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.ServiceHistory;
import ru.network.model.personalarea.UserInfo;
import ru.ui.adapter.ServiceUserAdapter;
import ru.ui.adapter.utils.VerticalSpaceItemDecoration;
import ru.ui.viewmodel.UserDataViewMode;

public class UserInfoFragment extends BaseFragment implements ServiceUserAdapter.onClickListener {

    /**
     * Argument key under which newInstance stores the user and onCreateView reads it back.
     */
    private static final String USER = "user";
    @BindView(R.id.tb)
    MaterialToolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    private ServiceUserAdapter serviceAdapter;
    @BindView(R.id.iv_user_new)
    ImageView ivUser;
    /**
     * Set from the arguments and replaced by each non-null view-model value, then passed to
     * appointment requests and the detail activity.
     */
    private UserEntity userEntity;

    /**
     * The user is carried as a Parcelable argument, so the fragment can be recreated with it.
     */
    public static UserInfoFragment newInstance(UserEntity user) {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        args.putParcelable(USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_new, container, false);
        ButterKnife.bind(this, view);
        toolbar.setTitle(getString(R.string.my_appoints));
        initRecyclerView();
        // Without a user argument, no info or appointment request starts here, and only the
        // view-model observer fills the header.
        if (getArguments() != null && getArguments().getParcelable(USER) != null) {
            userEntity = getArguments().getParcelable(USER);
            RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
        }
        UserDataViewMode userViewModel = ViewModelProviders.of(this).get(UserDataViewMode.class);
        userViewModel.getUser().observe(this, this::updateUserData);
        // The bonus text becomes visible only when the boolean resource enables it; otherwise it
        // keeps the layout's visibility.
        if (getContext().getResources().getBoolean(R.bool.enable_bonuses)){
            tvBonus.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be HomeActivity, and any other host fails with
        // ClassCastException.
        toolbar.setTitle(getString(R.string.my_appoints));
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_lk,R.color.state_menu_lk);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when resultCode is RESULT_OK (200) and a user is known; requestCode is not
        // examined.
        super.onActivityResult(requestCode, resultCode, data);
        // Reload appointments after returning from the appointment screen
        if (resultCode == AppointmentInfoNewActivity.RESULT_OK)
            if (userEntity != null)
                RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
    }

    private void initRecyclerView() {
        serviceAdapter = new ServiceUserAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // relayout of its own bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(serviceAdapter);
    }

    private void updateUserData(UserEntity user) {
        if (user != null) {
            this.userEntity = user;
            // The memory cache is cleared and this request skips both caches, so a photo replaced
            // at the same location is loaded fresh rather than served from cache.
            Glide.get(getActivity()).clearMemory();
            Glide.with(this)
                    .load(user.getPhoto())
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)).into(ivUser);
            tvUserName.setText(user.getName());
        }
    }

    /**
     * Both requests report here. ERROR shows a toast, and SUCCESS routes by response type:
     * appointments fill the list, while user info sets the bonus text, updates the stored user and
     * then requests appointments.
     */
    private void setData(ObjectResponse data) {
        switch (data.getNetworkStatus()) {
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
            case SUCCESS:
                hideProgressBar();
                switch (data.getTypeResponse()) {
                    case GET_USER_APPOINTMENTS:
                        updateUserAppointment(data);
                        break;
                    case GET_USER_INFO:
                        if (data.getObject() != null) {
                            UserInfo userInfo = (UserInfo) data.getObject();
                            // Assumes getBonusesInfo is non-null, since a null value would throw
                            // here.
                            tvBonus.setText(String.format(getString(R.string.bonus), userInfo.getBonusesInfo().getBonuses()));
                            DataRepository.getInstance().updateUser(userInfo, null);
                            // Uses the current userEntity, which the view-model observer may
                            // already have replaced.
                            RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
                        }
                        break;
                }
                break;
            case LOADING:
                showProgressBar();
                break;
        }
    }

    /**
     * A list of two items fills the adapter and shows the list, while an empty list or a null
     * object hides it.
     */
    private void updateUserAppointment(ObjectResponse data) {
        if (data.getObject() != null) {
            List<ServiceHistory> listServices = (List<ServiceHistory>) data.getObject();
            if (listServices.size() != 0) {
                serviceAdapter.setData(listServices);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else
            recyclerView.setVisibility(View.GONE);
    }

    /**
     * Both the photo and the edit icon open EditUserFragment.
     */
    @OnClick({R.id.iv_user_new, R.id.iv_edit})
    public void onEditClick() {
        showFragment(new EditUserFragment(), "", true, true);
    }

    @Override
    public void onClick(ServiceHistory serviceHistory) {
        openAppointmentInfoActivity(serviceHistory);
    }

    /**
     * The appointment and the current user go as Parcelable extras keyed by enum names.
     */
    private void openAppointmentInfoActivity(ServiceHistory service) {
        Intent intent = new Intent(getContext(), AppointmentInfoNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extra.SERVICE_INFO.name(), service);
        bundle.putParcelable(Extra.USER.name(), userEntity);
        intent.putExtras(bundle);
        // onActivityResult compares RESULT_OK (also 200) with the result code, not with this
        // request code.
        startActivityForResult(intent, 200);
    }

}
