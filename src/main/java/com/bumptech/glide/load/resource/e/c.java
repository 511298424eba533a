package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.h.a_2;
import com.bumptech.glide.load.engine.r;

import java.nio.ByteBuffer;

/**
 * An {@link d} that converts a {@link com.bumptech.glide.load.resource.d.c} to {@code byte[]} by
 * copying the bytes of its {@link ByteBuffer}.
 */
public class c implements d<com.bumptech.glide.load.resource.d.c, byte[]> {
  /**
   * The options argument is not used; the result depends only on the ByteBuffer of the input's
   * data.
   */
  @Override
  public r<byte[]> a(r<com.bumptech.glide.load.resource.d.c> toTranscode,
      com.bumptech.glide.load.f options) {
    com.bumptech.glide.load.resource.d.c gifData = toTranscode.c();
    ByteBuffer byteBuffer = gifData.c();
    // ByteBuffer转byte[]
    return new com.bumptech.glide.load.resource.a.b(a_2.a(byteBuffer));
  }
}
