/*
 * Drives HomeActivity under Robolectric against the server that ServerTest runs, checking the
 * services tab's call and social buttons and the photo gallery. openTab builds the activity, waits
 * for the entrance fragment to settle in R.id.container, taps a bottom-navigation item and waits
 * until the requested fragment class is shown there. shown returns whatever fragment a container
 * holds at that moment. Each test then clicks views and reads started intents, dialogs and toasts
 * through Robolectric shadows. Both helpers are static and package-visible, and NetworkFailureTest
 * reuses them.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.network.model.phones.Phone;
import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;
import ru.ui.home.photos.AlbumFragment;
import ru.ui.home.photos.GalleryAlbumFragment;

/** Calling the salon and the social link on the services tab, and the photo gallery. */
public class HomeJobsTest extends ServerTest {

    /** Starts the launcher with no user (entrance screen) and taps the bottom tab. */
    static HomeActivity openTab(int tab, Class<? extends Fragment> screen) {
        // setup() runs create, start and resume, so the views exist once this returns.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the entrance screen makes sure the startup fragment is in place before the
        // tab click. Otherwise the later startup transaction could replace the tab's fragment.
        waitFor(() -> shown(activity, R.id.container) instanceof EntranceFragment);
        activity.findViewById(tab).performClick();
        // isInstance also accepts subclasses. The wait ends once the tab's fragment has replaced
        // the entrance one.
        waitFor(() -> screen.isInstance(shown(activity, R.id.container)));
        return activity;
    }

    static Fragment shown(HomeActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void callOffersTheSalonsAndDialsTheChosenOne() {
        // Granted before the click, so the flow can get as far as the ACTION_CALL intent checked
        // below, which Android allows only with this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity activity = openTab(R.id.action_services, HomeFragment.class);
        activity.findViewById(R.id.btn_call).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView titles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists three salon titles from the server. Position 1 is tapped below, and its
        // number must be the one in the intent.
        assertEquals(3, titles.getCount());
        assertEquals("Москва, Ленинский", titles.getItemAtPosition(1));
        // The row view is null, and the id is passed equal to the position.
        titles.performItemClick(null, 1, 1);
        // The condition is always true, so this does not wait for any state. It only goes through
        // waitFor before the started intent is read.
        waitFor(() -> true);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+74957654321", call.getDataString());
        // One number (the stand-in always has three, so handed straight to the list step): dialed at once.
        Phone one = new Gson().fromJson("{\"phone\": \"+70000000001\", \"title\": \"x\"}", Phone.class);
        ((HomeFragment) shown(activity, R.id.container)).showNumberList(Collections.singletonList(one));
        assertEquals("tel:+70000000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void socialButtonShowsVkAndOpensTheLink() {
        HomeActivity activity = openTab(R.id.action_services, HomeFragment.class);
        ImageView icon = activity.findViewById(R.id.iv_social);
        // getCreatedFromResId reports which drawable resource the icon was loaded from, so the
        // check is on the resource and not on pixels.
        assertEquals(R.drawable.ic_vk, shadowOf(icon.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.cl_social).performClick();
        waitFor(() -> true);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected link is read from the app's own string resource, so changing the link needs
        // no change here.
        assertEquals(activity.getString(R.string.social_link), view.getDataString());
    }

    @Test
    public void galleryOpensAlbumsWithPhotosAndWarnsOnEmptyOnes() {
        HomeActivity activity = openTab(R.id.action_photo, GalleryAlbumFragment.class);
        RecyclerView albums = activity.findViewById(R.id.rv_abums);
        // getChildCount counts only attached row views, so all three albums must be laid out.
        waitFor(() -> albums.getChildCount() == 3);
        assertEquals("Наши работы", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_album_title)).getText().toString());
        // The third album has no photos. Tapping it gives a toast and opens nothing.
        albums.getChildAt(2).performClick();
        waitFor(() -> true);
        assertEquals("Нет фото в альбоме", ShadowToast.getTextOfLatestToast());
        albums.getChildAt(0).performClick();
        // The album screen goes into android.R.id.content, over the whole activity, not into
        // R.id.container, so that is the container asked.
        waitFor(() -> shown(activity, android.R.id.content) instanceof AlbumFragment);
        View album = shown(activity, android.R.id.content).requireView();
        assertEquals(4, ((RecyclerView) album.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }
}
