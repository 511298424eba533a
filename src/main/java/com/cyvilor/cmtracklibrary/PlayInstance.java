package com.cyvilor.cmtracklibrary;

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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;


/**
 * Each instance keeps the player it last created in its player field; the overloads without a
 * folder fall back to an entry of the static prefix list.
 */
public class PlayInstance {

    /**
     * 语音文件存放位置
     */
    private static List<String> mVolumeType = new ArrayList<>();

    /**
     * Fills the static list lazily on its first call, so indexes 0, 1 and 2 hold the Normal,
     * Double and Triple folder prefixes; each prefix ends with a slash because play appends the
     * file name directly after it.
     */
    private static List<String> getVolumeType() {
        if (mVolumeType.size() == 0) {
            mVolumeType.add("VoicesBank/Normal/");
            mVolumeType.add("VoicesBank/Double/");
            mVolumeType.add("VoicesBank/Triple/");
        }
        return mVolumeType;
    }

    /**
     * finishPlayback calls this callback, and the no-argument and Context-only constructors
     * leave it null.
     */
    private AudioPlayUtils.PlaybackCallback callback;
    /**
     * Set by the play methods and reset to null by finishPlayback; play(folder, clips) releases a
     * leftover player held here before making a new one.
     */
    SimpleExoPlayer player;
    TrackSelector trackSelector;
    MediaSource videoSource;
    /**
     * Used to create the player, the data source factory and the user agent string; it stays null
     * with the no-argument constructor until getInstance sets it.
     */
    private Context context;
    /**
     * These select the branch in finishPlayback: SUCCESS calls onPlaySuccess, and any other
     * value calls onPlayFail with the error text.
     */
    private final static int FAIL = 0;
    private final static int SUCCESS = 1;

    /**
     * Leaves context and callback null; getInstance can set them afterward.
     */
    public PlayInstance() {
    }

    public PlayInstance(Context context) {
        this.context = context;
    }

    public PlayInstance(Context context, AudioPlayUtils.PlaybackCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Stores the context and callback on this instance and also returns a separate new
     * PlayInstance built from them; play calls on the returned object use that object's own player
     * fields, not this one's.
     */
    public PlayInstance getInstance(Context context, AudioPlayUtils.PlaybackCallback callback) {
        this.callback = callback;
        this.context = context;
        return new PlayInstance(context, callback);
    }

    /**
     * Callback first, then cleanup: the player is released and all three playback fields are
     * nulled so the next play starts from scratch. Any exception thrown by the callback or by
     * release lands in the catch, which reports the cause text through onPlayFail.
     */
    private void finishPlayback(int result, String error) {
        try {
            if (result == SUCCESS) {
                callback.onPlaySuccess();
            } else {
                callback.onPlayFail(error);
            }
            if (player != null) {
                player.release();
            }
            player = null;
            trackSelector = null;
            videoSource = null;
        } catch (Exception e) {
            // Prefers the wrapped cause, so a wrapper exception whose cause is an IOException
            // reports the IOException's text; with no cause the exception itself is used.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            callback.onPlayFail(cause.toString());
            Log.e("play Exception", cause.toString());
            e.printStackTrace();
        }
    }

    /**
     * 合并播放音频
     *
     * @param clips
     */
    public void play(List<String> clips) {
        // Uses the folder prefix at index AudioPlayUtils.NORMAL of the list from getVolumeType.
        play(getVolumeType().get(AudioPlayUtils.NORMAL), clips);
    }

    /**
     * 合并播放音频
     *
     * @param folder
     * @param clips
     */
    public void play(String folder, List<String> clips) {
        // Plays every name in clips in list order as one continuous playback under the asset
        // folder. onPlaySuccess fires once, after the last item ends, and an error ends the whole
        // sequence.
        try {
            Log.v("play", "step 1");
            //1.创建一个默认的 TrackSelector
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            //2.创建ExoPlayer的实例,每次播放时都需要调用
            Log.v("play", "step 2");
            // A player left from an earlier call on this instance is released first, so it stops
            // before the new sequence starts.
            if (player != null) {
                player.release();
                player = null;
            }
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            // 测量带宽
            DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
            //为了播放流视频，首先需要创建一个DataSource.Factory
            // 产生一个DataSource的实例
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "cyvilor"), bandwidthMeter2);
            //3.创建视频源
            Collection videoSources = new ArrayList<>();
            for (int i = 0; i < clips.size(); i++) {
                MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                        createMediaSource(Uri.parse("file:///android_asset/" + folder + clips.get(i)));
                videoSources.add(mediaSource);
            }
            Log.v("play", "step 3");
            //4.准备播放,如果没有被调用，ExoPlayer则播放无效
            ConcatenatingMediaSource concatenatingMediaSources = new ConcatenatingMediaSource();
            // All sources are added before prepare, so the player sees the full sequence in list
            // order from the start.
            concatenatingMediaSources.addMediaSources(videoSources);
            player.prepare(concatenatingMediaSources);
            // With playWhenReady true, playback starts by itself once the first item has buffered;
            // no further call is needed.
            player.setPlayWhenReady(true);
            Log.v("play", "step 4");
            // 5. Set the ExoPlayer.EventListener to listen.
            player.addListener(new Player.DefaultEventListener() {
                // 如果多个视频接续播放，每次视频的切换会调用
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    super.onTimelineChanged(timeline, manifest, reason);
                    Log.e("ExoplayerUtils", "onTimelineChanged");
                }

                // This and the other overrides that only log just call the default; in this
                // listener, only onPlayerStateChanged and onPlayerError reach the callback.
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    super.onTracksChanged(trackGroups, trackSelections);
                    Log.e("ExoplayerUtils", "onTracksChanged");
                }

                // 暂停或者正在读取时调用，缓存时调用
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    super.onLoadingChanged(isLoading);
                    Log.e("ExoplayerUtils", "onLoadingChanged");
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    Log.e("ExoplayerUtils", "onPlayerStateChanged");
                    //播放完成时调用
                    if (playbackState == Player.STATE_ENDED) {
                        Log.e("ExoplayerUtils", "STATE_ENDED");
                        // STATE_ENDED is reported once the last item of the concatenated source
                        // has finished, not at each item boundary, so success is reported once for
                        // the whole list.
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

                //播放错误时，调用
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    super.onPlayerError(error);
                    Log.e("ExoplayerUtils", "onPlayerError");
                    // The player error's cause text becomes the failure message passed to
                    // onPlayFail.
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
        } catch (Exception e) {
            // Failures while building the player or the sources are routed through finishPlayback
            // as a failure, so the caller sees them through the callback rather than as a thrown
            // exception.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e("play Exception", cause.toString());
            finishPlayback(FAIL, cause.toString());
            e.printStackTrace();
        }
    }

    /**
     * 播放准备好，准备音频源
     */
    public void play(String name) {
        // Single-file variant that uses the folder prefix at index AudioPlayUtils.NORMAL.
        play(getVolumeType().get(AudioPlayUtils.NORMAL), name);
    }

    /**
     * Same steps as the list overload but for one file: the source is kept in videoSource, which
     * finishPlayback clears, and the ended and error handling match the list version.
     */
    public void play(String folder, String name) {
        try {
            //1.创建一个默认的 TrackSelector
            //创建带宽
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            //创建轨道选择工厂
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            //创建轨道选择器实例
            trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            //2.创建ExoPlayer的实例,每次播放时都需要调用
            player =
                    ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            // 测量带宽
            DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
            //为了播放流视频，首先需要创建一个DataSource.Factory
            // 产生一个DataSource的实例
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "cyvilor"), bandwidthMeter2);
            //3.创建视频源
            videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).
                    createMediaSource(Uri.parse("file:///android_asset/" + folder + name));
            //4.准备播放,如果没有被调用，ExoPlayer则播放无效
            player.setPlayWhenReady(true);
            // playWhenReady was set just before, so the file starts as soon as prepare has
            // buffered it; the two calls work in either order.
            player.prepare(videoSource);
            // 5. Set the ExoPlayer.EventListener to listen.
            player.addListener(new Player.DefaultEventListener() {
                // 如果多个视频接续播放，每次视频的切换会调用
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

                // 暂停或者正在读取时调用，缓存时调用
                @Override
                public void onLoadingChanged(boolean isLoading) {
                    super.onLoadingChanged(isLoading);
                    Log.e("ExoplayerUtils", "onLoadingChanged");
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    Log.e("ExoplayerUtils", "onPlayerStateChanged");
                    //播放完成时调用
                    if (playbackState == Player.STATE_ENDED) {
                        Log.e("ExoplayerUtils", "STATE_ENDED");
                        // With a single source, STATE_ENDED means that one file has played to its
                        // end.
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

                //播放错误时，调用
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
        } catch (Exception e) {
            // Setup errors become a failure report, as in the list overload.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e("play Exception", cause.toString());
            finishPlayback(FAIL, cause.toString());
            e.printStackTrace();
        }
    }

}
