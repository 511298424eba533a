/*
 * Shows revenue for one week at a time, chosen from a picker dialog of recent weeks. loadData
 * picks the first recent week as the default range, and both it and onDateSelected store the label
 * and the start and end millis before calling loadSummary, which requests revenue for that range.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.app.Fragment;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.bean.WeekMonthData;
import com.cyvilor.merchant.menu.dialog.WeekMonthPickerDialog;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.List;

/**
 * 按周月查询营业额
 */
public class WeekMonthFragment extends BaseRevenueFragment {

    private List<WeekMonthData> weekMonths;

    @Override
    protected void queryByDate() {
        // Reuses a dialog already shown under the same tag, and creates one from weekMonths only
        // when none exists.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("tag_time_dialog");
        WeekMonthPickerDialog dialog = (WeekMonthPickerDialog) fragment;
        if (fragment == null) {
            dialog = WeekMonthPickerDialog.newInstance(weekMonths);
        }
        dialog.show(getActivity().getSupportFragmentManager(), "tag_time_dialog");
    }

    @Override
    protected void loadData() {
        weekMonths = CommonUtils.getRecentWeeks();
        // The first entry of the recent weeks is the default range.
        WeekMonthData week = weekMonths.get(0);
        dateCb.setText(week.showStr);
        startTime = week.startMillis;
        endTime = week.endMillis;
        loadSummary();
    }

    @Override
    protected void loadSummary() {
        requestRevenue(1, startTime, endTime);
    }

    @Override
    protected String getChartValueText() {
        return "周";
    }

    @Override
    protected String formatAmount(String value) {

        // Fills the value into the last-week percent text.
        return String.format(getString(R.string.text_last_week_percent), value);
    }


    @Override
    protected String formatCount(String value) {

        // Uses the same last-week text as formatAmount.
        return String.format(getString(R.string.text_last_week_percent), value);
    }

    /**
     * 选择日期
     */
    public void onDateSelected(WeekMonthData weekMonth) {
        if (weekMonth != null) {
            dateCb.setText(weekMonth.showStr);
            startTime = weekMonth.startMillis;
            endTime = weekMonth.endMillis;

            loadSummary();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the summary for the range currently selected.
        loadSummary();
    }

}
