// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.trackselection.TrackSelectionArray:
// the selected tracks, one slot per renderer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        // Only the count is kept; the selections themselves are dropped.
        this.length = trackSelections.length;
    }
}
