package ru.network.model;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of the booking calendar, built on the device, with the chosen time (HHmm) once picked.
 */
public class DateItem {

    private static final Locale RU = new Locale("ru");

    private final String displayDate;
    private final Date date;
    private boolean disable;
    private String time;

    public DateItem(String displayDate, Date date) {
        this.displayDate = displayDate;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The date for the server, e.g. "2024-03-05".
     */
    public String getDateForRest() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * The day of the month, e.g. "5".
     */
    public String getDay() {
        return new SimpleDateFormat("d", Locale.US).format(date);
    }

    /**
     * The month name in the genitive, e.g. "марта".
     */
    public String getMonthForReport() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new DateFormatSymbols(RU).getMonths()[calendar.get(Calendar.MONTH)];
    }

    /**
     * The date for the screen, e.g. "5 марта 2024".
     */
    public String getDateForUI() {
        return new SimpleDateFormat("d MMMM yyyy", RU).format(date);
    }

    /**
     * The chosen time for the screen, e.g. "14:30" from "1430".
     */
    public String getDisplayTime() {
        return time == null ? null : time.substring(0, 2) + ":" + time.substring(2);
    }
}
