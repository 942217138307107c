/*
 * Exercises the signed-in profile in HomeActivity: the My tab, visit details started for a result,
 * cancelling, editing the name and photo, logging out, and AppointmentInfoActivity built directly.
 * Tests change and read server state through call, a plain HttpURLConnection to localhost:8080
 * that sends the demo user's key and phone as headers. They drive the UI in between and read the
 * server back to confirm. openProfile signs in unless the test already has, builds HomeActivity
 * through a controller kept for closeHome, and waits until the list matches the server. openEdit
 * builds on openProfile. The view, text and list helpers all look inside whichever fragment
 * R.id.container holds when they are called.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.enums.Extra;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.ServiceHistory;
import ru.ui.home.AppointmentInfoActivity;
import ru.ui.home.AppointmentInfoNewActivity;
import ru.ui.home.EditUserFragment;
import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;
import ru.ui.home.UserInfoFragment;

/**
 * The profile, visit details and cancel, profile editing and the variant screen
 * AppointmentInfoActivity, against the backend stand-in with the demo user signed in.
 */
public class ProfileJobsTest extends ServerTest {

    private ActivityController<HomeActivity> controller;
    /**
     * The activity from controller. fragment(), tap and the result hand-backs all go through it.
     */
    private HomeActivity home;
    /**
     * JUnit 4 makes a fresh instance for each test, so this starts null every time. openProfile
     * signs in only while it is still null.
     */
    private UserEntity user;

    @Test
    public void profileShowsServerUserBonusesAndVisits() throws Exception {
        user = signInDemoUser();
        // The name is changed on the server before the profile opens, so the screen can only show
        // it by fetching it.
        call("PUT", "/v1/user", "{\"name\": \"Анна Петрова\"}");
        openProfile();
        assertEquals("Анна Петрова", text(R.id.tv_user_name));
        assertTrue(view(R.id.tv_bonus).isShown());
        assertEquals("Бонусы: 350", text(R.id.tv_bonus));
        assertTrue(list().getAdapter().getItemCount() > 0); // openProfile waited for the server's count
        // A one-element array lets the lambda store the callback's value. The callback may run
        // later, so the next line waits for it.
        UserEntity[] stored = {null};
        DataRepository.getInstance().getUserObject(o -> stored[0] = (UserEntity) o);
        waitFor(() -> stored[0] != null);
        // The fetched user has also been written to local storage, not only shown on screen.
        assertEquals("Анна Петрова", stored[0].getName());
    }

    @Test
    public void futureVisitIsCancelledAndListReloads() throws Exception {
        openProfile();
        // Count before cancelling. After the result comes back, the list must be exactly one
        // shorter.
        int before = list().getAdapter().getItemCount();
        // The test takes position 0 to be a future visit and the last position to be a past one.
        // This depends on the order of the server's list.
        ShadowActivity.IntentForResult started = tap(0);
        int id = ((ServiceHistory) started.intent.getParcelableExtra(Extra.SERVICE_INFO.name())).getId();
        // Robolectric does not launch started activities, so the details screen is built by hand
        // from the intent the profile started.
        Activity info = Robolectric.buildActivity(AppointmentInfoNewActivity.class, started.intent).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.tv_date)).getText().toString().startsWith("Ждём вас "));
        confirmCancel(info);
        assertFalse(booked(id));
        // Hands the details screen's result code and intent back to home, as the system would on
        // return. This delivery is what triggers the profile's reload.
        shadowOf(home).receiveResult(started.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        waitFor(() -> list().getAdapter().getItemCount() == before - 1);
    }

    @Test
    public void pastVisitHasNoCancel() throws Exception {
        openProfile();
        // The last row, a past visit, opened the same way as a future one.
        Activity info = Robolectric.buildActivity(AppointmentInfoNewActivity.class, tap(list().getAdapter().getItemCount() - 1).intent).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.btn_go_main).getVisibility());
        assertTrue(((TextView) info.findViewById(R.id.tv_date)).getText().toString().matches("Вы были у нас \\d{1,2} \\S+ в 12:00"));
        assertEquals("к мастеру Анна Смирнова", ((TextView) info.findViewById(R.id.tv_master)).getText().toString());
    }

    @Test
    public void editedNameIsSavedOnServer() throws Exception {
        openEdit();
        this.<TextView>view(R.id.namelTextInputEditText).setText("Анна Сергеевна");
        click(view(R.id.btn_save));
        waitFor(() -> fragment() instanceof UserInfoFragment && "Анна Сергеевна".equals(text(R.id.tv_user_name)));
        // The name is read back from the server, so saving is proven beyond what the screen shows.
        assertEquals("Анна Сергеевна", call("GET", "/v1/user", null).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void invalidNameAndEmailAreRejected() throws Exception {
        // The returned name is compared with the server's at the end, to prove that nothing was
        // saved.
        String name = openEdit();
        this.<TextView>view(R.id.namelTextInputEditText).setText("");
        // An empty name and an e-mail with no domain part should each fail validation.
        this.<TextView>view(R.id.emailTextInputEditText).setText("anna@");
        click(view(R.id.btn_save));
        assertEquals("Введите имя", this.<TextInputLayout>view(R.id.nameTextInputLayout).getError().toString());
        assertEquals("Неверный e-mail", this.<TextInputLayout>view(R.id.emailTextInputLayout).getError().toString());
        assertTrue(fragment() instanceof EditUserFragment);
        assertEquals(name, call("GET", "/v1/user", null).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void cameraPhotoIsUploadedAndShown() throws Exception {
        openEdit();
        String before = call("GET", "/v1/user", null).getAsJsonObject().get("photo").getAsString();
        // Tapping the avatar opens a chooser dialog. Item 1 starts the camera here, and item 0 the
        // gallery further down.
        click(view(R.id.iv_user));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The click gets a real row view from the adapter, along with its position and id.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The returned bitmap goes in the "data" extra, the key that ACTION_IMAGE_CAPTURE uses for
        // its thumbnail.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFCC3366);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The wait ends when tv_user_icon is gone, which this test takes to mean the new photo has
        // been handled.
        waitFor(() -> view(R.id.tv_user_icon).getVisibility() == View.GONE);
        String after = call("GET", "/v1/user", null).getAsJsonObject().get("photo").getAsString();
        // A changed photo URL on the server means the upload reached it.
        assertNotEquals(before, after);
        try (InputStream in = new URL(after).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // The bytes FF D8 open every JPEG (start of image), so the server stores the photo as
            // JPEG.
            assertEquals(0xFF, jpeg[0] & 0xFF);
            assertEquals(0xD8, jpeg[1] & 0xFF);
        }
        // A gallery pick that is no image uploads nothing and hides the spinner.
        click(view(R.id.iv_user));
        items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // such bytes decode to null, as on a device
        Uri text = Uri.parse("content://media/external/file/7");
        // The content resolver returns these bytes for that uri, as if the picked file held plain
        // text.
        shadowOf(home.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("no image".getBytes()));
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(text));
        waitFor(() -> true);
        // Child 1 of the content view is taken as the spinner the comment above names. It must not
        // be showing after the failed decode.
        assertFalse(((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(1).isShown());
        // The photo URL is unchanged, so nothing was uploaded.
        assertEquals(after, call("GET", "/v1/user", null).getAsJsonObject().get("photo").getAsString());
    }

    @Test
    public void logOutWipesUserAndShowsEntrance() throws Exception {
        openEdit();
        click(view(R.id.btn_out));
        clickPositive();
        waitFor(() -> fragment() instanceof EntranceFragment);
        // The "none" sentinel tells "callback not run yet" apart from a delivered null user.
        Object[] stored = {"none"};
        DataRepository.getInstance().getUserObject(o -> stored[0] = o);
        waitFor(() -> !"none".equals(stored[0]));
        // A null from storage after the callback ran means logging out deleted the stored user.
        assertNull(stored[0]);
    }

    /** AppointmentInfoActivity with the extras AppointmentInfoNewActivity gets. */
    @Test
    public void variantInfoScreenShowsCopiesBacksAndCancels() throws Exception {
        user = signInDemoUser();
        // A fresh booking gives a future visit with a known id, whatever earlier tests did.
        int id = bookFutureVisit();
        ObjectResponse[] reply = {null};
        // observeForever needs no lifecycle owner, so the reply can be read without an activity.
        RestRepository.getInstance().getUserAppointment(user).observeForever(r -> reply[0] = r);
        waitFor(() -> reply[0] != null && reply[0].getObject() != null);
        Bundle extras = new Bundle();
        // The server's visits are searched for the booked id. If none matches, SERVICE_INFO stays
        // unset.
        for (ServiceHistory h : (List<ServiceHistory>) reply[0].getObject()) {
            if (h.getId() == id) extras.putParcelable(Extra.SERVICE_INFO.name(), h);
        }
        extras.putParcelable(Extra.USER.name(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentInfoActivity.class).putExtras(extras);

        // A separate instance for the back button, so the instance used below starts unfinished.
        Activity back = Robolectric.buildActivity(AppointmentInfoActivity.class, intent).setup().get();
        click(back.findViewById(R.id.ib_back));
        assertTrue(back.isFinishing());

        // The same intent again. Only its extras feed the master, time and address checks.
        Activity info = Robolectric.buildActivity(AppointmentInfoActivity.class, intent).setup().get();
        assertEquals("к мастеру Анна Смирнова", ((TextView) info.findViewById(R.id.tv_master)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_time)).getText().toString().matches("Ждём вас \\d{1,2} \\S+ в \\d\\d:\\d\\d"));
        TextView address = info.findViewById(R.id.tv_address);
        assertEquals("ул. Тверская, 15", address.getText().toString());
        click(address);
        // The clipboard must hold the address after the tap.
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ул. Тверская, 15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано", ShadowToast.getTextOfLatestToast());
        confirmCancel(info);
        assertFalse(booked(id));
    }

    // ---- helpers ----

    /** Closes the profile, so its screens stop observing the stored user that the next test wipes. */
    @After
    public void closeHome() {
        // Tearing the activity down stops its screens from reacting when the next test wipes the
        // stored user.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Signs in (unless done), opens the My tab and waits until it shows the server's name and visits. */
    private void openProfile() throws Exception {
        if (user == null) user = signInDemoUser();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        waitFor(() -> fragment() instanceof HomeFragment);
        // Selecting the item id switches fragments the same way a tap on the tab does.
        home.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.action_my_services);
        // The expected name and visit count are read from the server, so the wait hard-codes no
        // data.
        String name = call("GET", "/v1/user", null).getAsJsonObject().get("name").getAsString();
        int visits = call("GET", "/v1/appointments", null).getAsJsonArray().size();
        // getView() is checked first because view() and text() would throw before the fragment has
        // a view.
        waitFor(() -> fragment() instanceof UserInfoFragment && fragment().getView() != null
                && name.equals(text(R.id.tv_user_name)) && list().getAdapter().getItemCount() == visits);
    }

    /** Opens the edit screen from the profile; returns the name it shows. */
    private String openEdit() throws Exception {
        openProfile();
        String name = text(R.id.tv_user_name);
        click(view(R.id.iv_edit));
        // The wait ends once the name field holds the profile's name, so the edit screen has been
        // filled in.
        waitFor(() -> fragment() instanceof EditUserFragment && fragment().getView() != null
                && name.equals(text(R.id.namelTextInputEditText)));
        return name;
    }

    /** Taps the visit at the position; returns the details screen the profile starts for a result. */
    private ShadowActivity.IntentForResult tap(int position) {
        RecyclerView list = list();
        // Exact measure and layout at 1080 by 5000 pixels make the RecyclerView bind rows.
        // findViewHolderForAdapterPosition returns null for any position that has no bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Tapping a visit must start AppointmentInfoNewActivity, whichever visit it is.
        assertEquals(AppointmentInfoNewActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Cancel, confirm; the screen finishes with result 200 and the toast. */
    private static void confirmCancel(Activity info) {
        View cancel = info.findViewById(R.id.btn_go_main);
        assertTrue(cancel.isShown());
        click(cancel);
        clickPositive();
        // The dialog's positive click leads to the request, and the screen finishes only after
        // that, so the test waits for it.
        waitFor(info::isFinishing);
        // 200 is the result code that futureVisitIsCancelledAndListReloads passes back to the
        // profile.
        assertEquals(200, shadowOf(info).getResultCode());
        assertEquals("Запись отменена", ShadowToast.getTextOfLatestToast());
    }

    /** Books the last free time of master 1 (salon 1) for the demo user; returns the visit id. */
    private static int bookFutureVisit() throws Exception {
        // Free slots for salon 1, service 1 and master 1. The last day and its last time are
        // taken.
        JsonArray days = call("GET", "/v1/salons/1/slots?services=1&master=1", null).getAsJsonArray();
        JsonObject day = days.get(days.size() - 1).getAsJsonObject();
        JsonArray times = day.getAsJsonArray("scheduleAllowOrder");
        // Times come as four digits with no colon. For "1430", substring(0, 2) gives 14 and
        // substring(2) gives 30, so the date ends in "14:30".
        String t = times.get(times.size() - 1).getAsString();
        String body = "{\"salonId\": 1, \"masterId\": 1, \"services\": \"1\", \"name\": \"Анна\", \"phone\": \"" + DEMO_PHONE
                + "\", \"date\": \"" + day.get("date").getAsString() + " " + t.substring(0, 2) + ":" + t.substring(2) + "\"}";
        // The id from the server's reply identifies the visit for the later checks.
        return call("POST", "/v1/appointments", body).getAsJsonObject().get("id").getAsInt();
    }

    private static boolean booked(int id) throws Exception {
        // Lists the demo user's visits, which are identified by the headers call sends.
        for (JsonElement visit : call("GET", "/v1/appointments", null).getAsJsonArray()) {
            if (visit.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    /** The stand-in's reply to a request of the demo user. */
    private static JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        c.setRequestMethod(method);
        // X-USER-KEY and X-DEVICE-ID make each request one of the demo user's.
        c.setRequestProperty("X-USER-KEY", DEMO_KEY);
        c.setRequestProperty("X-DEVICE-ID", DEMO_PHONE);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // For HTTP status 400 or higher, getInputStream throws an IOException, so a failed request
        // fails the test.
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
        }
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so a button that does
        // nothing fails here.
        assertTrue(view.performClick());
        waitFor(() -> true);
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private Fragment fragment() {
        // Looked up on every call, because the container's fragment changes with navigation.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private <T extends View> T view(int id) {
        // Searches only the current fragment's view, and throws if that fragment has no view yet.
        return fragment().getView().findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private RecyclerView list() {
        return view(R.id.rv);
    }
}
