// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.MediaSource: media that a
// player can prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
