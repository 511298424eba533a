package com.cyvilor.cmtracklibrary.pos;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds one ExoPlayer per play call. The player is released in finishPlayback when playback
 * ends or fails, and only then is the callback told.
 */
public class PlayInstance {
    /**
     * Result codes passed to finishPlayback to choose between the success and failure callbacks.
     */
    private static final int FAIL = 0;
    private static final int SUCCESS = 1;
    /**
     * The current player; null before the first play and again after finishPlayback.
     */
    SimpleExoPlayer player ;
    /**
     * Per-clip sources built by the list overload, in the order of the given names.
     */
    Collection<MediaSource> mediaSources;
    TrackSelector trackSelector;
    /**
     * Set only by the single-file overload; the list overload builds a local
     * ConcatenatingMediaSource of the same name instead.
     */
    MediaSource videoSource;
    private Context context;
    private AudioPlayUtils.PlaybackCallback callback;
    /**
     * Holds the same prefixes, in the same order, as AudioPlayUtils, so AudioPlayUtils.NORMAL
     * selects VoicesBank/Normal/ here too.
     */
    private static List<String> mVolumeType = new ArrayList<>();

    static {
        mVolumeType.add("VoicesBank/Normal/");
        mVolumeType.add("VoicesBank/Double/");
        mVolumeType.add("VoicesBank/Triple/");
    }


    /**
     * Leaves context and callback null; play needs a context to build a player, and finishPlayback
     * needs a callback to report.
     */
    public PlayInstance(){}
    public PlayInstance(Context context){
        this.context = context;
    }
    /**
     * finishPlayback calls callback unconditionally, so an instance that will play needs its
     * callback set here.
     */
    public PlayInstance(Context context, AudioPlayUtils.PlaybackCallback callback){
        this.callback = callback;
        this.context = context;
    }
    /**
     * Stores the arguments on this instance and also returns a separate new instance built from
     * them; the two do not share a player.
     */
    public PlayInstance getInstance(
            Context context,
            AudioPlayUtils.PlaybackCallback callback
    ){
        this.callback = callback;
        this.context = context;
        return new PlayInstance(context, callback);
    }



    /**
     * Called from the listener when playback ends or fails. The player is released first so its
     * resources are freed before the callback runs. Nulling the fields means a later play on this
     * instance starts from a fresh player.
     */
    private void finishPlayback(int result, String error) {


        player.release();
        player = null;
        mediaSources = null;
        trackSelector= null;

        videoSource= null;

        if (result == SUCCESS) {
            callback.onPlaySuccess();
        } else {
            callback.onPlayFail(error);
        }
    }
    /**
     * Uses the Normal voice-bank prefix.
     */
    public void play(List<String> list){
        play( mVolumeType.get(AudioPlayUtils.NORMAL), list);
    }
    /**
     * playtype is joined directly to each name, so it needs its trailing slash, for example
     * "VoicesBank/Normal/" plus "ding.ogg".
     */
    public void play(String playtype , List<String> list){
        // A second call on the same instance releases the running player, so the new clip list
        // replaces the old one instead of overlapping it.
        if (player != null) {
            player.release();
        }
        //1.创建带宽
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        //2.创建轨道
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        //3.创建轨道选择器
        trackSelector = new DefaultTrackSelector(factory);
        //4.创建播放器
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        //5.创建dataSource
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, "cyvilor"), defaultBandwidthMeter);
        mediaSources = new ArrayList<>();
        //6.播放器加载资源
        for (int i = 0; i <  list.size(); i++) {
            MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                    createMediaSource(Uri.parse("file:///android_asset/" + playtype+list.get(i)));
            mediaSources.add(videoSource);
        }
        // The concatenated source plays its children in the order they were added, so clip order
        // follows the order of list.
        MediaSource videoSource = new ConcatenatingMediaSource();

        ((ConcatenatingMediaSource)videoSource).addMediaSources(mediaSources);
        // Setting play-when-ready before prepare starts playback as soon as the first clip is
        // buffered.
        player.setPlayWhenReady(true);
        player.prepare(videoSource);
        player.addListener(new Player.DefaultEventListener(){
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                super.onTimelineChanged(timeline, manifest, reason);
                Log.e("ExoplayerUtils", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                super.onTracksChanged(trackGroups, trackSelections);
                Log.e("ExoplayerUtils", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                super.onLoadingChanged(isLoading);
                Log.e("ExoplayerUtils", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                Log.e("ExoplayerUtils", "onPlayerStateChanged");
                // Reached after the last clip of the concatenation ends, so this is the success
                // report for the whole list.
                if (playbackState == Player.STATE_ENDED){
                    Log.e("ExoplayerUtils", "STATE_ENDED");
                    finishPlayback(SUCCESS, "");
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                super.onRepeatModeChanged(repeatMode);
                Log.e("ExoplayerUtils", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                Log.e("ExoplayerUtils", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                Log.e("ExoplayerUtils", "onPlayerError");
                // Reports failure with the text of the error's underlying cause.
                finishPlayback(FAIL, error.getCause().toString());
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                super.onPositionDiscontinuity(reason);
                Log.e("ExoplayerUtils", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                super.onPlaybackParametersChanged(playbackParameters);
                Log.e("ExoplayerUtils", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                super.onSeekProcessed();
                Log.e("ExoplayerUtils", "onSeekProcessed");
            }
        });

    }
    /**
     * Uses the Normal voice-bank prefix.
     */
    public void play(String filename){
        play( mVolumeType.get(AudioPlayUtils.NORMAL), filename);
    }
    /**
     * Uses the same player setup as the list overload, but for one file, kept in the videoSource
     * field. The same listener rules apply, so callback must be set.
     */
    public void play(String playtype , String filename){
        if (player != null) {
            player.release();
        }
        //1.创建带宽
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        //2.创建轨道
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        //3.创建轨道选择器
        trackSelector = new DefaultTrackSelector(factory);
        //4.创建播放器
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        //5.创建dataSource
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context, Util.getUserAgent(context, "cyvilor"), defaultBandwidthMeter);
        videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                createMediaSource(Uri.parse("file:///android_asset/" + playtype+filename));


        //6.播放器加载资源
        player.setPlayWhenReady(true);
        player.prepare(videoSource);
        player.addListener(new Player.DefaultEventListener(){
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                super.onTimelineChanged(timeline, manifest, reason);
                Log.e("ExoplayerUtils", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                super.onTracksChanged(trackGroups, trackSelections);
                Log.e("ExoplayerUtils", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                super.onLoadingChanged(isLoading);
                Log.e("ExoplayerUtils", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                Log.e("ExoplayerUtils", "onPlayerStateChanged");
                if (playbackState == Player.STATE_ENDED){
                    Log.e("ExoplayerUtils", "STATE_ENDED");
                    // The single file has finished; success is reported after the player is
                    // released.
                    finishPlayback(SUCCESS, "");
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                super.onRepeatModeChanged(repeatMode);
                Log.e("ExoplayerUtils", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                Log.e("ExoplayerUtils", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                Log.e("ExoplayerUtils", "onPlayerError");
                finishPlayback(FAIL, error.getCause().toString());
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                super.onPositionDiscontinuity(reason);
                Log.e("ExoplayerUtils", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                super.onPlaybackParametersChanged(playbackParameters);
                Log.e("ExoplayerUtils", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                super.onSeekProcessed();
                Log.e("ExoplayerUtils", "onSeekProcessed");
            }
        });

    }



}
