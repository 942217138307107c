package ru;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;

/** Job 1: the launcher with no stored user opens the entrance screen on the profile tab. */
public class StartJobTest extends ServerTest {

    @Test
    public void noUserOpensEntrance() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment);
        assertTrue(activity.findViewById(R.id.btn_in).isShown());
    }

    @Test
    public void storedUserOpensServices() {
        signInDemoUser();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
