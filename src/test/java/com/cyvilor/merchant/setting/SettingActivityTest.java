/*
 * Checks the store picture and version rows of the merchant settings, then logout, against the
 * stub server. A generated PNG is fed back as the gallery's result, and the bytes the server
 * stores under the merchant's photo name are decoded to check their size. The server's latest
 * version is swapped to a higher and then a lower one, and restored afterwards. Logout is checked
 * on the device side (login screen, emptied prefs) and on the server side (session gone, old token
 * refused).
 */
package com.cyvilor.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.menu.TransactionListActivityTest;
import com.cyvilor.merchant.util.PrefsManager;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

/**
 * Native graphics mode makes Bitmap compress and BitmapFactory decode work on real pixels, so the
 * decoded upload has a real width and height.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    private static Activity openSettings() throws Exception {
        return AppHost.open(new Intent(BaseApplication.getInstance(), SettingActivity.class));
    }

    /** Clicks the positive button of the dialog on top. */
    private static void confirmDialog() throws Exception {
        // Gives the dialog time to show before the latest one is taken.
        AppHost.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_tv).performClick();
    }

    @Test
    public void storePictureIsUploadedAndKeptVersionIsCheckedAndLogoutEndsTheSession() throws Exception {
        TransactionListActivityTest.home("15000000011");
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("15000000011");
        Activity setting = openSettings();

        // The store picture, picked from the gallery.
        File picture = new File(setting.getCacheDir(), "shop.png");
        // A 64 by 48 bitmap filled with one colour; PNG is lossless, so the quality value of 100
        // does not change it.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering a handler for this exact pick intent lets the app's gallery request resolve
        // in the shadow package manager; the package and class names only need to exist there.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        setting.findViewById(R.id.store_picture_rl).performClick();
        AppHost.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        AppHost.run(200);
        // The recorded request carries its request code, so receiveResult delivers the file URI
        // back to the screen as if the gallery had answered.
        Intent asked = shadowOf(setting).getNextStartedActivityForResult().intent;
        shadowOf(setting).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is asynchronous, so this polls up to 50 times until the merchant's photo name
        // is set, then runs a little longer for the toast.
        for (int i = 0; i < 50 && merchant.photo.isEmpty(); i++) AppHost.run(100);
        AppHost.run(500);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        byte[] kept = AppHost.server.state().uploads.get(merchant.photo);
        Bitmap uploaded = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        // The stored bytes decode to the same 64x48 size that was written.
        assertEquals("64x48", uploaded.getWidth() + "x" + uploaded.getHeight());
        // The app's local user data now carries the name the server assigned, not the local file.
        assertEquals(merchant.photo, BaseApplication.getInstance().getUserData().user_info.photo);

        // The version row: a newer published version is offered, the same one is not.
        ServerState.AppVersion saved = AppHost.server.state().latestVersion;
        // The finally puts the original latest version back even if an assertion in this block
        // fails.
        try {
            ServerState.AppVersion latest = new ServerState.AppVersion();
            latest.version = "99.0.0";
            latest.downloadUrl = AppHost.server.baseUrl() + "/app.apk";
            latest.content = "新版本";
            AppHost.server.state().latestVersion = latest;
            // 99.0.0 is newer, so a dialog offers the update; its negative button closes it before
            // the next check.
            setting.findViewById(R.id.version_set_rl).performClick();
            AppHost.run(2000);
            assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("有新版本需要更新"));
            ShadowDialog.getLatestDialog().findViewById(R.id.negative_tv).performClick();
            // Lowering the version on the same object makes the next check report that the app is
            // current.
            latest.version = "0.0.1";
            setting.findViewById(R.id.version_set_rl).performClick();
            AppHost.run(2000);
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            AppHost.server.state().latestVersion = saved;
        }

        // Reopened, the settings show the picture by the name the server keeps it under.
        setting.finish();
        setting = openSettings();
        assertEquals(merchant.photo, BaseApplication.getInstance().getUserData().user_info.photo);

        // Logging out.
        String token = BaseApplication.getInstance().getLoginData().token;
        // Drains the queue of started activities, so the screen read after logout is the one
        // logout starts.
        while (shadowOf(BaseApplication.getInstance()).getNextStartedActivity() != null) {
            // screens started before
        }
        setting.findViewById(R.id.login_out_tv).performClick();
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), AppHost.next(5000).getComponent().getClassName());
        // Logout leaves the saved login_info as an empty string.
        assertEquals("", PrefsManager.getInstance().getString("login_info"));
        assertNull(AppHost.server.state().session(token));
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        // A call made with the old token now gets code 888 from the stub server.
        assertEquals(888, AppHost.server.dispatch("POST", "/user/userinfo", params).code);
    }
}
