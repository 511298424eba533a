/*
 * Holds the picked time as five integer fields and mirrors them onto whichever wheels the layout
 * has. The constructor resolves the range, clamps the starting time into it and fills the wheels.
 * After that, every wheel move goes through onChanged, which stores the field, runs refillWheels
 * to re-clamp all fields and rebuild each wheel's range, and only then reports to the listener.
 * refillWheels raises updating so its own wheel moves do not re-enter onChanged. destroy detaches
 * everything.
 */
package com.cyvilor.merchant.view.picker;

import android.content.Context;
import android.view.View;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.adapter.NumericAdapter;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
import com.cyvilor.merchant.view.picker.listener.OnTimeChangedListener;
import com.cyvilor.merchant.view.picker.wheel.OnWheelChangedListener;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the year, month, day, hour and minute wheels found in a picker layout (ids year, month,
 * day, hour, minute), like the JZXiang picker's TimeWheel. The config picks which wheels show,
 * the range and the start value. Each wheel's range follows the wheels above it, so only times
 * inside the config's range can be picked; every change is reported to the OnTimeChangedListener.
 */
public class PickerHelper implements OnWheelChangedListener {

    /**
     * An open bound lies this many years from now, so with the current year Y the year wheel spans
     * Y-50 to Y+50, which is 101 items.
     */
    private static final int OPEN_RANGE_YEARS = 50;

    private final Context context;
    private final PickerConfig config;
    private WheelView yearView, monthView, dayView, hourView, minuteView;
    /**
     * Resolved once in the constructor and never changed. After construction only their split
     * fields, not their milliseconds, limit the wheels.
     */
    private final WheelCalendar min, max;
    /**
     * The picked fields; month is 1-12.
     */
    private int year, month, day, hour, minute;
    /**
     * Set while the wheels are being refilled, so their own change callbacks are ignored.
     */
    private boolean updating;
    private OnTimeChangedListener listener;

    public PickerHelper(View view, Context context, PickerConfig config) {
        this.context = context;
        this.config = config == null ? new PickerConfig() : config;
        yearView = view.findViewById(R.id.year);
        monthView = view.findViewById(R.id.month);
        dayView = view.findViewById(R.id.day);
        hourView = view.findViewById(R.id.hour);
        minuteView = view.findViewById(R.id.minute);

        // An open end of the range reaches OPEN_RANGE_YEARS years from now.
        long now = System.currentTimeMillis();
        min = this.config.mMinCalendar.isNoRange() ? yearsFrom(now, -OPEN_RANGE_YEARS) : this.config.mMinCalendar;
        max = this.config.mMaxCalendar.isNoRange() ? yearsFrom(now, OPEN_RANGE_YEARS) : this.config.mMaxCalendar;

        // The current time is clamped by milliseconds before it is split. A configured current
        // time earlier than min therefore opens the wheels exactly on min's minute.
        long current = this.config.mCurrentCalendar.milliSeconds;
        current = Math.max(min.milliSeconds, Math.min(current, max.milliSeconds));
        WheelCalendar start = new WheelCalendar(current);
        year = start.year;
        month = start.month;
        day = start.day;
        hour = start.hour;
        minute = start.minute;

        showWheels();
        for (WheelView wheel : new WheelView[]{yearView, monthView, dayView, hourView, minuteView}) {
            if (wheel != null) {
                // The year wheel never wraps; the others follow the config.
                wheel.setCyclic(wheel != yearView && this.config.cyclic);
                wheel.addChangingListener(this);
            }
        }
        // Listeners are already attached at this point, but updating mutes them while the first
        // adapters and positions are set.
        refillWheels();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Unhooks the wheels; the helper reports nothing afterwards.
     */
    public void destroy() {
        for (WheelView wheel : new WheelView[]{yearView, monthView, dayView, hourView, minuteView}) {
            if (wheel != null) {
                wheel.removeChangingListener(this);
            }
        }
        // With the wheels nulled, fill and setVisible skip them, and onChanged can no longer match
        // any wheel.
        yearView = monthView = dayView = hourView = minuteView = null;
        listener = null;
    }

    /**
     * The picked time in milliseconds, at the start of its minute.
     */
    public long getTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the seconds and milliseconds of the present moment, so the result is exact
        // to the minute. month is shifted to Calendar's 0-based value.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Moves made by refillWheels return here, which stops fill's setCurrentItem from feeding
        // back into this method.
        if (updating) return;
        // newValue is an item index, and the adapter's lower bound turns it into the field value.
        // For example, index 3 on a month wheel starting at 4 is month 7. The cast relies on fill
        // installing a NumericAdapter on every wheel.
        int value = ((NumericAdapter) wheel.getViewAdapter()).getMin() + newValue;
        if (wheel == yearView) {
            year = value;
        } else if (wheel == monthView) {
            month = value;
        } else if (wheel == dayView) {
            day = value;
        } else if (wheel == hourView) {
            hour = value;
        } else if (wheel == minuteView) {
            minute = value;
        }
        // Refilling before reporting means a move that pushes a lower field out of range is
        // corrected first. Going from day 31 of March to February clamps day to 28 or 29, so the
        // listener never sees an impossible date.
        refillWheels();
        if (listener != null) {
            long millis = getTimeMillis();
            // The text uses the default locale and time zone and stops at the minute, matching
            // getTimeMillis.
            listener.onTimeChanged(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(millis));
        }
    }

    private void showWheels() {
        Type type = config.mType == null ? Type.ALL : config.mType;
        // HOURS_MINS hides the three date wheels, YEAR_MONTH_DAY and YEAR_MONTH hide hour and
        // minute, and YEAR_MONTH hides day as well. Hidden wheels still hold and clamp their
        // fields.
        boolean date = type != Type.HOURS_MINS;
        boolean time = type == Type.ALL || type == Type.HOURS_MINS;
        setVisible(yearView, date);
        setVisible(monthView, date);
        setVisible(dayView, date && type != Type.YEAR_MONTH);
        setVisible(hourView, time);
        setVisible(minuteView, time);
    }

    private void setVisible(WheelView wheel, boolean visible) {
        if (wheel != null) {
            wheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fits every field into the range that the fields above it allow, then shows each wheel's
     * range with its field in the middle.
     */
    private void refillWheels() {
        // A level is limited by min or max only while every level above it sits exactly on that
        // bound, and atMin and atMax carry that condition downward. With min at year Y, month 3,
        // day 15, picking Y limits months to 3..12. Month 3 then limits days to 15 and up, while
        // month 4 lets days start at 1 again.
        updating = true;
        year = clamp(year, min.year, max.year);
        boolean atMin = year == min.year, atMax = year == max.year;
        int monthMin = atMin ? min.month : 1, monthMax = atMax ? max.month : 12;
        month = clamp(month, monthMin, monthMax);
        atMin &= month == min.month;
        atMax &= month == max.month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is used, because setting the old day on a shorter month would roll the lenient
        // calendar into the next month before getActualMaximum is read.
        calendar.set(year, month - 1, 1);
        int dayMin = atMin ? min.day : 1;
        // Away from the max bound, the last day is the real length of the clamped month, so
        // February gives 28 or 29.
        int dayMax = atMax ? max.day : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, dayMin, dayMax);
        atMin &= day == min.day;
        atMax &= day == max.day;
        int hourMin = atMin ? min.hour : 0, hourMax = atMax ? max.hour : 23;
        hour = clamp(hour, hourMin, hourMax);
        atMin &= hour == min.hour;
        atMax &= hour == max.hour;
        int minuteMin = atMin ? min.minute : 0, minuteMax = atMax ? max.minute : 59;
        minute = clamp(minute, minuteMin, minuteMax);

        // The year wheel always gets the full bound range; the lower wheels get the ranges just
        // computed.
        fill(yearView, min.year, max.year, year, config.mYear);
        fill(monthView, monthMin, monthMax, month, config.mMonth);
        fill(dayView, dayMin, dayMax, day, config.mDay);
        fill(hourView, hourMin, hourMax, hour, config.mHour);
        fill(minuteView, minuteMin, minuteMax, minute, config.mMinute);
        updating = false;
    }

    private void fill(WheelView wheel, int from, int to, int value, String unit) {
        if (wheel == null) return;
        NumericAdapter adapter = (NumericAdapter) wheel.getViewAdapter();
        // A new adapter is built only on the first fill (null adapter) or when the range changes.
        // Moving within an unchanged range keeps the existing one.
        if (adapter == null || adapter.getMin() != from || adapter.getMax() != to) {
            adapter = new NumericAdapter(context, from, to, unit);
            adapter.setConfig(config);
            wheel.setViewAdapter(adapter);
        }
        // The position is the offset from the range start. It is set only when it differs, and any
        // change callback this raises is ignored because updating is true.
        if (wheel.getCurrentItem() != value - from) {
            wheel.setCurrentItem(value - from);
        }
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(value, high));
    }

    /**
     * Calendar.add keeps month and day where it can. February 29 moved into a non-leap year
     * becomes February 28.
     */
    private static WheelCalendar yearsFrom(long millis, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.YEAR, years);
        return new WheelCalendar(calendar.getTimeInMillis());
    }
}
