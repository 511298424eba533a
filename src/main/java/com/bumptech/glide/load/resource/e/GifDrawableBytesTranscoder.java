/*
 * Serves requests for GIF output as raw bytes: the bytes come from the GifDrawable's buffer, so
 * the result is the encoded GIF data rather than a rendered frame.
 */
package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * A {@link ResourceTranscoder} that converts a {@link GifDrawable} to {@code byte[]} by
 * copying the bytes of its {@link ByteBuffer}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  /**
   * The options argument is not used; the result depends only on the ByteBuffer of the input's
   * data.
   */
  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
    // Only the buffer is read; the drawable's frames, size and playback state play no part in the
    // bytes returned.
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // ByteBuffer转byte[]
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
