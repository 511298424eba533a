/*
 * Lets HTML images in one TextView be laid out at once and drawn later. getDrawable returns a
 * HolderDrawable with empty bounds and starts an asynchronous Glide bitmap load, and the text span
 * and the load callback share that one holder. When the bitmap arrives, the callback scales it,
 * gives both drawables its bounds, stores it in the holder and sets the text again.
 */
package com.cyvilor.merchant.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvilor.merchant.base.BaseApplication;

/**
 * Html.ImageGetter for a TextView: each &lt;img&gt; gets an empty placeholder at once, the image
 * is loaded with Glide and, when it arrives, scaled to the TextView's width and shown by setting
 * the text again. A src without a scheme is taken relative to the upload URL.
 */
public class TextViewImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public TextViewImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Made before the check, so a null or empty source still gets a drawable, one that stays
        // empty and draws nothing.
        final HolderDrawable holder = new HolderDrawable();
        if (source == null || source.isEmpty()) {
            return holder;
        }
        // The upload URL and the source are joined as they are, with no separator added, so
        // "img/a.png" is appended directly after getUploadUrl().
        String url = source.startsWith("http://") || source.startsWith("https://")
                ? source : BaseApplication.getInstance().getUploadUrl() + source;
        // Only success is handled here; if the load fails, the holder keeps zero size and draws
        // nothing.
        Glide.with(textView.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(textView.getResources(), resource);
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Before layout the view's width is 0, so maxWidth is not positive and the image
                // keeps its own size.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Multiplying before dividing keeps integer precision: a 1200x800 bitmap in a
                    // 600px text area gets height 800*600/1200 = 400 and width 600.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                // The holder's bounds size the span, and the inner drawable gets the same
                // rectangle so the bitmap fills it.
                holder.setBounds(0, 0, width, height);
                holder.drawable = drawable;
                // Setting the same text again lays the spans out with the new bounds.
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    /**
     * Stands in the text for the image until it has loaded, then draws it.
     */
    private static class HolderDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the holder may draw nothing at all, or a bitmap with transparent
            // pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
