/*
 * Turns the time a wheel picker reports into the whole local day containing it, then hands off to
 * the base class's text update. refreshDisplay adds a prompt while no start text exists.
 */
package com.cyvilor.merchant.view.picker;

import com.cyvilor.merchant.view.picker.data.Type;

import java.util.Calendar;

/**
 * Picks one day: startTime is its first millisecond and endTime its last; the text is
 * "yyyy-MM-dd".
 */
public class DayFragment extends AbstractTimerFragment {

    @Override
    protected Type getPickerType() {
        return Type.YEAR_MONTH_DAY;
    }

    @Override
    public void refreshDisplay() {
        super.refreshDisplay();
        if (startTimeText == null) {
            timeOfOtherTv.setText("请选择日期");
        }
    }

    @Override
    public void onTimeChanged(long millis, String dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        // Adding one calendar day, not a fixed 24 hours, keeps endTime at the next midnight less 1
        // ms even on a 23- or 25-hour day. For example, a pick at 14:30 on the 5th gives
        // 00:00:00.000 to 23:59:59.999 of the 5th.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        endTime = calendar.getTimeInMillis() - 1;
        updateTimeText();
    }
}
