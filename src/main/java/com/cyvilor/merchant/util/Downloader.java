/*
 * Turns a local path or an http(s) URL into a downscaled JPEG. download picks the source, fetch
 * pulls URL bytes through the app's OkHttp client, and decode reads the bounds, then samples and
 * scales the bitmap. download then compresses, writes and base64-encodes the result before calling
 * back. The singleton keeps no per-call state, so calls share only the cache folder.
 */
package com.cyvilor.merchant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cyvilor.merchant.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Prepares a picked image for upload: reads it from a local path (or fetches it when the path is
 * an http(s) URL), scales it down to at most MAX_SIDE pixels on its longer side, saves it as a
 * JPEG under DownloadConfig.cacheDir and hands back the JPEG as base64 text and as that file.
 * download works on the calling thread; callers run it on their worker threads.
 */
public class Downloader {

    /**
     * Cap in pixels for the longer side. decode samples and scales down to it, and smaller images
     * keep their size.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private static Downloader instance;

    private Downloader() {
    }

    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    /**
     * Always calls back once. When the image can't be read, base64 is null and the file is the
     * source file (null for a URL).
     */
    public void download(String path, DownloadCallback callback) {
        File source = null;
        String base64 = null;
        File result = null;
        try {
            byte[] data = null;
            // Only these lower-case prefixes count as a URL; any other string is a file path. A
            // null path throws here, inside the try, and ends as a callback with two nulls.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // A failed or bodiless response gives null data, so decode returns null and the
                // callback gets nulls.
                data = fetch(path);
            } else {
                source = new File(path);
            }
            Bitmap bitmap = decode(source, data);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                // The JPEG bytes are already in out, so the pixel memory can be freed now.
                bitmap.recycle();
                byte[] jpeg = out.toByteArray();

                File dir = new File(DownloadConfig.cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                result = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(result);
                try {
                    fos.write(jpeg);
                } finally {
                    fos.close();
                }
                // NO_WRAP keeps the base64 text on one line with no line breaks.
                base64 = Base64.encodeToString(jpeg, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
            base64 = null;
            result = null;
        }
        if (callback != null) {
            callback.onDownloaded(base64, result != null ? result : source);
        }
    }

    private byte[] fetch(String url) throws Exception {
        // Uses the app's shared client and builds a fresh one only when that is absent.
        OkHttpClient client = BaseApplication.getInstance().getOkHttpClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        } finally {
            // Closed in finally so the connection is released even when reading the body throws.
            response.close();
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the longer side at or above
     * MAX_SIDE, then scales the rest of the way.
     */
    private Bitmap decode(File file, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        if (file != null) {
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else if (data != null) {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } else {
            return null;
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        // A size that could not be read leaves these values non-positive.
        if (longer <= 0) {
            return null;
        }
        int sample = 1;
        // Example: 5000x3000 gives longer 5000; 5000/2 = 2500 ≥ 1280, so sample becomes 2, then
        // 5000/4 = 1250 < 1280 stops, decoding about 2500x1500.
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = file != null ? BitmapFactory.decodeFile(file.getAbsolutePath(), options)
                : BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            // Continuing the example, 1280/2500 = 0.512 scales 2500x1500 to 1280x768.
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same object, which must not be recycled because it
            // is the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
