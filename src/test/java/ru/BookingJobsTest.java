/*
 * Tests the booking flow end to end against a local HTTP server. Each test opens HomeActivity,
 * follows its book button into ReserveServiceActivity, and drives the fragments in R.id.container
 * from salon and services through day, time and contacts to the report, checking texts and the
 * server's appointment list. click, tap and dialog all end in await, which advances the main
 * looper in 100 ms steps until a condition holds. calm adds the rule that no loading indicator
 * shows for 15 rounds in a row. The helpers rest on ServerTest's waitFor, signInDemoUser and
 * DEMO_KEY.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.database.DataRepository;
import ru.network.model.DateItem;
import ru.network.model.personalarea.ServiceHistory;
import ru.network.model.personalarea.UserInfo;
import ru.ui.adapter.CalendarAdapter;
import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;
import ru.ui.servicesign.AppointmentReportNewFragment;
import ru.ui.servicesign.CategoryServicesFragment;
import ru.ui.servicesign.ContactsFragment;
import ru.ui.servicesign.MasterSelectionFragment;
import ru.ui.servicesign.MastersFragmentNew;
import ru.ui.servicesign.ReserveServiceActivity;
import ru.ui.servicesign.SalonInfoFragment;
import ru.ui.servicesign.ServicesFragment;

/** Booking by service, by master and repeating a visit, from Home to the report. */
public class BookingJobsTest extends ServerTest {

    /**
     * Salon address texts as the salon rows show them; has matches them exactly.
     */
    static final String TVERSKAYA = "ул. Тверская, 15";
    static final String LENINSKY = "Ленинский проспект, 30";

    @Test
    public void bookByService() {
        // The permission and a planted last-known GPS fix make LENINSKY the expected first salon
        // row, while tests that refuse location expect TVERSKAYA first.
        signInDemoUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location near = new Location(LocationManager.GPS_PROVIDER);
        near.setLatitude(55.70);
        near.setLongitude(37.58);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, near);
        ReserveServiceActivity a = reserve(R.id.btn_service);
        shown(a, SalonInfoFragment.class);
        await(() -> has(((RecyclerView) a.findViewById(R.id.rv_salons)).getChildAt(0), LENINSKY));
        // Any day after today passes; the returned date, in getDateForRest's yyyy-MM-dd form, is
        // later looked up in the server's visit list.
        String date = toMasters(a, LENINSKY, d -> true);
        String time = time(a);
        shown(a, ContactsFragment.class);
        assertEquals(LENINSKY, text(a, R.id.tv_address));
        assertEquals("Ольга Новикова", text(a, R.id.tv_master));
        assertEquals("1500", text(a, R.id.tv_price));
        assertEquals("Анна Иванова", text(a, R.id.namelTextInputEditText));
        assertEquals("+7 (900) 123-45-67", text(a, R.id.etphone));
        // With a signed-in user the notify field is not shown, unlike bookByMaster, where it reads
        // "SMS за 2 часа".
        assertFalse(a.findViewById(R.id.notifyTextInputLayout).isShown());
        click(a.findViewById(R.id.btn_post));
        // The first dialog is declined and the second accepted, and the booking still goes
        // through; bookByMaster shows that declining both sends nothing.
        dialog(AlertDialog.BUTTON_NEGATIVE);
        dialog(AlertDialog.BUTTON_POSITIVE);
        shown(a, AppointmentReportNewFragment.class);
        // The report date ends with " в " and the chosen time, e.g. " в 10:00".
        assertTrue(text(a, R.id.tv_date).endsWith(" в " + time));
        String visits = http("GET", "/v1/appointments", null, DEMO_KEY);
        // The server must list the visit with date and time joined by one space; the list is
        // passed as the failure message.
        assertTrue(visits, visits.contains(date + " " + time) && visits.contains("Женская стрижка"));
        click(a.findViewById(R.id.btn_home));
        // The report's home button closes the whole booking activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void bookByMaster() {
        ReserveServiceActivity a = reserve(R.id.btn_master);
        // This run refuses location, so the salons keep their default order.
        deny(a);
        await(() -> has(((RecyclerView) a.findViewById(R.id.rv_salons)).getChildAt(0), TVERSKAYA));
        tap(a, R.id.rv_salons, "Невский проспект, 48");
        shown(a, MastersFragmentNew.class);
        // The master, category and subcategory rows all come into the same list, rv, one screen
        // after another.
        tap(a, R.id.rv, "Елена Соколова");
        tap(a, R.id.rv, "Волосы");
        tap(a, R.id.rv, "Стрижки");
        // The row already shows this master's price before the service is picked.
        assertTrue(has(row(a.findViewById(R.id.rv), "Женская стрижка"), "2500 р."));
        tap(a, R.id.rv, "Женская стрижка");
        click(a.findViewById(R.id.btn_next));
        shown(a, MasterSelectionFragment.class);
        RecyclerView calendar = a.findViewById(R.id.rv_calendar);
        List<DateItem> days = ((CalendarAdapter) calendar.getAdapter()).getDateItems();
        // This master's calendar disables every Sunday and only Sundays.
        for (DateItem d : days) assertEquals(weekday(d) == Calendar.SUNDAY, d.isDisable());
        // When today is a disabled Sunday, the first selectable day is index 1; the calendar is
        // expected to check it by itself.
        int firstDay = days.get(0).isDisable() ? 1 : 0;
        await(() -> calendar.findViewHolderForAdapterPosition(firstDay) != null
                && ((Checkable) calendar.findViewHolderForAdapterPosition(firstDay).itemView).isChecked());
        // A near-date button ("d MMMM") selects its day, also one in the next year.
        calm(a, () -> true);
        // Only Sundays are disabled, so one step back from a disabled last day always lands on an
        // enabled one.
        int lastDay = days.get(days.size() - 1).isDisable() ? days.size() - 2 : days.size() - 1;
        Button near = a.findViewById(R.id.btn_near_master);
        // The button text is written by hand in the UI date format, so its click handler must
        // parse it back to the right position, even for a day in the next year.
        near.setText(DateUtils.getDateForUI(days.get(lastDay).getDateForRest()));
        near.performClick();
        await(() -> calendar.findViewHolderForAdapterPosition(lastDay) != null
                && ((Checkable) calendar.findViewHolderForAdapterPosition(lastDay).itemView).isChecked());
        // Moves the selection back to the first enabled day after today.
        day(a, d -> !d.isDisable());
        // Duration and price for this master, as "minutes/price".
        assertEquals("60 минут/2500 р", text(a, R.id.tv_service_info));
        time(a);
        shown(a, ContactsFragment.class);
        // Without a signed-in user the notify field shows, preset to two hours before; list item 0
        // switches it off.
        assertEquals("SMS за 2 часа", text(a, R.id.etNotify));
        click(a.findViewById(R.id.etNotify));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("Не уведомлять", text(a, R.id.etNotify));
        // Contacts validation: an empty form, then a short phone and a bad e-mail.
        click(a.findViewById(R.id.btn_post));
        // An empty form raises errors on name and phone together.
        assertEquals("Введите имя", error(a, R.id.nameTextInputLayout));
        assertEquals("Номер телефона должен содержать 10 цифр", error(a, R.id.phoneTextInputLayout));
        ((TextView) a.findViewById(R.id.namelTextInputEditText)).setText("Пётр");
        ((TextView) a.findViewById(R.id.etphone)).setText("900555001");
        ((TextView) a.findViewById(R.id.emailTextInputEditText)).setText("petr@");
        click(a.findViewById(R.id.btn_post));
        // A filled name clears its error to null, not to an empty text.
        assertEquals(null, error(a, R.id.nameTextInputLayout));
        assertEquals("Номер телефона должен содержать 10 цифр", error(a, R.id.phoneTextInputLayout));
        assertEquals("Неверный e-mail", error(a, R.id.emailTextInputLayout));
        ((TextView) a.findViewById(R.id.etphone)).setText("9005550011");
        ((TextView) a.findViewById(R.id.emailTextInputEditText)).setText("petr@example.com");
        // Declining both confirmations sends nothing.
        click(a.findViewById(R.id.btn_post));
        dialog(AlertDialog.BUTTON_NEGATIVE);
        dialog(AlertDialog.BUTTON_NEGATIVE);
        // The toast names the missing consent, and the screen stays on ContactsFragment.
        assertEquals("Запись не отправлена: нет согласия на обработку данных", ShadowToast.getTextOfLatestToast());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactsFragment);
        click(a.findViewById(R.id.btn_post));
        // On this attempt a single positive answer reaches the report.
        dialog(AlertDialog.BUTTON_POSITIVE);
        shown(a, AppointmentReportNewFragment.class);
        assertEquals("к мастеру Елена Соколова", text(a, R.id.tv_master));
    }

    @Test
    public void repeatVisit() {
        signInDemoUser();
        // Gson parses the server's list into the app's model; element 0 is the visit the repeat
        // screen is expected to prefill.
        ServiceHistory latest = new Gson().fromJson(http("GET", "/v1/appointments", null, DEMO_KEY), ServiceHistory[].class)[0];
        ReserveServiceActivity a = reserve(R.id.btn_repeat);
        // Repeat skips salon and services and opens straight on master selection.
        shown(a, MasterSelectionFragment.class);
        await(() -> latest.getMaster().getName().equals(text(a, R.id.tv_master_name)));
        assertEquals(latest.getServiceNamesString(), text(a, R.id.tv_services));
        day(a, d -> !d.isDisable());
        time(a);
        shown(a, ContactsFragment.class);
        assertEquals(latest.getPlace().getAddress(), text(a, R.id.tv_address));
        click(a.findViewById(R.id.btn_post));
        dialog(AlertDialog.BUTTON_POSITIVE);
        shown(a, AppointmentReportNewFragment.class);
        assertEquals("к мастеру " + latest.getMaster().getName(), text(a, R.id.tv_master));
    }

    /** Repeat needs a signed-in user, and one with visits. */
    @Test
    public void repeatNeedsUserAndVisit() {
        // No user is signed in here, so the first tap must only show the sign-in toast.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        entry(home, R.id.btn_repeat);
        await(() -> "Войдите в профиль, чтобы повторить запись".equals(ShadowToast.getTextOfLatestToast()));
        String phone = "9005550033";
        // Registers a fresh phone and activates it with its SMS code; the regex replaces the whole
        // reply with the value of its "X-USER-KEY" field.
        http("POST", "/v1/register", "{\"phone\":\"" + phone + "\",\"name\":\"Иван\"}", null);
        String key = http("POST", "/v1/activate", "{\"phone\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}", null)
                .replaceAll(".*\"X-USER-KEY\": \"(\\w+)\".*", "$1");
        UserInfo info = new Gson().fromJson(http("GET", "/v1/user", null, key), UserInfo.class);
        info.setDeviceId(phone);
        // Stores the new user locally with a no-op callback; the user has no visits.
        DataRepository.getInstance().insertAllUserDataSignIn(info, o -> { });
        // The choices are still on screen, so the repeat button is tapped again directly.
        click(home.findViewById(R.id.btn_repeat));
        await(() -> "У вас ещё нет записей".equals(ShadowToast.getTextOfLatestToast()));
        // Neither tap may start an activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void mastersFollowTheDay() {
        ReserveServiceActivity a = reserve(R.id.btn_service);
        deny(a);
        // The first Monday after today.
        toMasters(a, TVERSKAYA, d -> weekday(d) == Calendar.MONDAY);
        DiscreteScrollView masters = a.findViewById(R.id.master_view);
        // Each weekday offers one master; Monday's and Saturday's differ in master and price.
        calm(a, () -> "Анна Смирнова".equals(text(a, R.id.tv_master_name)));
        assertEquals(1, masters.getAdapter().getItemCount());
        assertEquals("60 минут/2500 р", text(a, R.id.tv_service_info));
        day(a, d -> weekday(d) == Calendar.SATURDAY);
        calm(a, () -> "Мария Козлова".equals(text(a, R.id.tv_master_name)));
        assertEquals(1, masters.getAdapter().getItemCount());
        assertEquals("60 минут/1500 р", text(a, R.id.tv_service_info));
        // No master cuts on Sundays: the carousel empties and says so.
        day(a, d -> weekday(d) == Calendar.SUNDAY);
        // On Sunday the empty-master text shows, the carousel has no items and no schedule shows.
        calm(a, () -> a.findViewById(R.id.tv_master_emty).isShown());
        assertEquals(0, masters.getAdapter().getItemCount());
        assertFalse(a.findViewById(R.id.rv_schedule).isShown());
    }

    /** Service flow to the master screen of the salon with a lady's haircut; taps the first day that passes. */
    private static String toMasters(ReserveServiceActivity a, String salon, Predicate<DateItem> ok) {
        tap(a, R.id.rv_salons, salon);
        shown(a, CategoryServicesFragment.class);
        tap(a, R.id.rv, "Волосы");
        tap(a, R.id.rv, "Стрижки");
        shown(a, ServicesFragment.class);
        // Next stays hidden until a service is picked.
        assertFalse(a.findViewById(R.id.btn_next).isShown());
        tap(a, R.id.rv, "Женская стрижка");
        click(a.findViewById(R.id.btn_next));
        shown(a, MasterSelectionFragment.class);
        return day(a, ok);
    }

    /** Starts ReserveServiceActivity as Home's "book" screen does after a tap on the choice. */
    private static ReserveServiceActivity reserve(int choice) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        entry(home, choice);
        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] intent = {null};
        await(() -> (intent[0] = shadowOf(home).getNextStartedActivity()) != null);
        // Robolectric only records started activities, so the captured intent is replayed into a
        // new activity by hand.
        return Robolectric.buildActivity(ReserveServiceActivity.class, intent[0]).setup().get();
    }

    /** Answers the salon screen's location request as a user who refuses it. */
    private static void deny(Activity a) {
        await(() -> shadowOf(a).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Answers the latest request with a denial, as the activity would receive it from the
        // system.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** Home's "book" button (on the Services tab), then the choice. */
    private static void entry(HomeActivity home, int choice) {
        // If the launcher opens on EntranceFragment, switching to the Services tab brings
        // HomeFragment with its book button.
        if (shown(home, Fragment.class) instanceof EntranceFragment) {
            ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        }
        shown(home, HomeFragment.class);
        click(home.findViewById(R.id.btn_entry));
        // The choice buttons appear only after the book button is tapped.
        await(() -> home.findViewById(choice) != null);
        click(home.findViewById(choice));
    }

    /** Taps the first calendar day after today that passes, once the screen has settled; returns its date. */
    private static String day(Activity a, Predicate<DateItem> ok) {
        calm(a, () -> true);
        RecyclerView rv = a.findViewById(R.id.rv_calendar);
        List<DateItem> days = ((CalendarAdapter) rv.getAdapter()).getDateItems();
        // Starts at 1 to skip today; when no day passes, days.get runs past the end and throws,
        // failing the test.
        int i = 1;
        while (!ok.test(days.get(i))) i++;
        int p = i;
        // RecyclerView binds only rows near the viewport, so the target is scrolled in before its
        // holder is looked up.
        rv.scrollToPosition(p);
        await(() -> rv.findViewHolderForAdapterPosition(p) != null);
        click(rv.findViewHolderForAdapterPosition(p).itemView);
        return days.get(p).getDateForRest();
    }

    static int weekday(DateItem d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d.getDate());
        // Calendar numbers the week from SUNDAY = 1 to SATURDAY = 7, in the default time zone.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** Taps the first free time once the schedule shows; returns it as shown ("HH:mm"). */
    private static String time(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_schedule);
        calm(a, () -> rv.isShown() && rv.getChildCount() > 0);
        // Assumes each schedule row is itself a TextView holding the time.
        String time = ((TextView) rv.getChildAt(0)).getText().toString();
        click(rv.getChildAt(0));
        return time;
    }

    /**
     * Waits until the condition holds and no load is shown for 15 rounds in a row: the screens
     * load in overlapping requests and a late reply for another day hides the times.
     */
    private static void calm(Activity a, BooleanSupplier condition) {
        int[] rounds = {0};
        // The counter rises by one each round in which the screen is settled and the condition
        // holds, and drops to 0 otherwise; 15 rounds are 1.5 s of looper time.
        await(() -> (rounds[0] = settled(a) && condition.getAsBoolean() ? rounds[0] + 1 : 0) >= 15);
    }

    private static boolean settled(Activity a) {
        View loading = a.findViewById(R.id.rotateloading);
        // A rotateloading view that is merely INVISIBLE still counts as loading; only GONE or its
        // absence passes.
        return !busy(a.getWindow().getDecorView()) && (loading == null || loading.getVisibility() == View.GONE);
    }

    private static boolean busy(View v) {
        // isShown also checks ancestors, so a spinner inside a hidden parent does not count.
        if (v instanceof ProgressBar && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (busy(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        // Waits for the container's fragment to be of the type, then returns it cast.
        await(() -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.container)));
        return type.cast(a.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Taps the row of the list that shows the text, once it is there. */
    static void tap(Activity a, int list, String text) {
        View[] row = {null};
        // The list is searched again each round, because its rows arrive after loading.
        await(() -> (row[0] = row(a.findViewById(list), text)) != null);
        click(row[0]);
    }

    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, and a missing list yields null, so await keeps
        // polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean has(View v, String text) {
        // The whole text must match, so "Волосы" does not match a longer row title that contains
        // it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap on a view the user sees. */
    static void click(View v) {
        // Fails on hidden views, so a test cannot press what a user could not see.
        assertTrue(v.isShown());
        v.performClick();
        // One await round runs the work the click posted.
        await(() -> true);
    }

    /** Presses a button of the latest dialog. */
    static void dialog(int button) {
        // Always the most recently shown dialog, so stacked dialogs are answered newest first.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** Like waitFor, and lets the clock run on (the screens post delayed steps). */
    static void await(BooleanSupplier condition) {
        waitFor(() -> {
            // idleFor moves the clock 100 ms and runs every task that falls due, delayed posts
            // included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    static String error(Activity a, int layout) {
        CharSequence error = ((TextInputLayout) a.findViewById(layout)).getError();
        // Null means no error is set, which the asserts use for a cleared field.
        return error == null ? null : error.toString();
    }

    /** A request to the stand-in, as the user with the key if one is given. */
    static String http(String method, String path, String body, String key) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
            c.setRequestMethod(method);
            // The key header is sent only when a key is given.
            if (key != null) c.setRequestProperty("X-USER-KEY", key);
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner s = new Scanner(c.getInputStream(), StandardCharsets.UTF_8.name())) {
                // The "\A" delimiter matches only at the start of input, so next returns the whole
                // body; an empty body makes next throw.
                return s.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            // HttpURLConnection throws IOException for error statuses, so a failed request fails
            // the test unchecked, even inside a lambda.
            throw new UncheckedIOException(e);
        }
    }
}
