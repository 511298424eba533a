// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager: registration with the
// push service. No push service can be reached here, so the stand-in makes the device token
// itself: a random UUID-based token, made once and kept, like a real device's.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private XGPushManager() {}

    /**
     * Registers the device: callback.onSuccess(token, 0) on the main thread, and the app's
     * XGPushBaseReceiver gets onRegisterResult with error code 0.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        // This always succeeds with error code 0 and never calls onFail, unlike the real service,
        // where registration can fail.
        final Context appContext = context.getApplicationContext();
        SharedPreferences prefs = XGPushConfig.prefs(appContext);
        String token = prefs.getString(XGPushConfig.KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.currentTimeMillis());
            prefs.edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        final String registered = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(registered, 0);
                }
                Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER);
                intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, registered);
                appContext.sendBroadcast(intent);
            }
        });
    }
}
