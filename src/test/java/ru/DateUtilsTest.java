package ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * The date forms of ru.DateUtils: visit dates from the server, days for the API and the day shown on
 * the nearest-date buttons, which MasterSelectionFragment turns back into an API day with the year.
 */
public class DateUtilsTest {

    @Test
    public void formatsRoundTrip() {
        Calendar visit = Calendar.getInstance();
        visit.setTime(DateUtils.getDateFromString("2024-03-05 14:30"));
        assertEquals(2024, visit.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, visit.get(Calendar.MONTH));
        assertEquals(5, visit.get(Calendar.DAY_OF_MONTH));
        assertEquals(14, visit.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, visit.get(Calendar.MINUTE));
        assertEquals(DateUtils.getDateFromString("2024-03-05 00:00"), DateUtils.getDateFromString("2024-03-05"));

        assertEquals("5 марта", DateUtils.getDateForUI("2024-03-05"));
        assertEquals("2024-03-05", DateUtils.getDateForApi("5 марта 2024"));
        assertEquals("2024-05-09", DateUtils.getDateForApi(DateUtils.getDateForUI("2024-05-09") + " 2024"));

        assertNull(DateUtils.getDateFromString("завтра"));
        assertNull(DateUtils.getDateForUI("05.03.2024"));
        assertNull(DateUtils.getDateForApi("2024-03-05"));
    }
}
