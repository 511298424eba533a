// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.trackselection.TrackSelection: a
// choice among the tracks of a group.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    /** Makes track selections. */
    interface Factory {
    }
}
