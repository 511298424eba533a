// Stand-in for Huawei HMS push's com.huawei.hms.support.api.push.PushReceiver (HMS SDK 2.x), which
// no registry serves: the app's receiver of HMS pass-through messages, tokens and events, declared
// in the manifest for the RECEIVE action. The stand-in's intent carries the message bytes as
// EXTRA_MSG_DATA, a token as EXTRA_DEVICE_TOKEN, an event as EXTRA_EVENT (an Event name), the
// push state as EXTRA_PUSH_STATE; any other extras reach the callbacks in their Bundle.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_MSG_DATA = "msg_data";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_EVENT = "event_type";
    public static final String EXTRA_PUSH_STATE = "push_state";

    /** What a notification event was. */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey(EXTRA_DEVICE_TOKEN)) {
            onToken(context, extras.getString(EXTRA_DEVICE_TOKEN), extras);
        }
        if (extras.containsKey(EXTRA_MSG_DATA)) {
            byte[] data = extras.getByteArray(EXTRA_MSG_DATA);
            onPushMsg(context, data == null ? new byte[0] : data, extras);
        }
        if (extras.containsKey(EXTRA_EVENT)) {
            try {
                onEvent(context, Event.valueOf(extras.getString(EXTRA_EVENT)), extras);
            } catch (IllegalArgumentException | NullPointerException ignored) {
                // not an event this SDK knows
            }
        }
        if (extras.containsKey(EXTRA_PUSH_STATE)) {
            onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE));
        }
    }

    /** A new token; the default hands it on to onToken(context, token). */
    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onToken(Context context, String token) {
    }

    /**
     * A pass-through message. The default hands it on to the older two-argument form with the
     * token in extras; returns whether the message was consumed.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        onPushMsg(context, msg, extras == null ? null : extras.getString(EXTRA_DEVICE_TOKEN));
        return false;
    }

    /** The older form of a pass-through message, with the device token. */
    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** Whether the push connection is up. */
    public void onPushState(Context context, boolean pushState) {
    }
}
