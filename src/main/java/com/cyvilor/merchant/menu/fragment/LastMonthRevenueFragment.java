/*
 * Shows revenue for one month, chosen from the list that CommonUtils.getRecentMonths returns.
 * loadData takes the first month as the default, copies its start and end millis into the
 * inherited startTime and endTime, and then asks the base class for figures of type 2 over that
 * range. onMonthSelected receives the month picked in WeekMonthPickerDialog, changes the range the
 * same way and reloads.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.app.FragmentManager;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.bean.WeekMonthData;
import com.cyvilor.merchant.menu.dialog.WeekMonthPickerDialog;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.List;

/**
 * 上个月收入
 */
public class LastMonthRevenueFragment extends BaseRevenueFragment {
    /**
     * Filled by loadData and handed to the picker dialog when queryByDate first creates it, so the
     * dialog offers the same months as the default selection.
     */
    private List<WeekMonthData> monthList;

    @Override
    protected void queryByDate() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // A dialog already registered under this tag is reused rather than built again, and show
        // is then called on whichever instance was found or created.
        WeekMonthPickerDialog dialog = (WeekMonthPickerDialog) fm.findFragmentByTag("tag_time_dialog");
        if (dialog == null) {
            dialog = WeekMonthPickerDialog.newInstance(monthList);
        }
        dialog.show(getActivity().getSupportFragmentManager(), "tag_time_dialog");
    }

    @Override
    protected void loadData() {
        monthList = CommonUtils.getRecentMonths();
        // Takes the first month as the default range, so getRecentMonths must return at least one
        // entry or get(0) throws.
        WeekMonthData data = monthList.get(0);
        dateCb.setText(data.showStr);
        startTime = data.startMillis;
        endTime = data.endMillis;
        loadSummary();
    }

    @Override
    protected void loadSummary() {
        // Type 2 sends both bounds, unlike the single-day request that passes 0 as the end.
        requestRevenue(2, startTime, endTime);
    }

    @Override
    protected String getChartValueText() {
        return "月";
    }

    @Override
    protected String formatAmount(String s) {
        return String.format(getString(R.string.text_last_month_percent), s);
    }

    @Override
    protected String formatCount(String s) {
        return String.format(getString(R.string.text_last_month_percent), s);
    }

    /**
     * A null selection is ignored, and the current range and label stay as they were.
     */
    public void onMonthSelected(WeekMonthData model) {
        if (model != null) {
            dateCb.setText(model.showStr);
            startTime = model.startMillis;
            endTime = model.endMillis;
            loadSummary();
        }
    }

    @Override
    public void onRefresh() {
        loadSummary();
    }
}
