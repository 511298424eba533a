// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2.8
// is not served): why playback failed; getCause() is the underlying error.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    /** The media could not be loaded. */
    public static final int TYPE_SOURCE = 0;

    /**
     * Always TYPE_SOURCE in this stub; ExoPlayer also has renderer and unexpected failure types.
     */
    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
