/*
 * Feeds a picker from a list of strings: the count is the list size, or 0 for a null list, and
 * each row shows the string at its index.
 */
package com.cyvilor.merchant.adapter;

import android.content.Context;

import com.cyvilor.merchant.view.picker.adapter.PickerBaseAdapter;

import java.util.List;

/**
 * Picker adapter that shows a list of strings.
 */
public class StringWheelAdapter extends PickerBaseAdapter {

    private final List<String> items;

    public StringWheelAdapter(Context context, List items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside 0 to size minus 1 gives null text instead of throwing.
        return (index >= 0 && index < items.size()) ? items.get(index) : null;
    }
}
