// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.CameraUtils: decoding of the JPEG
// bytes that CameraView hands on.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class CameraUtils {

    /** Receives a decoded bitmap on the thread that asked for it. */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Decodes jpeg off the calling thread, scaled down (by powers of two) until it fits in
     * maxWidth x maxHeight, and hands the bitmap (null when the bytes aren't an image) to callback
     * on the calling thread's Looper (the main one when it has none).
     */
    public static void decodeBitmap(final byte[] jpeg, final int maxWidth, final int maxHeight,
                                    final BitmapCallback callback) {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No EXIF orientation is applied here, whereas CameraView's decodeBitmap rotates
                // the picture to match it.
                final Bitmap bitmap = decode(jpeg, maxWidth, maxHeight);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapReady(bitmap);
                    }
                });
            }
        }, "CameraUtils:decode").start();
    }

    private static Bitmap decode(byte[] jpeg, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        int sampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
                sampleSize *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
    }
}
