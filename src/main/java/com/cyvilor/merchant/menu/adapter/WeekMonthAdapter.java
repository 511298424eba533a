package com.cyvilor.merchant.menu.adapter;

import android.content.Context;

import com.cyvilor.merchant.menu.bean.WeekMonthData;
import com.cyvilor.merchant.view.picker.adapter.PickerBaseAdapter;

import java.util.List;

public class WeekMonthAdapter extends PickerBaseAdapter {
    private List<WeekMonthData> weeks;

    public WeekMonthAdapter(Context context, List<WeekMonthData> weeks) {
        super(context);
        this.weeks = weeks;
    }

    @Override
    public int getItemCount() {
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    protected CharSequence getItemText(int position) {
        // Positions outside 0 to size - 1 give null text instead of throwing.
        return position >= 0 && position < weeks.size() ? weeks.get(position).showStr : null;
    }
}
