/*
 * Every value is read fresh from the system-wide display metrics, not from any activity's
 * resources.
 */
package com.cyvilor.merchant.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion, from the system display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * The longer side of the screen in pixels, the size to load a full-screen image at.
     */
    public static int getScreenSize() {
        DisplayMetrics dm = metrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Converts dp to whole pixels, rounded.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds half up: 10dp at density 2.75 is 27.5 + 0.5 = 28px.
        // A negative dp truncates toward zero instead.
        return (int) (dp * metrics().density + 0.5f);
    }
}
