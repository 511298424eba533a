package com.cyvilor.merchant.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.cyvilor.merchant.util.PrefsManager;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        long downloadId = PrefsManager.getInstance().getLong("download_id");
        long extraId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
        if (downloadId != 0L && extraId == downloadId &&
                DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(columnIndex)) {
                    int fileUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    String fileUri = cursor.getString(fileUriIndex);
                    installApk(context, fileUri);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void installApk(final Context context, final String fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileUri)),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Clear the stored id so the same download is not installed twice
        PrefsManager.getInstance().putLong("download_id", 0L);
    }

}
