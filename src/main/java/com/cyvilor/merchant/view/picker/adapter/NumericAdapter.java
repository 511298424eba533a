/*
 * Maps wheel positions to consecutive integers: index i is the number min+i, shown with the unit
 * after it. PickerHelper reads min back to turn a position into a value, and compares min and max
 * to decide whether to replace the adapter.
 */
package com.cyvilor.merchant.view.picker.adapter;

import android.content.Context;

/**
 * The numbers min..max, two digits wide, each followed by a unit such as "年".
 */
public class NumericAdapter extends PickerBaseAdapter {

    private final int min, max;
    private final String unit;

    public NumericAdapter(Context context, int min, int max, String unit) {
        super(context);
        this.min = min;
        this.max = max;
        this.unit = unit == null ? "" : unit;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public int getItemCount() {
        // Both ends are counted, so 1..12 gives 12 items and a single value gives 1.
        return max - min + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemCount()) return null;
        // Locale.US keeps the digits ASCII whatever the device locale. Numbers of three or more
        // digits, such as years, print in full.
        return String.format(java.util.Locale.US, "%02d", min + index) + unit;
    }
}
