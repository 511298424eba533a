/*
 * Supports a segmented video recorder: it opens a camera whose preview size is matched to a
 * TextureView, hands out timestamped file paths in a temp folder under DownloadConfig.ROOT_DIR,
 * and later joins every clip in that folder into result.mp4 beside it. mergeTempVideos
 * concatenates audio and video tracks in file-name order and empties the temp folder only after
 * the merged file is written. compressResult runs that merge and then compresses the output. Each
 * temp-folder method first checks that external storage is mounted and otherwise does nothing.
 */
package com.cyvilor.merchant.util;

import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.TextureView;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.util.compressor.video.SiliCompressor;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CameraHelper {

    /**
     * Picks the size nearest the requested height whose aspect ratio is within 0.1 of width/height
     * and that is also a preview size; if none matches the ratio, the nearest height among
     * preview-supported choices wins regardless of shape, and null comes back when no choice is a
     * preview size. For 1280x720 the target is 1.78: 640x480 (1.33) is skipped, 1920x1080 differs
     * by 360 and 1280x720 by 0, so 1280x720 is chosen. Ties keep the earlier entry because the
     * test is strict.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> choices, List<Camera.Size> previewChoices, int width, int height) {
        final double ASPECT_RATIO_TOLERANCE = 0.1;
        double targetRatio = (double) width / height;
        // With no video size list, the preview sizes serve as the candidates.
        if (choices == null) choices = previewChoices;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        // Try to find an size match aspect ratio and size
        for (Camera.Size size : choices) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_RATIO_TOLERANCE) continue;
            if (Math.abs(size.height - height) < minDiff && previewChoices.contains(size)) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : choices) {
                // The size must also be a supported preview size
                if (Math.abs(size.height - height) < minDiff && previewChoices.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    public static Camera openCamera(int facing, TextureView textureView) {
        // facing is passed straight to Camera.open as the camera id.
        Camera camera = Camera.open(facing);
        try {
            Camera.Parameters params = camera.getParameters();
            // continuous video focus
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            params.set("cam_mode", 1);
            List<Camera.Size> previewList = params.getSupportedPreviewSizes();
            Camera.Size size = chooseOptimalSize(params.getSupportedVideoSizes(), previewList, textureView.getWidth(), textureView.getHeight());
            params.setPreviewSize(size.width, size.height);
            camera.setParameters(params);
        } catch (Exception e) {
            // Any failure while configuring, including a null size from chooseOptimalSize, leaves
            // the camera on its default parameters instead of aborting.
            e.printStackTrace();
        }
        // Applied outside the try so the preview is rotated 90 degrees even when parameter setup
        // failed.
        camera.setDisplayOrientation(90);
        return camera;
    }

    /**
     * Builds but does not create a path: type 1 gives IMG_ plus a yyyyMMdd_HHmmss stamp and .jpg,
     * type 2 gives VID_ plus the stamp and .mp4, and any other type or an uncreatable folder gives
     * null. The stamp has one-second resolution, so two calls within the same second return the
     * same name.
     */
    public static File getOutputMediaFile(int type) {
        File mediaFile = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File mediaStorageDir = new File(DownloadConfig.ROOT_DIR, "temp");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()){
                    Log.d("CameraSample", "failed to create directory");
                    return mediaFile;
                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            if (type == 1) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");
            } else if(type == 2) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_"+ timeStamp + ".mp4");
            }
        }
        return mediaFile;
    }

    public static void clearTempFiles() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File mediaStorageDir = new File(DownloadConfig.ROOT_DIR, "temp");
            if (mediaStorageDir.exists()) {
                File [] temps = mediaStorageDir.listFiles();
                if (temps != null && temps.length > 0) {
                    for (File file : temps) {
                        // Deletion results are ignored and only direct entries of the temp folder
                        // are touched.
                        file.delete();
                    }
                }
            }
        }
    }

    public static File mergeTempVideos() {
        File result = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File mediaStorageDir = new File(DownloadConfig.ROOT_DIR, "temp");
            if (mediaStorageDir.exists()) {
                File[] temps = mediaStorageDir.listFiles();
                if (temps == null || temps.length == 0) return result;
                try {
                    List files = Arrays.asList(temps);
                    // Files sort by path name; the zero-padded yyyyMMdd_HHmmss stamps make that
                    // the recording order, so clips are joined chronologically.
                    Collections.sort(files);
                    // Written to ROOT_DIR rather than the temp folder so the clearTempFiles call
                    // below does not delete it; any earlier result is replaced.
                    result = new File(DownloadConfig.ROOT_DIR, "result.mp4");
                    if (result.exists()) result.delete();
                    result.createNewFile();
                    List<Movie> movies = new ArrayList<>();
                    for (int i=0; i<files.size(); ++i) {
                        movies.add(MovieCreator.build(((File)files.get(i)).getAbsolutePath()));
                    }
                    List<Track> videoTracks = new LinkedList<>();
                    List<Track> audioTracks = new LinkedList<>();
                    for (Movie m : movies) {
                        for (Track t : m.getTracks()) {
                            // mp4parser labels sound tracks soun and video tracks vide; tracks of
                            // any other type are dropped from the merge.
                            if (t.getHandler().equals("soun")) {
                                audioTracks.add(t);
                            }
                            if (t.getHandler().equals("vide")) {
                                videoTracks.add(t);
                            }
                        }
                    }
                    Movie mergedMovie = new Movie();
                    if (audioTracks.size() > 0) {
                        // AppendTrack joins the per-file tracks end to end in list order, giving
                        // one continuous audio track and one continuous video track.
                        mergedMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                    }

                    if (videoTracks.size() > 0) {
                        mergedMovie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                    }

                    Container container = new DefaultMp4Builder().build(mergedMovie);

                    FileChannel fileChannel = new RandomAccessFile(result, "rw").getChannel();
                    container.writeContainer(fileChannel);
                    fileChannel.close();
                    // Temp clips are removed only after the merged file is written; on any
                    // exception they stay in place and null is returned.
                    clearTempFiles();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
        }
        return result;
    }

    public static File compressResult() {
        // A null merge result makes the compress call below throw, which the catch turns into a
        // null return.
        File result = mergeTempVideos();
        File compressed = null;
        try {
            LogUtils.error("video_debug", "Original file size: "+ CommonUtils.getFileSizeText(result));
            // The compressed copy goes into the merged file's folder, and its path is whatever the
            // compressor returns.
            String out = SiliCompressor.with(BaseApplication.getAppContext()).compressVideo(result.getAbsolutePath(), result.getParentFile().getAbsolutePath());
            compressed = new File(out);
            LogUtils.error("video_debug", "Compress file size: "+ CommonUtils.getFileSizeText(compressed));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return compressed;
    }
}
