/*
 * Animates a view's layout height linearly over 200 ms, either growing it from almost nothing to a
 * target height or shrinking it from a given height to zero and then hiding it.
 */
package com.cyvilor.merchant.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewAnimationUtils {
    public static void expandView(final View v, final int height) {
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // The last frame sets exactly height instead of a truncated product; earlier
                // frames scale linearly, e.g. height 300 at 0.5 gives 150.
                v.getLayoutParams().height = value==1?height:(int)(value*height);
                v.requestLayout();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200L);
        animator.start();
    }

    public static void collapseView(final View v, final int height) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
                // Height shrinks as value rises, e.g. 200 at 0.25 gives 150; on the final frame it
                // reaches 0 and the view is marked GONE.
                v.getLayoutParams().height = height - (int)(height*value);
                v.requestLayout();
                if (value == 1) v.setVisibility(View.GONE);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200L);
        animator.start();
    }
}
