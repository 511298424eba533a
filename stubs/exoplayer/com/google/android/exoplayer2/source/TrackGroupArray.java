// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.TrackGroupArray: the tracks
// of the current item (the stand-in exposes none).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /**
     * This is always 0 here; the library's length counts the groups it was built with.
     */
    public final int length = 0;

    private TrackGroupArray() {}
}
