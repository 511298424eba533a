// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView (2.x API; the
// library is not served): an image view that holds a bitmap, rotates it, and crops it to its crop
// window. The stand-in draws no crop-window handles: its crop window is the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Told when getCroppedImageAsync has finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Told when an image set from a Uri has loaded. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a crop: the cropped bitmap, or the error that stopped it. */
    public static class CropResult {

        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /** Shows bitmap and holds it for cropping. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** Rotates the held image by degrees (clockwise). */
    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        int turn = ((degrees % 360) + 360) % 360;
        if (turn == 0) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(turn);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap = rotated;
        super.setImageBitmap(rotated);
    }

    /** The part of the held image inside the crop window, or null when no image is held. */
    public Bitmap getCroppedImage() {
        return bitmap == null ? null : crop(bitmap);
    }

    /**
     * Crops off the main thread and hands the CropResult (the bitmap, or the error) to the
     * OnCropImageCompleteListener on the main thread.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null) throw new IllegalStateException("no image to crop");
                    cropped = crop(source);
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(cropped, error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }, "CropImageView:crop").start();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        // Stored only: this stub never loads an image from a Uri, so the listener is never called,
        // unlike the library, which calls it when setImageUriAsync finishes.
        onSetImageUriCompleteListener = listener;
    }

    /** The crop window is the whole image: the crop is a copy of it. */
    private static Bitmap crop(Bitmap source) {
        Bitmap.Config config = source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig();
        return source.copy(config, false);
    }
}
