// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.SimpleExoPlayer. It decodes and plays
// no audio: it steps through the items of the prepared source in order, reading each one through
// its DataSource (so a missing file fails as it would in a real player), and reports its states
// (BUFFERING, READY, ENDED), item changes and errors to its listeners like a player would.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SimpleExoPlayer implements Player {

    /** Loads items off the event thread, as a player's loader thread does. */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ExoPlayer:Loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Events run on the Looper of the thread that made the player, else the main Looper. */
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    private volatile boolean released;
    // The fields below are touched only on the event thread.
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private List<ExtractorMediaSource> items = new ArrayList<>();
    private int currentIndex;
    /** Increased on each prepare, so the outcome of an older load is dropped. */
    private int generation;
    /** The current item has loaded and waits for playWhenReady. */
    private boolean currentLoaded;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Prepares the source (an item or a ConcatenatingMediaSource of them) and starts loading it. */
    public void prepare(final MediaSource mediaSource) {
        final List<ExtractorMediaSource> sourceItems = new ArrayList<>();
        flatten(mediaSource, sourceItems);
        post(new Runnable() {
            @Override
            public void run() {
                generation++;
                items = sourceItems;
                currentIndex = 0;
                currentLoaded = false;
                setState(STATE_BUFFERING);
                for (EventListener listener : listeners) {
                    listener.onLoadingChanged(true);
                }
                Timeline timeline = new Timeline() {
                    @Override
                    public int getWindowCount() {
                        return sourceItems.size();
                    }
                };
                for (EventListener listener : listeners) {
                    listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                    listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
                }
                loadCurrent();
            }
        });
    }

    @Override
    public void setPlayWhenReady(final boolean playWhenReady) {
        // Here the new value and its onPlayerStateChanged arrive later, on the event Looper; the
        // library's player updates the value and notifies listeners within the call itself.
        post(new Runnable() {
            @Override
            public void run() {
                if (SimpleExoPlayer.this.playWhenReady == playWhenReady) return;
                SimpleExoPlayer.this.playWhenReady = playWhenReady;
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
                if (playWhenReady && currentLoaded) {
                    playCurrent();
                }
            }
        });
    }

    /** Stops at once: no event follows, even one already on its way. */
    @Override
    public void release() {
        released = true;
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void loadCurrent() {
        if (currentIndex >= items.size()) {
            end();
            return;
        }
        final ExtractorMediaSource item = items.get(currentIndex);
        final int loadGeneration = generation;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    item.load();
                } catch (IOException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new IOException(e);
                }
                final IOException loadError = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGeneration != generation) return;
                        if (loadError != null) {
                            fail(loadError);
                        } else {
                            currentLoaded = true;
                            setState(STATE_READY);
                            // An item counts as played as soon as it has loaded. No playback time
                            // passes, so items end back to back at the speed they can be read.
                            if (playWhenReady) {
                                playCurrent();
                            }
                        }
                    }
                });
            }
        });
    }

    /** The current item has played: on to the next one, or the end. */
    private void playCurrent() {
        currentLoaded = false;
        currentIndex++;
        if (currentIndex < items.size()) {
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            loadCurrent();
        } else {
            end();
        }
    }

    private void end() {
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        setState(STATE_ENDED);
    }

    private void fail(IOException cause) {
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        playbackState = STATE_IDLE;
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        for (EventListener listener : listeners) {
            if (released) return;
            listener.onPlayerStateChanged(playWhenReady, STATE_IDLE);
        }
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (EventListener listener : listeners) {
            if (released) return;
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void post(final Runnable r) {
        if (released) return;
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    r.run();
                }
            }
        });
    }

    /**
     * Sources of any other type are dropped without notice and never played; the library's player
     * prepares any MediaSource.
     */
    private static void flatten(MediaSource source, List<ExtractorMediaSource> out) {
        if (source instanceof ExtractorMediaSource) {
            out.add((ExtractorMediaSource) source);
        } else if (source instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource concatenating = (ConcatenatingMediaSource) source;
            for (int i = 0; i < concatenating.getSize(); i++) {
                flatten(concatenating.getMediaSource(i), out);
            }
        }
    }
}
