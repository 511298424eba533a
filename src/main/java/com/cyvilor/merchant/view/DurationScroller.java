/*
 * Scroller whose scroll length comes from a settable field (default 1500 ms) instead of the
 * duration each caller passes to `startScroll`.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The `ms` argument is ignored and the field value is used.
     */
    @Override public void startScroll(int startX, int startY, int dx, int dy, int ms) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
