/*
 * Runs the picker in range mode. refreshDisplay shows the radio group and resets both bounds. Each
 * time reported by the wheels then goes to the start or the end, as pickTarget chooses. The shown
 * text is redrawn after each change.
 */
package com.cyvilor.merchant.view.picker;

import android.view.View;

import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.view.picker.listener.OnTimeChangedListener;

public class TimeRangeFragment extends AbstractTimerFragment implements OnTimeChangedListener {

    @Override
    public void refreshDisplay() {
        super.refreshDisplay();

        // In range mode timeOfOtherTv is hidden and the radio group is shown for choosing a bound.
        timeOfOtherTv.setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);

        // Each refresh resets start to getTodayBoundaryMillis(true) and end to the config's current
        // time. This replaces any bounds picked before.
        if (config != null) {
            startTime = CommonUtils.getTodayBoundaryMillis(true);
            endTime = config.mCurrentCalendar.milliSeconds;
        }

        updateTimeText();
    }

    @Override
    public void onTimeChanged(long times, String dateTime) {
        // A pickTarget of 0 sets the start. Any other value, not just 1, sets the end.
        if (pickTarget == 0) {
            startTime = times;
            startTimeText = dateTime;
            LogUtils.error("picker", "Start time:" + CommonUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm"));
        } else {
            endTime = times;
            LogUtils.error("picker", "Stop time:" + CommonUtils.formatTimestamp(endTime, "yyyy-MM-dd HH:mm"));
            endTimeText = dateTime;
        }
        // Runs after either branch, so the displayed text follows the bound that was just set.
        updateTimeText();
    }

}
