/*
 * Loads images into ImageView instances through GlideHelper. Every variant center-crops first and
 * then applies either a rounded-corner crop or a circular crop. display passes a fixed drawable to
 * displayWithPlaceholder, and displayCircleNoCache calls displayCircle with useCache false. The
 * variants differ mainly in caching: displayWithPlaceholder and the uncached circle path bypass
 * both the memory and disk caches, so each call fetches and transforms the source again, while
 * displayRounded caches everything. url is an Object and is handed to load unchanged.
 */
package com.cyvilor.merchant.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.GlideHelper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageLoader {

    public static void display (Context context, Object url, ImageView view) {
        displayWithPlaceholder(context, url, R.drawable.bg_upload_bank_photo, view);
    }

    public static void displayWithPlaceholder (Context context, Object url, int resId, ImageView view) {
        // CenterCrop runs before rounding, so the corners are cut from the already cropped bitmap;
        // 10 is the corner radius and 0 the margin given to RoundedCornersTransformation.
        com.bumptech.glide.load.MultiTransformation transform = new com.bumptech.glide.load.MultiTransformation<>(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new RoundedCornersTransformation(10, 0)
        );

        // The same resId is used as both the placeholder and the error image, so a failed load
        // leaves the placeholder showing.
        GlideHelper.with(context)
                .load(url)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transform))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .error(resId)
                .placeholder(resId)
                .skipMemoryCache(true)
                .into(view);
    }

    public static void displayRounded (Context context, Object url, int placeholderResId, ImageView view,
                                       RoundedCornersTransformation.CornerType cornerType) {
        // Uses the same radius and margin as displayWithPlaceholder, but cornerType limits the
        // rounding to the chosen corners.
        com.bumptech.glide.load.MultiTransformation transform = new com.bumptech.glide.load.MultiTransformation<>(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new RoundedCornersTransformation(10, 0, cornerType)
        );

        GlideHelper.with(context)
                .load(url)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transform))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .skipMemoryCache(false)
                .into(view);
    }

    public static void displayCircleNoCache (Context context, Object url, int placeholderResId, ImageView view) {
        displayCircle(context, url, placeholderResId, false, view);
    }

    public static void displayCircle (Context context, Object url, int placeholderResId,
                                      boolean useCache, ImageView view) {
        com.bumptech.glide.load.MultiTransformation transform = new com.bumptech.glide.load.MultiTransformation<>(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new CropCircleTransformation()
        );
        // With useCache the request keeps Glide's default caching; otherwise it skips both caches
        // and cross-fades the result in.
        if (useCache) {
            GlideHelper.with(context)
                    .load(url)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transform))
                    .placeholder(placeholderResId)
                    .thumbnail(Glide.with(context).load(Integer.valueOf(placeholderResId)))
                    .into(view);
        } else {
            GlideHelper.with(context)
                    .load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transform))
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .thumbnail(Glide.with(context).load(Integer.valueOf(placeholderResId)))
                    .into(view);
        }
    }
}
