/*
 * Stops ServerTest's server first, then taps the call button on the services tab and waits for the
 * network-error toast. The final check shows that the container still holds HomeFragment, so the
 * failed request changed no screen.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;

/** With the server down, a request ends in the network-error toast, not a crash. */
public class NetworkFailureTest extends ServerTest {

    @Test
    public void callWithServerDownShowsNetworkError() throws Exception {
        stopServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity activity = HomeJobsTest.openTab(R.id.action_services, HomeFragment.class);
        activity.findViewById(R.id.btn_call).performClick();
        // The expected text comes from resources, so a reworded message does not break the test.
        String error = activity.getString(R.string.network_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(HomeFragment.class, HomeJobsTest.shown(activity, R.id.container).getClass());
    }
}
