/*
 * Exercises, with one logged-in merchant, the work the home screen starts in the background.
 * Queued error records are uploaded, the foreground service and the splash download start, a push
 * payment's tracking records are uploaded, and a network tip follows connectivity. Each wait runs
 * the clock in small steps until the stub server's state changes, with a cap on the tries. All
 * checks share the one home activity opened at the start and the one server state.
 */
package com.cyvilor.merchant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.cyvilor.cmtracklibrary.DaoMaster;
import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.error.ErrorMessageManager;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundPartsTest {

    /** The services that the app has started since the last call, by class name. */
    private static Map<String, Intent> startedServices() {
        // getNextStartedService removes one intent per call, so the loop drains the queue. A class
        // started twice keeps only its last intent in the map.
        Map<String, Intent> started = new HashMap<>();
        Application app = (Application) BaseApplication.getAppContext();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.put(i.getComponent().getClassName(), i);
        return started;
    }

    private static long trackRows(Context context) {
        // Opens the tracking library's database by its name and counts its message-flow rows. The
        // helper is closed even if the count throws.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "track-db");
        try {
            return new DaoMaster(helper.getWritableDb()).newSession().getMessageFlowBeanDao().count();
        } finally {
            helper.close();
        }
    }

    private static void network(boolean connected) {
        Context app = BaseApplication.getAppContext();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a wifi NetworkInfo whose state and connected flag both follow the argument. The
        // broadcast then makes receivers read the active network again.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void theHomeRunsTheServiceFetchesTheSplashImageUploadsReportsAndTipsTheNetwork() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("13200000031", null);
        AppHost.run(1000);
        ServerState state = AppHost.server.state();
        // A 3 by 2 PNG is stored on the server as the splash image, and the splash screen later
        // shows that size.
        BufferedImage picture = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        String image = state.keepUpload("splash.png", png.toByteArray());
        ServerState.AppVersion published = state.latestVersion;
        // Only version and splashImage are set on this version. It is served as the latest only
        // while the home opens, and finally puts the published one back.
        ServerState.AppVersion version = new ServerState.AppVersion();
        version.version = "0.0.1";
        version.splashImage = image;
        long errorsBefore = state.errorRecords.size();
        // One local error record is queued before the home opens, so its upload shows as the
        // server list growing by exactly one.
        ErrorMessageManager.getInstance().insertErrorMessage(1, "-1", "推送注册失败", "device token");
        Activity home;
        try {
            state.latestVersion = version;
            home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
            // Polls up to 300 times at 100 ms each until the record count changes. The extra 500
            // ms lets the local clear finish.
            for (int i = 0; i < 300 && state.errorRecords.size() == errorsBefore; i++) AppHost.run(100);
            AppHost.run(500);
        } finally {
            state.latestVersion = published;
        }

        // The error records went up and were cleared.
        assertEquals(errorsBefore + 1, state.errorRecords.size());
        assertTrue(state.errorRecords.get(state.errorRecords.size() - 1).contains("推送注册失败"));
        assertEquals(0, ErrorMessageManager.getInstance().getMessageCount());

        // The foreground service with its notification, and the splash image download.
        Map<String, Intent> services = startedServices();
        // The service is built from the intent the app actually sent, then created and started so
        // that it posts its notification.
        ForegroundService foreground = Robolectric.buildService(ForegroundService.class,
                services.get(ForegroundService.class.getName())).create().startCommand(0, 1).get();
        Notification notification = shadowOf(foreground).getLastForegroundNotification();
        assertEquals(home.getString(R.string.text_background_service_tips), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent download = services.get(DownloadSplashImageService.class.getName());
        assertEquals(image, download.getStringExtra("image_url"));
        Robolectric.buildService(DownloadSplashImageService.class, download).create().startCommand(0, 1);
        // Waits up to 50 polls for the download to save the image URL in prefs. The launched
        // splash screen then shows that image, checked by its 3 by 2 size.
        for (int i = 0; i < 50 && PrefsManager.getInstance().getString("key_splash_image").isEmpty(); i++) AppHost.run(100);
        assertEquals(image, PrefsManager.getInstance().getString("key_splash_image"));
        Activity splash = AppHost.launch();
        Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.bg_iv)).getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());

        // A payment's message-flow records go up while the home is open, and are cleared.
        Context app = BaseApplication.getAppContext();
        String orderId = "P1320000003101";
        // The push payload is broadcast only to the app's own package. The loop below waits for a
        // track record naming this order id to reach the server.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, new JSONObject().put("order_id", orderId).put("msg", "收款9.90元")
                        .put("type", 1).put("app_type", 1).put("pay_type", 2).put("pay_money", "9.90").toString()));
        boolean uploaded = false;
        for (int i = 0; i < 300 && !uploaded; i++) {
            AppHost.run(100);
            // trackRecords is read under the state object's lock. uploaded turns true on the first
            // record that names the order.
            synchronized (state) {
                for (String record : state.trackRecords) uploaded |= record.contains(orderId);
            }
        }
        AppHost.run(500);
        assertTrue(uploaded);
        // Fewer than 2 rows left in the local tracking table shows that uploaded rows were
        // removed.
        assertTrue(trackRows(app) < 2);

        // The network tip shows while the network is gone and goes when it comes back.
        View tip = home.findViewById(R.id.network_type_ll);
        assertNotNull(tip);
        network(false);
        AppHost.run(1000);
        // The tip is measured by its layout height: above 0 while offline, and 0 once connected
        // again.
        assertTrue(tip.getLayoutParams().height > 0);
        network(true);
        AppHost.run(1000);
        assertEquals(0, tip.getLayoutParams().height);
        // The login token is still the session's after all this background work.
        assertEquals(session.token, BaseApplication.getInstance().getLoginData().token);
    }
}
