package com.bumptech.glide.load.resource.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.h.h;
import com.bumptech.glide.load.engine.r;
import com.bumptech.glide.load.resource.bitmap.p;

// 把Bitmap资源转换成BitmapDrawable资源
public class b implements d<Bitmap, BitmapDrawable> {
  private final Resources resources;
  private final com.bumptech.glide.load.engine.a.e bitmapPool;

  /**
   * The resources and the bitmap pool are fixed here and shared by every call to a.
   */
  public b(Resources resources, com.bumptech.glide.load.engine.a.e bitmapPool) {
    this.resources = h.a(resources);
    this.bitmapPool = h.a(bitmapPool);
  }

  /**
   * The options argument is not consulted.
   */
  @Override
  public r<BitmapDrawable> a(r<Bitmap> toTranscode, com.bumptech.glide.load.f options) {
    return p.a(resources, bitmapPool, toTranscode.c());
  }

}
