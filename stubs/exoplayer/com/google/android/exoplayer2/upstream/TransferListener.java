// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.TransferListener: told of the
// bytes a data source moves.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {

    /**
     * Only byte counts are signalled here; the library's listener is also told when each transfer
     * starts and ends.
     */
    void onBytesTransferred(S source, int bytesTransferred);
}
