/*
 * Plays a 24-frame rotating animation on an ImageView. The single RotateLoader holds the frame
 * list and frameRate and builds a FrameAnimator for each ImageView. FrameAnimator posts a Runnable
 * to a Handler, which reposts itself every frameDelayMs while running is set and the ImageView is
 * still reachable. Each tick advances one frame, but only while the view is shown. On Honeycomb
 * and later each frame is decoded into one reused bitmap; if such a decode fails, the animator
 * switches to setImageResource for good.
 */
package com.cyvilor.merchant.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.cyvilor.merchant.R;

import java.lang.ref.SoftReference;

public class RotateLoader {

    private static RotateLoader instance;

    /**
     * Read only in createRotator, so a change affects only animators made afterwards; 30 gives
     * 1000 / 30 = 33 ms per frame, and 0 makes the constructor throw ArithmeticException.
     */
    public int frameRate = 30;
    private int[] rotateDrawables = new int[]{
            R.drawable.ic_rotate_01,
            R.drawable.ic_rotate_02,
            R.drawable.ic_rotate_03,
            R.drawable.ic_rotate_04,
            R.drawable.ic_rotate_05,
            R.drawable.ic_rotate_06,
            R.drawable.ic_rotate_07,
            R.drawable.ic_rotate_08,
            R.drawable.ic_rotate_09,
            R.drawable.ic_rotate_10,
            R.drawable.ic_rotate_11,
            R.drawable.ic_rotate_12,
            R.drawable.ic_rotate_13,
            R.drawable.ic_rotate_14,
            R.drawable.ic_rotate_15,
            R.drawable.ic_rotate_16,
            R.drawable.ic_rotate_17,
            R.drawable.ic_rotate_18,
            R.drawable.ic_rotate_19,
            R.drawable.ic_rotate_20,
            R.drawable.ic_rotate_21,
            R.drawable.ic_rotate_22,
            R.drawable.ic_rotate_23,
            R.drawable.ic_rotate_24
    };

    private RotateLoader() {
    }

    public static RotateLoader getInstance() {
        if (instance == null) {
            instance = new RotateLoader();
        }
        return instance;
    }

    public FrameAnimator createRotator(ImageView imageView) {
        return new FrameAnimator(imageView, rotateDrawables, frameRate);
    }

    public class FrameAnimator {

        /**
         * Bound to the constructing thread's Looper, so ticks run on that thread.
         */
        private Handler handler = new Handler();
        private int frameDelayMs;
        /**
         * Soft reference: once the ImageView is collected, the next tick ends the loop.
         */
        private SoftReference<ImageView> imageRef;
        private boolean running;
        /**
         * True while a tick is queued; it stops a second start from posting a second loop.
         */
        private boolean scheduled;

        private int frames[];
        private int frameIndex;

        private Bitmap bitmapBuffer = null;
        private BitmapFactory.Options decodeOptions;

        public FrameAnimator(ImageView imageView, int[] frames, int framePerSecond) {
            this.frames = frames;
            // -1 so the first nextFrame moves to index 0, which the constructor has already shown.
            this.frameIndex = -1;
            this.imageRef = new SoftReference<>(imageView);
            this.running = false;
            this.scheduled = false;
            this.frameDelayMs = 1000 / framePerSecond;

            imageView.setImageResource(this.frames[0]);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The cast needs frames[0] to be a bitmap drawable; its width, height and config
                // shape the reused buffer.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmapBuffer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inBitmap = bitmapBuffer;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        private int nextFrame() {
            this.frameIndex++;
            if (this.frameIndex >= this.frames.length) {
                this.frameIndex = 0;
            }
            return frames[this.frameIndex];
        }

        public synchronized void start() {
            this.running = true;
            // Example: stop and then start before the next tick only sets running back to true,
            // and the queued tick carries on the same loop.
            if (!scheduled) {
                Runnable updateFrame = new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = imageRef.get();
                        if (!running || imageView == null) {
                            // Clearing scheduled lets a later start post a fresh Runnable.
                            scheduled = false;
                            return;
                        }
                        scheduled = true;
                        // Reposting before drawing keeps the loop going while the view is hidden;
                        // hidden ticks just skip the frame change.
                        handler.postDelayed(this, frameDelayMs);
                        if (imageView.isShown()) {
                            int resId = nextFrame();
                            Bitmap bitmap = null;
                            if (bitmapBuffer != null) {
                                try {
                                    // Try to decode the next frame into the existing bitmap.
                                    bitmap = BitmapFactory.decodeResource(imageView.getResources(), resId, decodeOptions);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (bitmap != null) {
                                    // Display the temporary bitmap.
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    imageView.setImageResource(resId);
                                    // setImageResource runs first, so the view no longer shows the
                                    // buffer when it is recycled; with bitmapBuffer null, every
                                    // later tick takes the plain setImageResource path.
                                    bitmapBuffer.recycle();
                                    bitmapBuffer = null;
                                }
                            } else {
                                imageView.setImageResource(resId);
                            }
                        }
                    }
                };
                handler.post(updateFrame);
            }
        }

        public synchronized void stop() {
            // Only clears the flag; the queued tick sees it and ends the loop within one frame
            // delay.
            this.running = false;
        }
    }

}
