// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.Timeline: the structure of the
// prepared media, one window per source.
package com.google.android.exoplayer2;

public abstract class Timeline {

    /**
     * The library's Timeline also declares window and period accessors; only the count exists
     * here.
     */
    public abstract int getWindowCount();
}
