package com.cyvilor.merchant.view.picker;

import android.view.View;

import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.view.picker.listener.OnTimeChangedListener;

public class TimeRangeFragment extends AbstractTimerFragment implements OnTimeChangedListener {

    @Override
    public void refreshDisplay() {
        super.refreshDisplay();

        timeOfOtherTv.setVisibility(View.GONE);
        radioGroup.setVisibility(View.VISIBLE);

        // Each refresh resets start to getTodayLimitMillis(true) and end to the config's current
        // time. This replaces any bounds picked before.
        if (config != null) {
            startMillis = CommonUtils.getTodayLimitMillis(true);
            endMillis = config.mCurrentCalendar.milliSeconds;
        }

        updateTimeText();
    }

    @Override
    public void onTimeChanged(long times, String dateTime) {
        if (pickTarget == 0) {
            startMillis = times;
            // The wheel's own text is stored with the millis, so the label matches the chosen
            // bound.
            startText = dateTime;
            LogUtils.error("picker", "Start time:" + CommonUtils.formatTimestamp(startMillis, "yyyy-MM-dd HH:mm"));
        } else {
            endMillis = times;
            LogUtils.error("picker", "Stop time:" + CommonUtils.formatTimestamp(endMillis, "yyyy-MM-dd HH:mm"));
            endText = dateTime;
        }
        updateTimeText();
    }

}
