/*
 * A plain holder that bundles a result code, some text and a Bitmap into one object, all set
 * through the constructor.
 */
package com.cyvilor.merchant.event;

import android.graphics.Bitmap;

public class ImageEvent {
    public Bitmap bitmap;
    public int code;
    public String text;

    public ImageEvent(int code , String text , Bitmap bitmap) {
        this.bitmap = bitmap;
        this.text = text;
        this.code = code;
    }
}
