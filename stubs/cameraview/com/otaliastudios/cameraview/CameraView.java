// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.CameraView. There is no camera here:
// while started, the view shows a plain preview colour, and capturePicture hands what is in front
// of the camera to its CameraListeners on the main thread: the bytes of the image file that the
// system property "cameraview.picture" names (a JPEG or PNG, e.g. a QR code to scan), else a plain
// picture (a solid JPEG of getPictureSize(), made with Bitmap.compress).
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {

    /** The system property naming the image file that the camera sees. */
    public static final String PICTURE_PROPERTY = "cameraview.picture";

    /** The stand-in camera's picture size (4:3). */
    private static final Size PICTURE_SIZE = new Size(1280, 960);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private Flash flash = Flash.OFF;
    private WhiteBalance whiteBalance = WhiteBalance.AUTO;
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Opens the camera; the preview shows. */
    public void start() {
        started = true;
        setBackgroundColor(Color.DKGRAY);
    }

    /** Closes the camera; a capture asked for later gives no picture. */
    public void stop() {
        started = false;
        setBackgroundColor(Color.BLACK);
    }

    /** Stops and drops the listeners. */
    public void destroy() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setWhiteBalance(WhiteBalance whiteBalance) {
        // Stored only: no picture here depends on it, while the real view sets it on the camera.
        this.whiteBalance = whiteBalance;
    }

    /** The size of the pictures taken, or null while the camera is not open. */
    public Size getPictureSize() {
        return started ? PICTURE_SIZE : null;
    }

    /** Takes a picture and hands it to onPictureTaken; does nothing while the camera is not open. */
    public void capturePicture() {
        if (!started) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String seen = System.getProperty(PICTURE_PROPERTY);
                if (seen != null && new File(seen).isFile()) {
                    try {
                        // The file's bytes pass on unchanged, so a PNG reaches onPictureTaken as
                        // PNG and not as the JPEG a real camera gives.
                        deliver(Files.readAllBytes(new File(seen).toPath()));
                        return;
                    } catch (IOException e) {
                        // an unreadable file shows as the plain picture
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(PICTURE_SIZE.getWidth(), PICTURE_SIZE.getHeight(), Bitmap.Config.ARGB_8888);
                // A lit flash gives a brighter picture.
                bitmap.eraseColor(flash == Flash.ON || flash == Flash.TORCH ? Color.LTGRAY : Color.GRAY);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                bitmap.recycle();
                deliver(out.toByteArray());
            }
        }, "CameraView:capture").start();
    }

    private void deliver(final byte[] jpeg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : listeners) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
