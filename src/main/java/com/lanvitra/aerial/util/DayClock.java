/*
 * Computes local midnight of the current day with Calendar, and compares a stored day against it
 * to decide whether today has been counted yet.
 */
package com.lanvitra.aerial.util;

import java.util.Calendar;

/**
 * Tells the start of the current local day, used to do something at most once a day.
 */
public final class DayClock {

    /**
     * Returns the epoch millis of today's midnight in the default time zone.
     */
    public final long getToday() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY is the 24-hour field, so 14:37:05.250 becomes 00:00:00.000 on the same date
        // whether it was morning or afternoon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns true when today's midnight is after the given day, so a day stored today gives
     * false and one stored yesterday gives true. An unset preference reads as
     * AppPreferences.DEFAULT_DATE, which means "never stored": it gives true so that the first day
     * is counted too.
     */
    public final boolean isAfterTodayAtMidnight(long day) {
        return day == AppPreferences.DEFAULT_DATE || getToday() > day;
    }
}
