/*
 * Base for wheel items: subclasses supply the count and the per-index text, and the wheel reads
 * text only through the final getText. The config is not a constructor argument; it stays null
 * until setConfig, which PickerHelper calls right after creating each adapter.
 */
package com.cyvilor.merchant.view.picker.adapter;

import android.content.Context;

import com.cyvilor.merchant.view.picker.config.PickerConfig;

/**
 * Items of a WheelView: their count and text. The config, when set, gives the text size and
 * colours the wheel draws them with.
 */
public abstract class PickerBaseAdapter {

    protected Context context;
    protected PickerConfig config;

    public PickerBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemCount();

    /**
     * Text of the item at index, or null for none.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * What the wheel draws for the item at index.
     */
    public final CharSequence getText(int index) {
        return getItemText(index);
    }

    public void setConfig(PickerConfig config) {
        this.config = config;
    }

    public PickerConfig getConfig() {
        return config;
    }
}
