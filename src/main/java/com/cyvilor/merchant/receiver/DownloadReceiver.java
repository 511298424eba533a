package com.cyvilor.merchant.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.cyvilor.merchant.util.PrefsManager;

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
                    // From Android N a file:// Uri may not leave the app (and the file name column is
                    // closed), so the download's content:// Uri is handed to the installer there.
                    int fileUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String fileUri = cursor.getString(fileUriIndex);
                    installApk(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? downloadManager.getUriForDownloadedFile(downloadId) : Uri.parse(fileUri));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void installApk(final Context context, final Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri,
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        // Clear the stored id so the same download is not installed twice
        PrefsManager.getInstance().putLong("download_id", 0L);
    }

}
