/*
 * Downloads one image, named by an intent extra, into the download directory and records its
 * relative URL in preferences once the file exists on disk. onHandleIntent reads the extra and
 * starts an asynchronous OkGo request. The file callback then stores the key and stops the service
 * on success, or logs and stops it on error.
 */
package com.cyvilor.merchant.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvilor.merchant.util.DownloadConfig;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class DownloadSplashImageService extends IntentService {

    private static final String TAG = "DownloadSplashImageService";

    public DownloadSplashImageService() {
        super("SplashImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent does nothing; an empty or missing image_url stops the service at once
        // without sending any request.
        if (intent != null) {
            String url = intent.getStringExtra("image_url");
            if (TextUtils.isEmpty(url)) {
                stopSelf();
            } else {
                downloadImage(url);
            }
        }
    }

    private void downloadImage(final String url) {
        // Every download targets the same file name in this directory.
        String dir = DownloadConfig.downloadDir;
        // The extra is appended to ApiConfig.imageUrl, so it holds a path rather than a full URL;
        // tagging with this ties the request to the service.
        OkGo.<File>get(ApiConfig.imageUrl + url).tag(this).execute(new FileCallback(dir, "splash_image.jpg") {
            @Override
            public void onSuccess(Response<File> response) {
                File file = response.body();
                // The saved value is the relative URL, not the file path, and it is written only
                // when the file really exists.
                if (file != null && file.exists()) {
                    PrefsManager.getInstance().putString("key_splash_image", url);
                }
                LogUtils.error(TAG, "Download image success: " + response.body());
                DownloadSplashImageService.this.stopSelf();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Each link of the chain is checked because a failed request may come back without
                // a raw response or request.
                if (response != null && response.getRawResponse() != null && response.getRawResponse().request() != null) {
                    LogUtils.error(TAG, "Download image error: " + response.message()
                    + ", url: " + response.getRawResponse().request().url());
                }
                DownloadSplashImageService.this.stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, "Download image service destroyed.");
    }
}
