/*
 * A Handler that forwards each message to an activity or a fragment held only through a weak
 * reference. A pending message therefore does not keep that screen reachable, and once the target
 * has been collected, messages are silently dropped.
 */
package com.cyvilor.merchant.util;

import android.os.Handler;
import android.os.Message;

import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseFragment;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    WeakReference<BaseActivity> activityRef;
    WeakReference<BaseFragment> fragmentRef;

    public WeakHandler(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public WeakHandler(BaseFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = null;
        BaseFragment fragment = null;
        // Each constructor sets only one of the two references, so the other stays null and is
        // skipped.
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (fragmentRef != null) {
            fragment = fragmentRef.get();
        }
        if (activity != null) {
            activity.onMessage(msg);
        }
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }

}
