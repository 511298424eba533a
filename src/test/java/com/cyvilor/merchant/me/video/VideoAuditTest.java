/*
 * Drives the store video audit from the audit screen through the recorder to the upload, with a
 * recorder shadow that writes a real one-frame MP4 when recording stops. The shadow is registered
 * through @Config, so the file the app uploads starts with an ftyp box, which the first test
 * checks in the server's uploads. waitingForVideo sets up the phone (mounted storage, a back
 * camera on id 0 and a QUALITY_HIGH profile for it) and sets the store's status. openRecorder and
 * record then drive the capture button and the start/pause control. One test covers a first-time
 * upload that ends on the home screen. The other covers re-recording after a refusal, where the
 * recorder returns RESULT_OK to the audit screen.
 */
package com.cyvilor.merchant.me.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.me.auth.StoreAuthTest;
import com.cyvilor.merchant.util.PrefsManager;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = VideoAuditTest.RecordingMediaRecorder.class)
public class VideoAuditTest {

    /**
     * The device's recorder: what it records between start and stop is written, when it stops, to
     * its output file as a small MP4 (one video frame).
     */
    @Implements(MediaRecorder.class)
    public static class RecordingMediaRecorder extends ShadowMediaRecorder {
        /**
         * On stop, the recorder replaces whatever it would have produced with a one-track movie
         * built from OneFrame.
         */
        @Implementation
        @Override
        protected void stop() {
            // The parent stop runs first so the shadow's own recording state ends as usual; only
            // then is the output file written.
            super.stop();
            Movie movie = new Movie();
            movie.addTrack(new OneFrame());
            // The file goes to the path the app gave as the recorder's output. try-with-resources
            // closes it before stop returns, so the app reads a complete file, and an IOException
            // is rethrown unchecked because stop declares none.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // DefaultMp4Builder writes the file-type box first, which is what puts "ftyp" at
                // bytes 4 to 7 of the upload.
                new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One 16x16 frame of a second's length. */
    static class OneFrame extends AbstractTrack {
        /**
         * Width, height and timescale live in this metadata and are handed out through
         * getTrackMetaData.
         */
        private final TrackMetaData metaData = new TrackMetaData();
        /**
         * The box holds the single 16x16 visual entry that describes the track's samples.
         */
        private final SampleDescriptionBox descriptions = new SampleDescriptionBox();

        OneFrame() {
            super("camera");
            // A timescale of 30 with one sample lasting 30 units makes the track exactly one
            // second long.
            metaData.setTimescale(30);
            metaData.setWidth(16);
            metaData.setHeight(16);
            // The entry repeats the 16x16 size of the track metadata so that both places describe
            // the same frame.
            VisualSampleEntry entry = new VisualSampleEntry(VisualSampleEntry.TYPE3);
            entry.setWidth(16);
            entry.setHeight(16);
            descriptions.addBox(entry);
        }

        @Override
        public SampleDescriptionBox getSampleDescriptionBox() {
            return descriptions;
        }

        @Override
        public long[] getSampleDurations() {
            // There is one duration for the one sample returned by getSamples; the two arrays must
            // stay the same length.
            return new long[] {30};
        }

        @Override
        public TrackMetaData getTrackMetaData() {
            return metaData;
        }

        @Override
        public String getHandler() {
            // The "vide" handler marks the track as video in the built file.
            return "vide";
        }

        @Override
        public List<Sample> getSamples() {
            // A new single-sample list is built on each call, holding a fixed six-byte payload.
            return Collections.<Sample>singletonList(new SampleImpl(ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x65, 0x10})));
        }

        @Override
        public void close() {
        }
    }

    /** A merchant whose store waits for its video, on a phone with a camera and storage. */
    private static ServerState.Store waitingForVideo(String mobile, int storeStatus) throws Exception {
        // Logging in first makes the merchant and its store exist on the server before the store
        // is looked up.
        AppHost.startLoggedIn(mobile, null);
        // External storage is reported as mounted for the rest of the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is added as the back camera; the camcorder profile below is registered for
        // this same id.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 320, 240, 3, 64000, 44100, 1));
        // The returned Store is the server's own object, so later asserts on video and videoStatus
        // read what the upload changed.
        ServerState.Store store = AppHost.server.state().store(AppHost.server.state().findMerchant(mobile).storeIds.get(0));
        store.status = storeStatus;
        return store;
    }

    /** Opens the recorder from the audit screen's capture button, as the user allows the camera. */
    private static Activity openRecorder(Activity audit) throws Exception {
        // The capture button gets 200 ms of app time to start the recorder.
        audit.findViewById(R.id.capture_btn).performClick();
        AppHost.run(200);
        // The recorder must be started for a result, and the application must see the same intent
        // as the next activity started.
        Intent record = shadowOf(audit).getNextStartedActivityForResult().intent;
        assertEquals(record, shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        return AppHost.open(record);
    }

    /**
     * The start/pause control toggles: the first click starts recording and the second stops it.
     * The stop is what makes the shadow write the MP4.
     */
    private static void record(Activity recorder, long millis) throws Exception {
        recorder.findViewById(R.id.start_pause_cb).performClick();
        AppHost.run(millis);
        recorder.findViewById(R.id.start_pause_cb).performClick();
        // A short run after stopping lets the app handle the stop before the next step.
        AppHost.run(100);
    }

    @Test
    public void theFirstVideoIsUploadedAndTheAppGoesHome() throws Exception {
        ServerState.Store store = waitingForVideo("14700000041", ServerState.STORE_AUDITING);
        Activity audit = AppHost.open(new Intent(BaseApplication.getInstance(), VideoAuditActivity.class));
        Activity recorder = openRecorder(audit);

        // Nothing recorded yet: the screen says so and sends nothing.
        recorder.findViewById(R.id.complete_iv).performClick();
        AppHost.run(1000);
        assertEquals("视频上传失败，请重新录制上传", ShadowToast.getTextOfLatestToast());
        assertEquals("", store.video);

        record(recorder, 3000);
        // After three seconds, the recorder's time display shows an "00:0..." value.
        assertTrue(AppHost.texts(recorder.getWindow().getDecorView()).contains("00:0"));
        recorder.findViewById(R.id.complete_iv).performClick();
        // AppHost.next is given up to 60 s of app time for the upload to finish and the next
        // screen to start.
        Intent home = AppHost.next(60000);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(recorder.isFinishing());
        // A successful upload sets videoStatus to 1 on both the store and the merchant.
        assertEquals(1, store.videoStatus);
        assertEquals(1, AppHost.server.state().findMerchant("14700000041").videoStatus);
        byte[] uploaded = AppHost.server.state().uploads.get(store.video);
        // In an MP4 the first four bytes are a box size and the next four its type, so bytes 4 to
        // 7 read "ftyp".
        assertEquals("ftyp", new String(uploaded, 4, 4, "US-ASCII"));
        // The first registration is marked finished in the preferences once the first video is
        // uploaded.
        assertTrue(PrefsManager.getInstance().getBoolean("key_first_regist_finish", false));
    }

    @Test
    public void aVideoRecordedAgainComesBackToTheAuditScreen() throws Exception {
        ServerState.Store store = waitingForVideo("14700000042", ServerState.STORE_REFUSED);
        // The store starts with an earlier upload and videoStatus -1, as a refused video would
        // have.
        store.video = AppHost.server.state().keepUpload("old.mp4", new byte[] {1, 2, 3});
        store.videoStatus = -1;
        Intent fromMe = StoreAuthTest.fromMe(R.id.video_audit_ll);
        // The Me page passes the current video path and status to the audit screen as extras.
        assertEquals(store.video, fromMe.getStringExtra("video_path"));
        assertEquals(-1, fromMe.getIntExtra("video_status", 0));
        Activity audit = AppHost.open(fromMe);
        // With an existing video, the audit screen shows its thumbnail from the start.
        assertEquals(View.VISIBLE, audit.findViewById(R.id.video_thumb_rl).getVisibility());
        String old = store.video;

        Activity recorder = openRecorder(audit);
        record(recorder, 2000);
        recorder.findViewById(R.id.complete_iv).performClick();
        // The loop polls in 100 ms steps until the recorder finishes, giving up after 60 s of app
        // time.
        for (int t = 0; t < 60000 && !recorder.isFinishing(); t += 100) AppHost.run(100);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The new upload replaces the old path on the store.
        assertFalse(old.equals(store.video));
        assertEquals(1, store.videoStatus);
        // The recorder's result code and intent are delivered to the audit screen by hand. After
        // that, the thumbnail stays visible and the add-video prompt is hidden.
        shadowOf(audit).receiveResult(new Intent(audit, VideoRecordActivity.class), shadowOf(recorder).getResultCode(),
                shadowOf(recorder).getResultIntent());
        assertEquals(View.VISIBLE, audit.findViewById(R.id.video_thumb_rl).getVisibility());
        assertEquals(View.GONE, audit.findViewById(R.id.add_video_ll).getVisibility());
    }
}
