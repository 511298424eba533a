/*
 * Splits a millisecond time once, at construction and in the default time zone, into year, month,
 * day, 24-hour hour and minute. The fields are public and are not recomputed if milliSeconds is
 * changed later.
 */
package com.cyvilor.merchant.view.picker.data;

import java.util.Calendar;

/**
 * A point in time split into the fields the wheels show. Month is 1-12. A time of 0 means "no
 * bound" when used as a picker's minimum or maximum.
 */
public class WheelCalendar {

    public long milliSeconds;
    public int year, month, day, hour, minute;

    public WheelCalendar(long milliSeconds) {
        this.milliSeconds = milliSeconds;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return milliSeconds == 0;
    }
}
