/*
 * Returns a CommonRequestManager for a Context or FragmentActivity by casting Glide.with; the cast
 * throws ClassCastException unless Glide creates CommonRequestManager instances.
 */
package com.cyvilor.merchant.common;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static CommonRequestManager with(Context context) {
        return (CommonRequestManager) Glide.with(context);
    }
    public static CommonRequestManager with(FragmentActivity activity) {
        return (CommonRequestManager) Glide.with(activity);
    }
}
