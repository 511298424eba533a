package com.cyvilor.merchant.util;

import android.os.Handler;
import android.os.Message;

import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseFragment;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    WeakReference<BaseActivity> activityRef;
    WeakReference<BaseFragment> listenerRef;

    public WeakHandler(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public WeakHandler(BaseFragment listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = null;
        BaseFragment listener = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        if (listenerRef != null) {
            listener = listenerRef.get();
        }
        if (activity != null) {
            activity.onMessage(msg);
        }
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }

}
