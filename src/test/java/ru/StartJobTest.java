/*
 * Launches HomeActivity with and without a stored user and checks which fragment the container
 * holds; signInDemoUser() from the base class fills the database first, and tab() walks the bottom
 * tabs.
 */
package ru;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;
import ru.ui.home.UserInfoFragment;
import ru.ui.home.photos.GalleryAlbumFragment;

/** The launcher opens the entrance (no user) or the services tab (stored user); the bottom tabs switch screens. */
public class StartJobTest extends ServerTest {

    @Test
    public void noUserOpensEntrance() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment);
        assertTrue(activity.findViewById(R.id.btn_in).isShown());
    }

    @Test
    public void storedUserOpensServices() {
        // The demo user must be stored before the activity is built, since the start screen is
        // chosen from the stored user.
        signInDemoUser();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        tab(activity, R.id.action_photo, GalleryAlbumFragment.class);
        tab(activity, R.id.action_my_services, UserInfoFragment.class);
        tab(activity, R.id.action_services, HomeFragment.class);
    }

    private static void tab(HomeActivity activity, int item, Class<?> screen) {
        // Clicks the menu item's view by its id, then polls until the container holds an instance
        // of the expected fragment class.
        activity.findViewById(item).performClick();
        waitFor(() -> screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
    }
}
