/*
 * A ViewPager whose page-change scroll duration can be set. At construction it uses reflection to
 * swap ViewPager's private scroller for a DurationScroller built with ViewPager's own
 * interpolator. setScrollDuration then passes the duration to that scroller.
 */
package com.cyvilor.merchant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class CustomDurationViewPager extends ViewPager {

    private DurationScroller scroller = null;

    public CustomDurationViewPager(Context context) {
        super(context);
        initScroller();
    }

    public CustomDurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field fieldScroller = ViewPager.class.getDeclaredField("mScroller");
            fieldScroller.setAccessible(true);
            Field fieldInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            fieldInterpolator.setAccessible(true);

            // sInterpolator is a static field, so it is read with get(null); the new scroller is
            // then set into the mScroller field of this instance.
            scroller = new DurationScroller(getContext(),(Interpolator)fieldInterpolator.get(null));
            fieldScroller.set(CustomDurationViewPager.this,scroller);
        } catch (Exception e) {
            // keep the default scroller if reflection fails
        }
    }

    public void setScrollDuration(int duration){
        scroller.setDuration(duration);
    }

}
