/*
 * Hosts the app's screens under a bottom navigation bar. The user from UserDataViewMode picks the
 * starting tab, and each tab selection clears the back stack and shows that tab's fragment. The
 * my-services tab first asks DataRepository for the stored user. The reply in onDone then shows
 * either the user's profile or the entrance screen.
 */
package ru.ui.home;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.BaseActivity;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.ui.home.photos.GalleryAlbumFragment;
import ru.ui.viewmodel.UserDataViewMode;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, DataRepository.dbObjectCallback {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    /**
     * Id of the selected menu item, 0 until the first selection; used to skip reselecting the
     * current tab.
     */
    private int currentNavigationItem;
    UserDataViewMode userDataViewMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        userDataViewMode.getUser().observe(this, this::showFirstFragment);
    }

    /**
     * Runs on each user emission. A user goes to the services tab unless my services is current;
     * no user selects my services. For example, after sign-out the user becomes null and my
     * services is selected. If that tab is already current, onNavigationItemSelected returns false
     * and nothing changes here.
     */
    private void showFirstFragment(UserEntity user) {
        if (user != null && currentNavigationItem != R.id.action_my_services) {
            bottomNavigationView.setSelectedItemId(R.id.action_services);
        }else{
            bottomNavigationView.setSelectedItemId(R.id.action_my_services);
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false for the current tab leaves the selection as it is and keeps its fragment
        // stack intact.
        if (currentNavigationItem == menuItem.getItemId()) return false;
        // The whole back stack is popped, so screens opened under the previous tab are dropped.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        currentNavigationItem = menuItem.getItemId();
        switch (menuItem.getItemId()) {
            case R.id.action_services:
                showFragment(R.id.container, new HomeFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_photo:
                showFragment(R.id.container, new GalleryAlbumFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_my_services:
                // No fragment is shown here; it comes later through onDone once the database
                // lookup returns.
                DataRepository.getInstance().getUserObject(this);
                break;
        }
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public void onDone(Object object) {
        if (object != null) {
            showFragment(R.id.container, UserInfoFragment.newInstance((UserEntity) object), "", true, false);
        } else {
            showFragment(R.id.container, new EntranceFragment(), "", true, false);
        }
    }

    /**
     * Both arguments are resource ids: a drawable or color for item backgrounds, and a color state
     * list used for both text and icon tint.
     */
    public void setBottomNavigationViewColor(int color, int colorstatelist) {
        bottomNavigationView.setItemBackgroundResource(color);
        bottomNavigationView.setItemTextColor(getResources().getColorStateList(colorstatelist));
        bottomNavigationView.setItemIconTintList(getResources().getColorStateList(colorstatelist));
    }
}
