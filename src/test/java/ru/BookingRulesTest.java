/*
 * Robolectric unit tests of booking logic without a server: ServiceAdapter's price texts and row
 * taps, AppointmentData's joined ids, names, time and price sums, and CalendarAdapter's 63-day
 * range and disabled days. SERVICES is parsed by Gson, which reads the unquoted keys and single
 * quotes leniently. prices renders each row by calling the adapter's create and bind methods
 * directly, with no RecyclerView.
 */
package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.enums.Choose;
import ru.network.model.DateItem;
import ru.network.model.services.Service;
import ru.ui.adapter.CalendarAdapter;
import ru.ui.adapter.ServiceAdapter;
import ru.ui.servicesign.ServiceInfoDialog;
import ru.ui.servicesign.viewmodel.AppointmentData;

/** The booking rules: service price texts, the selection's sums and ids, the calendar. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    /** A plain price, a range with a top-stylist price, a starting price (ids 1, 4, 3 of the stand-in). */
    static final List<Service> SERVICES = Arrays.asList(new Gson().fromJson("["
            + "{id:1,title:'Женская стрижка',minutes:60,price:1500,startPrice:false,prices:[{typeId:1,typePrice:1500},{typeId:2,typePrice:2500}]},"
            + "{id:4,title:'Окрашивание',minutes:120,price:3000,startPrice:false,priceRange:'3000-6000',prices:[{typeId:2,typePrice:4500}]},"
            + "{id:3,title:'Детская стрижка',minutes:30,price:700,startPrice:true,prices:[]}]", Service[].class));

    @Test
    public void servicePriceTexts() {
        // A null listener is enough, since this test only renders rows.
        ServiceAdapter adapter = new ServiceAdapter(null);
        adapter.setServices(SERVICES, new ArrayList<>());
        assertEquals(Arrays.asList("1500 р.", "3000-6000 р.", "от 700 р."), prices(adapter));
        // Price type 2 shows each service's type-2 price where it has one; the starting price
        // keeps its "от" prefix.
        adapter.setDataForPrice(true, 2);
        assertEquals(Arrays.asList("2500 р.", "4500 р.", "от 700 р."), prices(adapter));
        // No service has a type-4 price, so the texts fall back to the defaults.
        adapter.setDataForPrice(true, 4);
        assertEquals(Arrays.asList("1500 р.", "3000-6000 р.", "от 700 р."), prices(adapter));
        // An empty range shows the plain price, in the row and in the info dialog.
        Service beard = new Gson().fromJson("{id:9,title:'Борода',minutes:30,price:800,startPrice:false,priceRange:''}", Service.class);
        adapter.setServices(Arrays.asList(beard), new ArrayList<>());
        assertEquals(Arrays.asList("800 р."), prices(adapter));
        // The info dialog is built with null extras, and only its price view is read.
        ServiceInfoDialog info = new ServiceInfoDialog(RuntimeEnvironment.getApplication(), beard, false, null, null);
        assertEquals("800 р.", ((TextView) info.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void rowTapsWithoutAGivenSelection() {
        List<Service> checked = new ArrayList<>();
        ServiceAdapter adapter = new ServiceAdapter(new ServiceAdapter.onClickListener() {
            @Override public void onChecked(Service service) { checked.add(service); }
            @Override public void onUnChecked(Service service) { checked.remove(service); }
            @Override public void onInfo(Service service) { }
        });
        // The one-argument setServices passes no selection list, unlike servicePriceTexts.
        adapter.setServices(SERVICES);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // Measuring and laying out the list creates its child rows; 1920 pixels is tall enough for
        // all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first tap on row 1 reports onChecked, the second onUnChecked, so the list returns to
        // empty.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(SERVICES.get(1)), checked);
        list.getChildAt(1).performClick();
        assertTrue(checked.isEmpty());
    }

    private static List<String> prices(ServiceAdapter adapter) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.tv_service_price)).getText().toString());
        }
        return texts;
    }

    @Test
    public void selectionSumsAndIds() {
        AppointmentData data = new AppointmentData();
        // With nothing selected the joined ids are an empty string.
        assertEquals("", data.getSelectServicesIds());
        data.setSelectedServices(SERVICES);
        assertEquals("1,4,3", data.getSelectServicesIds());
        assertEquals(Arrays.asList("1", "4", "3"), data.getSelectServicesIdsList());
        assertEquals("Женская стрижка, Окрашивание, Детская стрижка", data.getSelectServicesString());
        // 60 + 120 + 30 = 210 minutes.
        assertEquals(210, data.getSelectServicesTimeForMaster(2));
        // For type 2, service 1 gives 2500 and service 4 gives 4500; service 3 has no type-2 entry
        // and counts its base 700.
        assertEquals(2500 + 4500 + 700, data.getSelectServicesPriceForMaster(2));
        // For type 1, service 4 has no entry and counts its base 3000.
        assertEquals(1500 + 3000 + 700, data.getSelectServicesPriceForMaster(1));
        // The starting-price flag holds only while service 3, the one with startPrice, stays
        // selected.
        assertTrue(data.getStartPrice());
        data.removeSelectedServices(SERVICES.get(2));
        assertFalse(data.getStartPrice());
        assertEquals("1,4", data.getSelectServicesIds());
    }

    @Test
    public void calendarOf63DaysWithMasterDays() {
        CalendarAdapter calendar = new CalendarAdapter(Choose.master, item -> { });
        List<DateItem> days = calendar.getDateItems();
        // The range runs from today over 63 days.
        assertEquals(63, calendar.getItemCount());
        assertEquals(63, days.size());
        for (int i = 0; i < 63; i++) assertEquals(LocalDate.now().plusDays(i).toString(), days.get(i).getDateForRest());
        // The lookup returns the boxed index, and null for a date outside the range.
        assertEquals(Integer.valueOf(40), calendar.getPositionItem(days.get(40).getDateForRest()));
        assertNull(calendar.getPositionItem("2000-01-01"));
        // The list names the days left enabled, and each call resets all others, so after the
        // second call only indices 1 and 3 are enabled.
        calendar.setDisableDays(Arrays.asList(days.get(0).getDateForRest(), days.get(2).getDateForRest()));
        calendar.setDisableDays(Arrays.asList(days.get(1).getDateForRest(), days.get(3).getDateForRest()));
        for (int i = 0; i < 63; i++) assertEquals(i != 1 && i != 3, days.get(i).isDisable());
        RecyclerView.ViewHolder cell = calendar.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        calendar.onBindViewHolder(cell, 2);
        // A disabled day's cell view is itself disabled, so it takes no taps.
        assertFalse(cell.itemView.isEnabled());
        calendar.onBindViewHolder(cell, 3);
        assertTrue(cell.itemView.isEnabled());
    }
}
