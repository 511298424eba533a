/*
 * Shows revenue for a single day, by default the day before today, by asking the base class for
 * figures of type 2's counterpart, type 0, with the day's start millis and an end of 0. Tapping
 * the date opens a year-month-day TimePickerDialog limited to the last eight days up to yesterday.
 * onDateChanged receives the picked day, updates the label and startTime, and reloads.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;

/**
 * 昨日收入
 */
public class YesterdayRevenueFragment extends BaseRevenueFragment {

    @Override
    protected void queryByDate() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // A dialog already registered under this tag is reused, and the isAdded check keeps an
        // already-added dialog from being shown a second time.
        Fragment dialog = fm.findFragmentByTag("tag_time_dialog");
        if (dialog == null) {
            dialog = TimePickerDialog.newInstance(null, true, createPickerConfig());
        }
        if (!dialog.isAdded()) {
            ((TimePickerDialog) dialog).show(getActivity().getSupportFragmentManager(), "tag_time_dialog");
        }
    }

    @Override
    protected void loadData() {
        // The default day is today's boundary from getTodayBoundaryMillis(false) minus
        // DateUtils.DAY_IN_MILLIS (86,400,000 ms), and the label shows that same instant formatted
        // as year, month and day.
        startTime = CommonUtils.getTodayBoundaryMillis(false) - DateUtils.DAY_IN_MILLIS;
        String showStr = CommonUtils.formatTimestamp(startTime, "yyyy年MM月dd日");
        dateCb.setText(showStr);

        loadSummary();
    }

    /**
     * Only currentTime is used; the current string and both max values are ignored.
     */
    public void onDateChanged(long currentTime, String currentStr, long maxTime, String maxDateStr) {
        String showStr = CommonUtils.formatTimestamp(currentTime, "yyyy年MM月dd日");
        dateCb.setText(showStr);
        startTime = currentTime;
        loadSummary();
    }

    private PickerConfig createPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        // Wheels wrap around from their last value back to their first.
        pickerConfig.cyclic = true;
        // The initial selection and the maximum are both the boundary minus one day, so days after
        // yesterday cannot be picked.
        pickerConfig.mCurrentCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true) - DateUtils.DAY_IN_MILLIS);
        pickerConfig.mMaxCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true) - DateUtils.DAY_IN_MILLIS);
        // The minimum lies WEEK_IN_MILLIS plus DAY_IN_MILLIS before the boundary, which is
        // 604,800,000 + 86,400,000 = 691,200,000 ms, that is eight days back.
        pickerConfig.mMinCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true) - DateUtils.WEEK_IN_MILLIS - DateUtils.DAY_IN_MILLIS);
        pickerConfig.mType = Type.YEAR_MONTH_DAY;
        pickerConfig.mWheelTVSize = 18;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(getContext(), R.color.colorCommonGrey);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";
        return pickerConfig;
    }

    @Override
    public void onRefresh() {
        loadSummary();
    }

    @Override
    protected void loadSummary() {
        // Only the start of the day is sent, with 0 as the end.
        requestRevenue(0, startTime, 0L);
    }

    @Override
    protected String getChartValueText() {
        return "日";
    }

    @Override
    protected String formatAmount(String s) {
        return String.format(getString(R.string.text_yesterday_percent), s);
    }

    @Override
    protected String formatCount(String s) {
        return String.format(getString(R.string.text_yesterday_percent), s);
    }
}
