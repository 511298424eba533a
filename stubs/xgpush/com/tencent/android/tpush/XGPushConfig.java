// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushConfig: the push settings and the
// device token that XGPushManager.registerPush made.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {

    static final String PREFS = "xg_push_stand_in";
    static final String KEY_TOKEN = "token";

    private static boolean debug;
    private static boolean otherPush;
    private static String miPushAppId;
    private static String miPushAppKey;

    private XGPushConfig() {}

    /**
     * Only records the flag, which nothing reads, so no SDK logging turns on as in the real
     * library.
     */
    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    /** The token of the last registration, or "0" while the device has none. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "0");
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    /** Lets the vendor channels (MiPush, HMS) carry the messages too. */
    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
