/*
 * Drives ReserveServiceActivity, the booking flow, with either a set GPS fix or none. It checks
 * the salon list, the city screen and three fragments shown directly with state put into the
 * activity's view model. openSalons grants location, sets the last known GPS location, starts the
 * activity with a Choose extra and waits until SalonInfoFragment lists three salons. Tests then
 * set the current salon in AppointmentData and call showFragment with the screen under test. rows
 * reads addresses only from attached row views. data reaches the AppointmentData that the
 * fragments read.
 */
package ru;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import ru.enums.Choose;
import ru.enums.Extra;
import ru.network.model.Appointment;
import ru.network.model.DateItem;
import ru.ui.servicesign.AppointmentReportFragment;
import ru.ui.servicesign.CategoryServicesFragment;
import ru.ui.servicesign.MastersFragment;
import ru.ui.servicesign.ReserveServiceActivity;
import ru.ui.servicesign.SalonInfoCityFragment;
import ru.ui.servicesign.SalonInfoFragment;
import ru.ui.servicesign.ServiceGridForBarber;
import ru.ui.servicesign.viewmodel.AppointmentData;
import ru.ui.servicesign.viewmodel.ReserveServiceViewModel;

/**
 * Salons by city, the variant screens AppointmentReportFragment, MastersFragment and
 * ServiceGridForBarber (each shown in a ReserveServiceActivity with its input), and the salon order
 * with and without a location.
 */
public class SalonAndVariantTest extends ServerTest {

    /**
     * Salon addresses as the server returns them. The tests compare row order against them.
     */
    private static final String TVERSKAYA = "ул. Тверская, 15";
    private static final String LENINSKY = "Ленинский проспект, 30";
    private static final String NEVSKY = "Невский проспект, 48";

    /** A fix in St Petersburg, or none; then the booking started as the home screen starts it. */
    private static ReserveServiceActivity openSalons(Choose choose, boolean inPetersburg) {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted so the screen can read the location it is given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location fix = null;
        if (inPetersburg) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(59.93);
            fix.setLongitude(30.33);
        }
        // The provider stays enabled even with no fix. A null last location is how the no-location
        // case is set up.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The Choose extra selects the flow. service leads to CategoryServicesFragment after a
        // salon, and master leads to MastersFragment.
        Intent intent = new Intent(app, ReserveServiceActivity.class).putExtra(Extra.CHOOSE.name(), choose);
        ReserveServiceActivity activity = Robolectric.buildActivity(ReserveServiceActivity.class, intent).setup().get();
        // The wait ends only when the salon list is the shown fragment and all three salons have
        // row views.
        waitFor(() -> shown(activity) instanceof SalonInfoFragment && rows(activity).size() == 3);
        return activity;
    }

    private static Fragment shown(ReserveServiceActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static AppointmentData data(ReserveServiceActivity activity) {
        // ViewModelProviders.of(activity) gives the activity-scoped model, the same instance the
        // fragments use. getValue() returns the data they are reading.
        return ViewModelProviders.of(activity).get(ReserveServiceViewModel.class).getAppointmenData().getValue();
    }

    /** The addresses of the salon rows, top to bottom. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_salons);
        List<String> addresses = new ArrayList<>();
        // The null check lets waits poll before rv_salons is inflated. Until then rows returns an
        // empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            addresses.add(text(list.getChildAt(i), R.id.tv_salon_address));
        }
        return addresses;
    }

    private static boolean distanceShown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_salons);
        // The distance label on the first row, which is visible only when there is a location.
        return list.getChildAt(0).findViewById(R.id.tv_salon_distance).isShown();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so a view is found whichever fragment owns it.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is always true, so this waits for no state. It only goes through waitFor
        // after the click.
        waitFor(() -> true);
    }

    @Test
    public void cityOfTheLocationFiltersSalonsAndGeoMenuPicksAnother() {
        ReserveServiceActivity activity = openSalons(Choose.service, true);
        // The city screen replaces the salon list in the same container.
        activity.showFragment(R.id.container, new SalonInfoCityFragment(), "", true, false);
        // With the fix, the city screen keeps only the one salon in the fix's city.
        waitFor(() -> rows(activity).equals(asList(NEVSKY)));
        assertEquals("Санкт-Петербург", activity.getSupportActionBar().getTitle().toString());

        MaterialToolbar toolbar = activity.findViewById(R.id.tb);
        // performIdentifierAction runs the menu item as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_geo, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        // The cities come in the order of the salon list (sorted by distance here).
        assertEquals("Москва", cities.getListView().getAdapter().getItem(1).toString());
        // Picks item 1 through the list's shadow, the city checked just above.
        shadowOf(cities.getListView()).performItemClick(1);
        // After the choice, both salons of that city are listed, and the title follows.
        waitFor(() -> rows(activity).equals(asList(TVERSKAYA, LENINSKY)));
        assertEquals("Москва", activity.getSupportActionBar().getTitle().toString());
        // Distances are still shown, because the fix remains set.
        assertTrue(distanceShown(activity));

        ((RecyclerView) activity.findViewById(R.id.rv_salons)).getChildAt(1).performClick();
        waitFor(() -> shown(activity) instanceof CategoryServicesFragment);
        assertEquals(LENINSKY, data(activity).getCurrentSalon().getAddress());
    }

    @Test
    public void salonsSortedByDistanceOnlyWithALocation() {
        ReserveServiceActivity near = openSalons(Choose.service, true);
        // With the fix, the nearest salon comes first.
        assertEquals(asList(NEVSKY, TVERSKAYA, LENINSKY), rows(near));
        assertTrue(distanceShown(near));

        ReserveServiceActivity none = openSalons(Choose.service, false);
        // With no fix, the server's order is kept and no distances are shown.
        assertEquals(asList(TVERSKAYA, LENINSKY, NEVSKY), rows(none));
        assertFalse(distanceShown(none));
        // The city screen with no location gets the server's default city.
        none.showFragment(R.id.container, new SalonInfoCityFragment(), "", true, false);
        waitFor(() -> rows(none).equals(asList(TVERSKAYA, LENINSKY)));
        assertEquals("Москва", none.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void reportShowsTheVisitCopiesTheAddressAndGoesHome() {
        ReserveServiceActivity activity = openSalons(Choose.service, false);
        AppointmentData data = data(activity);
        // The first salon of the server's order, which is the one the report's address and phone
        // come from.
        data.setCurrentSalon(data.getSalons().get(0));
        // 5 March 2030 with the time "1430" gives the report line "5 марта 2030 в 14:30" checked
        // below.
        DateItem day = new DateItem("", new GregorianCalendar(2030, Calendar.MARCH, 5).getTime());
        day.setTime("1430");
        data.setDateItem(day);
        // A minimal Appointment with only an id and a master, enough for the master line.
        Appointment booked = new Gson().fromJson("{\"id\":7,\"master\":{\"id\":1,\"name\":\"Анна Смирнова\"}}", Appointment.class);
        activity.showFragment(R.id.container, AppointmentReportFragment.newInstance(booked), "", true, false);
        waitFor(() -> shown(activity) instanceof AppointmentReportFragment);

        assertEquals("5", text(activity, R.id.tv_day));
        assertEquals("марта", text(activity, R.id.tv_month));
        // Day, month, year and time make up one line. The separate day and month fields above show
        // the same date.
        assertEquals("Ждём вас 5 марта 2030 в 14:30", text(activity, R.id.tv_time));
        assertEquals("к мастеру Анна Смирнова", text(activity, R.id.tv_master));
        assertEquals(TVERSKAYA, text(activity, R.id.tv_address));
        // The phone comes from the chosen salon, since the appointment JSON has none.
        assertEquals("+7 (495) 123-45-67", text(activity, R.id.tv_phone));

        click(activity, R.id.tv_address);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TVERSKAYA, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Скопировано", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_home);
        // The home button finishes the whole booking activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mastersCarouselShowsTheCentredMasterWithInstagramAndNext() {
        // The master flow, so the next button leads on to services with the centred master chosen.
        ReserveServiceActivity activity = openSalons(Choose.master, false);
        AppointmentData data = data(activity);
        data.setCurrentSalon(data.getSalons().get(0));
        activity.showFragment(R.id.container, new MastersFragment(), "", true, false);
        // Sorted by profession, the barber comes first.
        waitFor(() -> "Дмитрий Волков".equals(text(activity, R.id.tv_master_name)));
        assertEquals("Барбер", text(activity, R.id.tv_master_type));
        assertEquals("Мужские стрижки и уход за бородой.", text(activity, R.id.tv_master_desc));

        // The instagram button opens the centred master's profile link with ACTION_VIEW.
        click(activity, R.id.btn_instagram);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.instagram.com/volkov.barber", link.getDataString());

        // Next stores the centred master in AppointmentData before moving on.
        click(activity, R.id.btn_next);
        waitFor(() -> shown(activity) instanceof CategoryServicesFragment);
        assertEquals("Дмитрий Волков", data.getCurrentMaster().getName());
    }

    @Test
    public void barberGridChecksAServiceAndNarrowsToAMasterWhoDoesIt() {
        ReserveServiceActivity activity = openSalons(Choose.service, false);
        AppointmentData data = data(activity);
        data.setCurrentSalon(data.getSalons().get(0));
        activity.showFragment(R.id.container, new ServiceGridForBarber(), "", true, false);
        waitFor(() -> shown(activity) instanceof ServiceGridForBarber);
        RecyclerView grid = activity.findViewById(R.id.rv);
        // Twelve services in the salon's catalogue. Waiting for child rows as well means
        // getChildAt(0) has a bound view.
        waitFor(() -> grid.getAdapter().getItemCount() == 12 && grid.getChildCount() > 0);
        // Two services per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Женская стрижка", text(grid.getChildAt(0), R.id.tv_service_title));
        // Prices are shown with the " р." suffix.
        assertEquals("1500 р.", text(grid.getChildAt(0), R.id.tv_service_price));

        // The first check asks which masters can do it; the grid becomes the first one's (a top stylist's).
        grid.getChildAt(0).performClick();
        // After the check, the grid holds the seven services of the master it narrowed to, with
        // that master's prices.
        waitFor(() -> grid.getAdapter().getItemCount() == 7);
        waitFor(() -> "2500 р.".equals(text(grid.getChildAt(0), R.id.tv_service_price)));
        // The selected service ids, kept as a string, here the single id "1".
        assertEquals("1", data.getSelectServicesIds());
        assertTrue(activity.findViewById(R.id.btn_next).isShown());
    }

    @Test
    public void barberGridWithoutCatalogueStaysEmpty() throws Exception {
        ReserveServiceActivity activity = openSalons(Choose.service, false);
        AppointmentData data = data(activity);
        data.setCurrentSalon(data.getSalons().get(0));
        // The test relies on answer making catalogue requests under /v1/salons/ return the body
        // null.
        answer("/v1/salons/", "null");
        activity.showFragment(R.id.container, new ServiceGridForBarber(), "", true, false);
        waitFor(() -> shown(activity) instanceof ServiceGridForBarber);
        // The reply has been handled once no spinner shows (a quick one is handled without it).
        ViewGroup content = activity.findViewById(android.R.id.content);
        // answered must reach one. While the last child of the content view is a visible
        // ProgressBar, the reply is still being handled.
        waitFor(() -> answered == 1 && !(content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar
                && content.getChildAt(content.getChildCount() - 1).isShown()));
        // With a null catalogue, the grid's adapter stays empty and nothing fails.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
