/*
 * Tests the voice-settings helpers that send the merchant to system settings and score the device.
 * Both tests reach their screen the same way, through settings, voice settings and then one row,
 * each opened from the intent the previous click queued. The helper test checks the system intent
 * each row starts, and how the battery row behaves before and after the exemption. The self-check
 * test runs the check once with the device state off and once with it all on, reading failed rows
 * from visible action buttons, and then checks the logs each run uploaded.
 */
package com.cyvilor.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BroadcastHelpTest {

    /** Opens the voice settings from the settings, and from there the row given. */
    private static Activity fromVoiceSettings(int row) throws Exception {
        // Each hop opens the queued intent. The 2000 ms run lets voice settings load before the
        // row is clicked.
        Activity setting = AppHost.open(new Intent(BaseApplication.getInstance(), SettingActivity.class));
        setting.findViewById(R.id.voice_setting).performClick();
        Activity voiceSet = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        voiceSet.findViewById(row).performClick();
        return AppHost.open(AppHost.next(1000));
    }

    /** The device has a settings screen for the intent. */
    private static void deviceHandles(Intent intent) {
        // Registers a system settings activity for the intent, so that it resolves on the test
        // device.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(BaseApplication.getInstance().getPackageManager()).addResolveInfoForIntent(intent, settings);
    }

    @Test
    public void helperShortcutsOpenTheSystemSettingsTheyName() throws Exception {
        AppHost.startLoggedIn("15000000061", null);
        String pkg = BaseApplication.getInstance().getPackageName();
        deviceHandles(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS));
        deviceHandles(new Intent(Settings.ACTION_SOUND_SETTINGS));
        Activity helper = fromVoiceSettings(R.id.broadcast_help_rl);
        AppHost.run(500);
        RecyclerView rows = helper.findViewById(R.id.helper_rv);
        // There are exactly three rows, and the first row's prompt text is checked as shown.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("开启通知权限，收款消息才能及时提醒", ((TextView) rows.getChildAt(0).findViewById(R.id.item_content_tv)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.item_content_ll).performClick();
        Intent notification = AppHost.next(500);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notification.getAction());
        // The notification settings intent names the app through EXTRA_APP_PACKAGE.
        assertEquals(pkg, notification.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        rows.getChildAt(1).findViewById(R.id.item_content_ll).performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, AppHost.next(500).getAction());

        // The battery exemption is asked for until the app has it.
        rows.getChildAt(2).findViewById(R.id.item_content_ll).performClick();
        Intent battery = AppHost.next(500);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request names the app by a package: URI.
        assertEquals("package:" + pkg, battery.getDataString());
        PowerManager power = (PowerManager) helper.getSystemService(Context.POWER_SERVICE);
        // Once the power manager reports the exemption, the same row shows a toast instead of
        // starting an intent.
        shadowOf(power).setIgnoringBatteryOptimizations(pkg, true);
        rows.getChildAt(2).findViewById(R.id.item_content_ll).performClick();
        assertEquals("已忽略电池优化", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the self-check to its end; returns the rows whose check failed. */
    private static List<Integer> selfCheck(Activity optimization) throws Exception {
        optimization.findViewById(R.id.detect_btn).performClick();
        // The check gets 21 seconds of clock to finish. A row counts as failed when its action
        // button is visible.
        AppHost.run(21000);
        RecyclerView rows = optimization.findViewById(R.id.recyclerView);
        List<Integer> failed = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.action_tv).getVisibility() == View.VISIBLE) failed.add(i);
        }
        // Seven rows are expected as laid-out children, which the test's tall h1600dp qualifier
        // gives room for.
        assertEquals(7, rows.getChildCount());
        return failed;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void selfCheckScoresTheDeviceStateAndUploadsTheLog() throws Exception {
        AppHost.startLoggedIn("15000000062", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("15000000062");
        Context app = BaseApplication.getInstance();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notifications off, the volume low, the broadcast switched off and no socket link.
        shadowOf(notifications).setNotificationsEnabled(false);
        // Music volume 2, and sendType 0 on the server. In this state only rows 3 and 6 pass.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        AppHost.server.state().findMerchant("15000000062").sendType = 0;
        Activity optimization = fromVoiceSettings(R.id.broadcast_optimization_rl);
        assertEquals(java.util.Arrays.asList(0, 1, 2, 4, 5), selfCheck(optimization));
        assertEquals("9分", ((TextView) optimization.findViewById(R.id.progress_tv)).getText().toString());
        RecyclerView rows = optimization.findViewById(R.id.recyclerView);
        // Row 0's action opens the app notification settings, while row 2's action closes the
        // self-check screen.
        rows.getChildAt(0).findViewById(R.id.action_tv).performClick();
        Intent notificationSettings = AppHost.next(500);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notificationSettings.getAction());
        rows.getChildAt(2).findViewById(R.id.action_tv).performClick();
        assertTrue(optimization.isFinishing());

        // All in order: the home screen links the socket.
        shadowOf(notifications).setNotificationsEnabled(true);
        // Everything is restored: full volume, notifications on and sendType 1. Opening the home
        // links the socket, seen as the authenticated count rising within 100 polls.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        merchant.sendType = 1;
        int connected = AppHost.server.socket().authenticatedCount();
        AppHost.open(new Intent(app, HomeActivity.class));
        for (int i = 0; i < 100 && AppHost.server.socket().authenticatedCount() == connected; i++) AppHost.run(100);
        optimization = fromVoiceSettings(R.id.broadcast_optimization_rl);
        // No row fails now, and the score reaches 100.
        assertEquals(new ArrayList<Integer>(), selfCheck(optimization));
        assertEquals("100分", ((TextView) optimization.findViewById(R.id.progress_tv)).getText().toString());

        // Each run uploaded the app's log, with the push token.
        List<ServerState.UploadedLog> logs = new ArrayList<>();
        // Logs are matched to this merchant by uid because the server state is shared. Each
        // self-check run adds one log, and the second is the one checked.
        for (ServerState.UploadedLog log : AppHost.server.state().uploadedLogs) {
            if (log.merchantUid.equals(merchant.uid)) logs.add(log);
        }
        assertEquals(2, logs.size());
        assertEquals(3, logs.get(1).cmd);
        assertEquals(BaseApplication.getInstance().getPushToken(), logs.get(1).deviceToken);
        assertTrue(logs.get(1).log.length() > 0);
    }
}
