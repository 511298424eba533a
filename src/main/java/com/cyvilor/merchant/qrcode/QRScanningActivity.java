/*
 * Runs a capture-and-decode loop on the main-thread handler. captureTask asks the CameraView for a
 * picture, and the camera listener passes the JPEG to decode. decodeJpeg runs on one background
 * thread and posts its outcome back to schedule the next capture or to stop and report. The flags
 * scanning and cameraOpen gate every step. onResume and the permission callback open the camera,
 * onPause closes it, and onDestroy drops queued tasks and the decoder thread.
 */
package com.cyvilor.merchant.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the scanner screens. While scanning, the camera takes a picture every SCAN_INTERVAL ms
 * and ZXing looks for a QR code or a bar code (Code 128, as payment codes carry) in it, off the
 * main thread. The first code found stops scanning, shows the loading dialog and goes to
 * onScanResult; the subclass dismisses the dialog or finishes, and calls restartScanning to scan
 * again. Scanning waits for the camera permission (request code 100).
 */
public abstract class QRScanningActivity extends BaseActivity {

    private static final long SCAN_INTERVAL = 600L;
    /**
     * Pictures are scaled down to about this many pixels on their longer side before decoding.
     */
    private static final int DECODE_SIZE = 1024;

    private Toolbar toolbar;
    private CameraView cameraView;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so decodeJpeg calls never overlap and the shared reader is only used from that
     * thread.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Cleared when a code is found; pictures and decode results that arrive while it is false are
     * dropped.
     */
    private boolean scanning = true;
    private boolean cameraOpen;
    /**
     * Never reset, so a refused permission is not asked again when the screen resumes.
     */
    private boolean permissionAsked;

    private final Runnable captureTask = new Runnable() {
        @Override
        public void run() {
            if (scanning && cameraOpen) {
                cameraView.capturePicture();
                // Taken again if no picture comes back, e.g. while the camera is still opening.
                handler.postDelayed(this, SCAN_INTERVAL);
            }
        }
    };

    @Override
    protected void preCreate() {
        readLoginExtras();
    }

    /**
     * Reads the extras the subclass needs, before the screen is created.
     */
    protected void readLoginExtras() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_scanning;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        cameraView = findViewById(R.id.camera_view);
        setupToolbar(toolbar);
        // Posted so the title set by the toolbar setup does not overwrite it.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_scan_title);
            }
        });
        // The hints are set once here and reused by every decodeWithState call, so initView must
        // run before the first picture is decoded.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                decode(jpeg);
            }
        });
    }

    /**
     * Called on the main thread with the text of the code found. Scanning stays stopped until
     * restartScanning.
     */
    protected abstract void onScanResult(String result);

    /**
     * Scans again, e.g. after the server rejected the last code.
     */
    protected void restartScanning() {
        scanning = true;
        scheduleCapture();
    }

    /**
     * Removing first keeps at most one captureTask queued, so calls from openCamera,
     * restartScanning and a failed decode never stack up faster captures.
     */
    private void scheduleCapture() {
        handler.removeCallbacks(captureTask);
        if (scanning && cameraOpen) {
            handler.postDelayed(captureTask, SCAN_INTERVAL);
        }
    }

    private void decode(final byte[] jpeg) {
        // The picture has arrived, so the pending fallback capture is cancelled; the next one is
        // scheduled only after this picture is decoded.
        handler.removeCallbacks(captureTask);
        if (!scanning) return;
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decodeJpeg(jpeg);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread: the screen may have been destroyed, or
                        // another picture may have produced a result, while this one was decoded.
                        if (isDestroyed || !scanning) return;
                        if (text == null) {
                            scheduleCapture();
                        } else {
                            // Cleared before onScanResult so pictures still in flight are dropped
                            // at the checks above.
                            scanning = false;
                            showLoadingDialog(getString(R.string.text_loading));
                            onScanResult(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * The code's text, or null when the picture holds none.
     */
    private String decodeJpeg(byte[] jpeg) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        int sampleSize = 1;
        // Doubles the sample size until one more halving would put the longer side under
        // DECODE_SIZE. For a 4000x3000 picture, 4000/2 = 2000 passes, so the size becomes 2; then
        // 4000/4 = 1000 fails, giving a 2000x1500 bitmap. A 1920 side stays at size 1, and an
        // unreadable JPEG reports -1 bounds and also keeps size 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= DECODE_SIZE) {
            sampleSize *= 2;
        }
        // Fresh options, since a left-over inJustDecodeBounds would return no bitmap.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. 3,000,000 for 2000x1500; the bitmap is recycled right after the
        // copy.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // reset runs in both outcomes, so the next picture starts without state from this one
            // while the hints stay set.
            reader.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!permissionAsked) {
            // Asked once per screen; a refusal is handled by BaseActivity.onPermissionDenied.
            permissionAsked = true;
            requestPermissions(100, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> grantedPermissions) {
        if (requestCode == 100 && !isDestroyed) {
            openCamera();
        }
    }

    private void openCamera() {
        // Guard so that onResume and onPermissionGranted together start the camera only once.
        if (cameraOpen) return;
        cameraView.start();
        cameraOpen = true;
        scheduleCapture();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(captureTask);
        if (cameraOpen) {
            cameraView.stop();
            cameraOpen = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued captures and any decode results already posted back; shutdownNow then
        // interrupts a running decode.
        handler.removeCallbacksAndMessages(null);
        decoder.shutdownNow();
        if (cameraView != null) {
            cameraView.destroy();
        }
        super.onDestroy();
    }
}
