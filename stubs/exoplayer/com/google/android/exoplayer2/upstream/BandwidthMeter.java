// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.BandwidthMeter: estimates the
// bandwidth of transfers.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {

    /** Estimated bits per second, or NO_ESTIMATE. */
    long getBitrateEstimate();

    long NO_ESTIMATE = -1;
}
