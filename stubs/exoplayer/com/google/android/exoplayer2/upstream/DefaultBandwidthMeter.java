// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter:
// counts the bytes its data sources read and estimates the bit rate from them.
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {

    private final long startMs = SystemClock.elapsedRealtime();
    private long bytes;

    @Override
    public synchronized long getBitrateEstimate() {
        long elapsedMs = SystemClock.elapsedRealtime() - startMs;
        // This averages over all the time since construction, idle time included: 1,000,000 bytes
        // over 4000 ms gives 2,000,000 bit/s.
        return bytes == 0 || elapsedMs <= 0 ? NO_ESTIMATE : bytes * 8000 / elapsedMs;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytesTransferred) {
        bytes += bytesTransferred;
    }
}
