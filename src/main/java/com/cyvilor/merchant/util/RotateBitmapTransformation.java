/*
 * A Glide bitmap transformation that rotates each decoded bitmap by the angle fixed at
 * construction. The angle is also mixed into the disk cache key, so results with different
 * rotations are cached separately.
 */
package com.cyvilor.merchant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.security.MessageDigest;

public class RotateBitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private float degrees = 0;

    public RotateBitmapTransformation(Context context, float rotateRotationAngle) {
        super(context);
        this.degrees = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                       Bitmap toTransform,
                       int outWidth,
                       int outHeight) {

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates the whole source and ignores outWidth and outHeight, so at 90 degrees a 400x300
        // bitmap comes back as 300x400; the true flag turns on filtering for smoother edges.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(),
                matrix, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For 90f the key text is "rotate90.0".
        messageDigest.update(("rotate" + degrees).getBytes());
    }
}
