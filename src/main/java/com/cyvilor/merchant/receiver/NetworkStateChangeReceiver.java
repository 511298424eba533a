package com.cyvilor.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvilor.merchant.event.StateEvent;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
        LogUtils.error("NetworkReceiver", "Receive network state changed: " + isNetworkAvailable);
        EventBus.getDefault().post(new StateEvent(1, isNetworkAvailable));
    }

}
