/*
 * Checks the update dialog on the merchant home. publishVersion puts a version on the server,
 * openHome opens HomeActivity, and the test reads and taps the dialog the home shows.
 * systemDownloads then acts as the system download manager for the request the app enqueued, found
 * through the id the app saved under download_id in PrefsManager. The first test looks for the
 * installer Intent started after the completion broadcast. The second covers dismissing a forced
 * update, and a published version equal to the installed one.
 */
package com.cyvilor.merchant.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.util.PrefsManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeUpdateTest {

    private static Activity openHome(String mobile) throws Exception {
        AppHost.startLoggedIn(mobile, null);
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(2000);
        return home;
    }

    /**
     * Does what the system's download manager does with the request that the app enqueued: fetches
     * its address into its destination, marks it done and announces DOWNLOAD_COMPLETE.
     */
    private static File systemDownloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        // The id comes from the app's saved preference, so this finds exactly the request that the
        // update tap enqueued.
        long id = PrefsManager.getInstance().getLong("download_id");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(id));
        File file = new File(request.getDestination().getPath());
        // The destination's folder is created first. Files.copy throws FileAlreadyExistsException
        // if the file already exists.
        file.getParentFile().mkdirs();
        // Fetching the request's address from the server means the file holds the bytes given to
        // publishVersion.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries the same id that the app saved, as a real completion would.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        byte[] apk = "PK new merchant app".getBytes(StandardCharsets.UTF_8);
        // false makes this an optional update. Both parts of the ';'-separated notes must appear
        // in the dialog.
        AppHost.server.publishVersion("9.0.0", false, "新增收款语音;修复已知问题", apk);
        Activity home = openHome("13100000031");
        // The stand-in download manager numbers from 0, a device's from 1 (the app takes 0 as none).
        ((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(android.net.Uri.parse(AppHost.server.baseUrl())));

        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("新增收款语音") && shown.contains("修复已知问题"));
        dialog.findViewById(R.id.update_tv).performClick();
        AppHost.run(500);

        File downloaded = systemDownloads();
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        Intent install = null;
        // Every started Intent is drained and the last ACTION_VIEW is kept, since other Intents
        // may come before or after it.
        for (Intent started = AppHost.next(2000); started != null; started = AppHost.next(500)) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) install = started;
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // After the hand-over to the installer, the saved id is back to 0, which the app takes as
        // no download.
        assertEquals(0L, PrefsManager.getInstance().getLong("download_id"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aForcedUpdateClosesHomeWhenDismissedAndNoUpdateShowsNoDialog() throws Exception {
        // true makes the update forced, so dismissing it with close_update_iv finishes home.
        AppHost.server.publishVersion("9.0.1", true, "必须更新", new byte[] {1});
        Activity home = openHome("13100000032");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("必须更新"));
        dialog.findViewById(R.id.close_update_iv).performClick();
        AppHost.run(500);
        assertTrue(home.isFinishing());

        // Publishing the installed versionName means there is no newer version to offer.
        AppHost.server.publishVersion(BaseApplication.getInstance().getPackageManager()
                .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionName, true, "同一版本", new byte[] {1});
        // reset clears the last dialog, so a null below means this home showed none.
        ShadowDialog.reset();
        home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }
}
