// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.ConcatenatingMediaSource:
// several sources played one after another.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources.addAll(Arrays.asList(mediaSources));
    }

    /** Appends the sources, in their iteration order. */
    public synchronized void addMediaSources(Collection<MediaSource> mediaSources) {
        // Sources added after the player's prepare are never played here, because the player
        // copied the list at prepare time.
        this.mediaSources.addAll(mediaSources);
    }

    public synchronized int getSize() {
        return mediaSources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }
}
