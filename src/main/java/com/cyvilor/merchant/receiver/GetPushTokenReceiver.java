package com.cyvilor.merchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvilor.merchant.event.InitWebSocketEvent;
import com.cyvilor.merchant.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class GetPushTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.error("MessageReceiver", "Received get push token receiver. action: " + action);
        if ("com.cyvilor.merchant.getpushtoken".equals(action)) {
            EventBus.getDefault().post(new InitWebSocketEvent());
        }
    }

}
