/*
 * Hands the update APK download to the system DownloadManager, writing to a fixed name in the
 * app's external Downloads folder, and records the returned id for the receiver that installs it.
 * A null url or a missing DownloadManager makes it return without doing anything.
 */
package com.cyvilor.merchant.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.cyvilor.merchant.R;

import java.io.File;

/**
 * Starts the app update: the APK is fetched by the system DownloadManager, and the download id is
 * kept in the "download_id" preference so that receiver/DownloadReceiver installs the file when
 * that download completes.
 */
public class ApkInstaller {

    private static final String APK_NAME = "CMMerchant.apk";

    public static void downloadAndInstall(Context context, String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null) {
            return;
        }
        // A file left by an earlier update would make DownloadManager pick another name.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            File old = new File(dir, APK_NAME);
            if (old.exists()) {
                old.delete();
            }
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file lands at the app's external files folder under Download/CMMerchant.apk, the
        // same path the deletion above clears.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(context.getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once. The stored id replaces any earlier one, so only the latest
        // download is recorded.
        long id = manager.enqueue(request);
        PrefsManager.getInstance().putLong("download_id", id);
    }
}
