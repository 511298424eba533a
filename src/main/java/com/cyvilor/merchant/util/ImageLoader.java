package com.cyvilor.merchant.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.GlideHelper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.b;

public class ImageLoader {

    public static void display (Context context, Object url, ImageView view) {
        displayWithPlaceholder(context, url, R.drawable.bg_upload_bank_photo, view);
    }

    public static void displayWithPlaceholder (Context context, Object url, int resId, ImageView view) {
        com.bumptech.glide.load.d transform = new com.bumptech.glide.load.d<>(
                new com.bumptech.glide.load.resource.bitmap.h(),
                new RoundedCornersTransformation(10, 0)
        );

        GlideHelper.with(context)
                .b(url)
                .b(com.bumptech.glide.f.e.a(transform))
                .a(com.bumptech.glide.load.engine.h.b)
                .b(resId)
                .a(resId)
                .a(true)
                .a(view);
    }

    public static void displayRounded (Context context, Object url, int placeholderResId, ImageView view,
                                       RoundedCornersTransformation.CornerType cornerType) {
        com.bumptech.glide.load.d transform = new com.bumptech.glide.load.d<>(
                new com.bumptech.glide.load.resource.bitmap.h(),
                new RoundedCornersTransformation(10, 0, cornerType)
        );

        GlideHelper.with(context)
                .b(url)
                .b(com.bumptech.glide.f.e.a(transform))
                .a(com.bumptech.glide.load.engine.h.a)
                .b(placeholderResId)
                .a(placeholderResId)
                .a(false)
                .a(view);
    }

    public static void displayNoTransform (Context context, Object url, int placeholderResId, ImageView view) {
        displayWithOptions(context, url, placeholderResId, false, view);
    }

    public static void displayWithOptions (Context context, Object url, int placeholderResId,
                                           boolean isThumbNail, ImageView view) {
        com.bumptech.glide.load.d transform = new com.bumptech.glide.load.d<>(
                new com.bumptech.glide.load.resource.bitmap.h(),
                new b()
        );
        if (isThumbNail) {
            GlideHelper.with(context)
                    .b(url)
                    .b(com.bumptech.glide.f.e.a(transform))
                    .a(placeholderResId)
                    .b(e_2.b(context).a(Integer.valueOf(placeholderResId)))
                    .a(view);
        } else {
            GlideHelper.with(context)
                    .b(url)
                    .b(com.bumptech.glide.load.resource.b.c.c())
                    .b(com.bumptech.glide.f.e.a(transform))
                    .a(placeholderResId)
                    .a(com.bumptech.glide.load.engine.h.b)
                    .a(true)
                    .b(e_2.b(context).a(Integer.valueOf(placeholderResId)))
                    .a(view);
        }
    }
}
