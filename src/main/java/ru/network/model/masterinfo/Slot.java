package ru.network.model.masterinfo;

import java.util.List;

/**
 * The free times (HHmm) of one day (yyyy-MM-dd).
 */
public class Slot {

    private String date;
    private List<String> scheduleAllowOrder;

    public String getDate() {
        return date;
    }

    public List<String> getScheduleAllowOrder() {
        return scheduleAllowOrder;
    }
}
