/*
 * Collects the settings screens that matter for voice broadcast as BroadcastHelperBean entries.
 * Vendor screens are found by probing fixed component names, and generic ones are found by their
 * Settings actions. Each candidate passes through add, which keeps it only if some activity
 * resolves it. Entries come out in flag order, 0 to 7, without the ones the device lacks.
 */
package com.cyvilor.merchant.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cyvilor.merchant.setting.bean.BroadcastHelperBean;

import java.util.ArrayList;

/**
 * Builds the list of system settings that keep voice broadcast working: notifications, auto
 * start, background running, volume, Wi-Fi sleep policy and battery optimization. An entry is
 * listed only when this device has a screen for it. The flag of each entry is its fixed kind; the
 * activity handles flag 7 (battery optimization) itself.
 */
public class BroadcastHelperUtils {

    /** Vendor auto-start managers, tried in order. */
    private static final String[][] AUTO_START = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
            {"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"}
    };

    /** Vendor background-running (power keeper) screens, tried in order. */
    private static final String[][] BACKGROUND = {
            {"com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"},
            {"com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"},
            {"com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"},
            {"com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"}
    };

    /**
     * Absent screens are skipped while flags stay fixed, so list positions don't match flags. On a
     * device with no auto-start manager the list holds flags 0, 2, 3, 4 and so on, and callers
     * must go by the flag, not the index.
     */
    public static ArrayList<BroadcastHelperBean> getHelperList(Context context) {
        ArrayList<BroadcastHelperBean> list = new ArrayList<>();
        String pkg = context.getPackageName();

        Intent notification;
        // From Android 8 the app's own notification page opens directly. Older versions fall back
        // to the app details page, so there entries 0 and 3 open the same screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            notification.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
        } else {
            notification = appDetails(pkg);
        }
        add(context, list, notification, "开启通知权限，收款消息才能及时提醒", 0);

        add(context, list, firstResolvable(context, AUTO_START), "允许自启动，应用被关闭后仍能收到收款消息", 1);
        // Only the first background screen that resolves is used. The two extras carry this app's
        // package name and label to that screen.
        Intent background = firstResolvable(context, BACKGROUND);
        if (background != null) {
            background.putExtra("package_name", pkg);
            background.putExtra("package_label", context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        add(context, list, background, "允许后台运行，锁屏后不清理本应用", 2);
        add(context, list, appDetails(pkg), "在应用详情中开启所需权限", 3);
        add(context, list, new Intent(Settings.ACTION_SOUND_SETTINGS), "调高媒体音量，语音播报才能听清", 4);
        add(context, list, new Intent(Settings.ACTION_WIFI_IP_SETTINGS), "WLAN休眠时保持网络连接", 5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            add(context, list, new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS), "关闭省电模式，避免后台被限制", 6);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This entry bypasses add, so it is listed on every API 23+ device without a resolve
            // check. The package URI is what the request screen reads to know which app to exempt.
            Intent ignore = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            ignore.setData(Uri.parse("package:" + pkg));
            list.add(new BroadcastHelperBean(new BroadcastHelperBean.BroadcastData(ignore, 7), "忽略电池优化", 7));
        }
        return list;
    }

    private static Intent appDetails(String pkg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + pkg));
        return intent;
    }

    /**
     * Builds a fresh explicit Intent for each package/class row and returns the first that
     * resolves, or null. When two rows match, the earlier one wins.
     */
    private static Intent firstResolvable(Context context, String[][] components) {
        for (String[] c : components) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(c[0], c[1]));
            if (resolves(context, intent)) {
                return intent;
            }
        }
        return null;
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones
     * startActivity can reach with this intent.
     */
    private static boolean resolves(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** Adds the entry only when the intent is there and some activity handles it. */
    private static void add(Context context, ArrayList<BroadcastHelperBean> list, Intent intent, String content, int flag) {
        // A null intent from firstResolvable is skipped here. FLAG_ACTIVITY_NEW_TASK lets the
        // entry be started from a non-activity context.
        if (intent != null && resolves(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            list.add(new BroadcastHelperBean(new BroadcastHelperBean.BroadcastData(intent, flag), content, flag));
        }
    }
}
