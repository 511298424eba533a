// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.PushMessageReceiver: the app's receiver of
// MiPush messages and command results, declared in the manifest for the RECEIVE_MESSAGE action.
// The stand-in's intent carries the message as the Serializable extra EXTRA_MESSAGE (a
// MiPushMessage or MiPushCommandMessage) and its kind as EXTRA_MESSAGE_TYPE.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "key_message";
    public static final String EXTRA_MESSAGE_TYPE = "message_type";

    public static final int TYPE_PASS_THROUGH = 1;
    public static final int TYPE_NOTIFICATION_ARRIVED = 2;
    public static final int TYPE_NOTIFICATION_CLICKED = 3;
    public static final int TYPE_REGISTER_RESULT = 4;
    public static final int TYPE_COMMAND_RESULT = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        int type = intent.getIntExtra(EXTRA_MESSAGE_TYPE, TYPE_PASS_THROUGH);
        // This stub calls the handlers straight from onReceive, so they run on the main thread
        // like any manifest receiver, unlike MiPush, whose PushMessageReceiver methods run on a
        // non-UI thread.
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (type == TYPE_NOTIFICATION_ARRIVED) {
                onNotificationMessageArrived(context, pushMessage);
            } else if (type == TYPE_NOTIFICATION_CLICKED) {
                onNotificationMessageClicked(context, pushMessage);
            } else {
                onReceivePassThroughMessage(context, pushMessage);
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) message;
            if (type == TYPE_REGISTER_RESULT) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
        }
    }

    /** A pass-through message, handed to the app without a notification. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
