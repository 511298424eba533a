/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource without copying pixels: the
 * bitmap is taken out of the input resource and wrapped, together with the Resources and the pool
 * given at construction, in a LazyBitmapDrawableResource that produces the drawable when asked.
 */
package com.bumptech.glide.load.resource.e;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

// 把Bitmap资源转换成BitmapDrawable资源
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;
  private final BitmapPool bitmapPool;

  /**
   * The resources and the bitmap pool are fixed here and shared by every call to transcode.
   */
  public BitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
    // checkNotNull throws at construction, not at the first transcode, if either argument is null.
    this.resources = Preconditions.checkNotNull(resources);
    this.bitmapPool = Preconditions.checkNotNull(bitmapPool);
  }

  /**
   * The options argument is not consulted.
   */
  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
    // Only the bitmap is passed on, not the input Resource wrapper itself.
    return LazyBitmapDrawableResource.obtain(resources, bitmapPool, toTranscode.get());
  }

}
