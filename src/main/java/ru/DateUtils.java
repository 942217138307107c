package ru;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date conversions between the server's forms (visit "yyyy-MM-dd HH:mm", day "yyyy-MM-dd") and the
 * day shown on buttons ("d MMMM", Russian month names, e.g. "5 марта").
 */
public class DateUtils {

    private static final Locale RU = new Locale("ru");
    private static final String API = "yyyy-MM-dd";
    private static final String UI = "d MMMM";

    /**
     * Parses a visit date, or a plain day; null when it is neither.
     */
    public static Date getDateFromString(String date) {
        Date visit = parse(date, API + " HH:mm");
        return visit != null ? visit : parse(date, API);
    }

    /**
     * "5 марта 2024" (the button text plus a year) to "2024-03-05"; null when it does not parse.
     */
    public static String getDateForApi(String date) {
        Date parsed = parse(date, UI + " yyyy");
        return parsed == null ? null : new SimpleDateFormat(API, RU).format(parsed);
    }

    /**
     * "2024-03-05" to "5 марта"; null when it does not parse.
     */
    public static String getDateForUI(String date) {
        Date parsed = parse(date, API);
        return parsed == null ? null : new SimpleDateFormat(UI, RU).format(parsed);
    }

    private static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, RU).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
