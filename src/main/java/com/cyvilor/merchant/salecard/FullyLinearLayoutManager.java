/*
 * Only auto-measure is changed; the Context constructor keeps LinearLayoutManager's defaults of a
 * vertical list in normal order.
 */
package com.cyvilor.merchant.salecard;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list placed inside a ScrollView. The list measures to the height of all
 * its rows, so every row is laid out and findViewByPosition finds each of them.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Measures with the rows themselves, so a wrap_content list in a ScrollView takes its full
     * height instead of one screen.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
