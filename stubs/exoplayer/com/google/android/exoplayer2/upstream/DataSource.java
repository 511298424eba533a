// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DataSource: reads the bytes
// of a media file.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    /** Makes data sources. */
    interface Factory {

        DataSource createDataSource();
    }

    /** Opens the source; returns its length in bytes, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
