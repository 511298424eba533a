/*
 * Records a short recommendation video in segments, capped at 20 seconds in total, and uploads it.
 * The TextureView's surface drives the camera preview. Checking the start/pause box hands the
 * unlocked camera to a new MediaRecorder and starts a once-a-second timer. Unchecking stops the
 * recorder, releases recorder and camera, and shows the delete and complete controls. Delete or a
 * camera switch resets everything and reopens the preview. Complete compresses the result on a
 * background thread and uploads it, then either goes to the home page or returns the file to the
 * caller through onMessage.
 */
package com.cyvilor.merchant.me.video;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.EmptySurfaceTextureListener;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.me.video.bean.VideoBean;
import com.cyvilor.merchant.util.CameraHelper;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频录制页面
 */

public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.texture_view)
    TextureView textureView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.switch_camera_iv)
    ImageView switchCameraIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.start_pause_cb)
    CheckBox startPauseCb;
    @BindView(R.id.complete_iv)
    ImageView completeIv;

    /**
     * Shared buffer that formatTime clears and refills on every tick.
     */
    private StringBuffer timeBuilder = new StringBuffer();
    /**
     * Seconds recorded so far. The count survives pause and resume and is cleared only by a reset
     * or by the next resume after the limit is hit.
     */
    private int recordSeconds;
    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder mediaRecorder;
    /**
     * Set when the timer reaches 20 seconds, so the next resume starts over from zero.
     */
    private boolean maxReached;
    /**
     * True after a reset, so that unchecking the box does not stop a recorder that is not running;
     * cleared when recording resumes.
     */
    private boolean notRecording;
    private File videoFile;
    /**
     * One worker thread, so compression jobs from repeated taps run one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    private Handler handler;


    @Override
    protected void preCreate() {
        // requestWindowFeature only takes effect before the content view is set, so the untitled
        // full-screen window is configured here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initView() {
        // Clears leftover temp files before a new session starts.
        CameraHelper.clearTempFiles();
        handler = new WeakHandler(this);
        textureView.setSurfaceTextureListener(surfaceListener);
        bindClickListeners();
    }

    private void bindClickListeners() {
        backIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        completeIv.setOnClickListener(this);
        switchCameraIv.setOnClickListener(this);
        startPauseCb.setOnCheckedChangeListener(this);
    }

    private TextureView.SurfaceTextureListener surfaceListener = new EmptySurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCameraPreview();
        }

        // Returning true tells the TextureView to release the SurfaceTexture itself; with no
        // camera open, false is returned and the texture is kept.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                return true;
            }
            return false;
        }
    };

    private void openCameraPreview() {
        // Any previously held camera is released before the camera for the current facing is
        // opened.
        if (camera != null) {
            camera.release();
        }
        camera = CameraHelper.openCamera(cameraFacing, textureView);
        try {
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            camera.startPreview();
        } catch (IOException ioe) {
            // Preview failures are only logged; the camera stays open but shows nothing.
            Log.e("sqsong", "Surface texture  is unavailable or unsuitable" + ioe.getMessage());
        }
    }

    private void startRecording() {
        mediaRecorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks it
        // again.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // The sources must be set before setProfile, which then fixes the output format and
        // encoders from the device's high-quality profile.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

        // front camera recordings are rotated by 180 degrees
        int image_orientation;
        // For example, the back camera records with a hint of 0 and the front camera with 180.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
            image_orientation = 0;
        else
            image_orientation = 180;
        mediaRecorder.setOrientationHint(image_orientation);

        // When no output file can be created, the recorder stays configured but is never started.
        videoFile = CameraHelper.getOutputMediaFile(2);

        if (videoFile != null) {
            mediaRecorder.setOutputFile(videoFile.getPath());

            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (IllegalStateException e) {
                // If prepare or start fails, the recorder is released so the camera is relocked
                // and the next resume begins from a clean state.
                Log.d("sqsong", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
                releaseRecorder();
            } catch (IOException e) {
                Log.d("sqsong", "IOException preparing MediaRecorder: " + e.getMessage());
                releaseRecorder();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.switch_camera_iv:
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                else
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                // resetRecording reopens the preview, which picks up the new facing.
                resetRecording();
                break;

            case R.id.back_iv:
                finish();
                break;

            case R.id.delete_iv:
                resetRecording();
                break;

            case R.id.complete_iv:
                uploadVideo();
                break;
        }
    }

    /**
     * Discards all recorded segments and returns to a fresh preview: it clears the counter, label,
     * progress and temp files, releases camera and recorder, and reopens the camera.
     */
    private void resetRecording() {
        recordSeconds = 0;
        recordTimeTv.setText("00:00");
        progressBar.setProgress(0);
        CameraHelper.clearTempFiles();
        // The camera is released before the recorder, so releaseRecorder finds no camera to relock
        // and openCameraPreview gets a fresh one.
        releaseCamera();
        releaseRecorder();
        openCameraPreview();
        setControlsVisible(false);
        // Set before the box is unchecked, so the pause triggered by the uncheck skips
        // mediaRecorder.stop() on a recorder that has already been released.
        notRecording = true;
        // setChecked(false) fires the listener only when the box was checked.
        if (startPauseCb.isChecked())
            startPauseCb.setChecked(false);
        handler.removeCallbacks(timerRunnable);
    }

    /**
     * Handles upload outcomes. What 0 means compression returned no file or the request failed,
     * and it shows a failure toast. Any other value returns the file's absolute path with status 1
     * and RESULT_OK to the caller and closes this page.
     */
    @Override
    public void onMessage(Message msg) {
        dismissLoadingDialog();
        if (msg.what == 0) {
            Toast.makeText(this, "视频上传失败，请重新录制上传", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("video_path", ((File) msg.obj).getAbsoluteFile().toString());
            intent.putExtra("video_status", 1);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.start_pause_cb) {
            if (isChecked) resumeRecording();
            else pauseRecording();
        }
    }

    private void resumeRecording() {
        // After the 20-second limit, a resume starts again from zero; otherwise the count
        // continues from the last pause, so the limit covers all segments together.
        if (maxReached) {
            CameraHelper.clearTempFiles();
            recordSeconds = 0;
            maxReached = false;
        }
        notRecording = false;
        // Any leftover recorder is freed, and a fresh preview is opened because pauseRecording
        // released the camera.
        if (mediaRecorder != null)
            releaseRecorder();
        openCameraPreview();
        startRecording();
        setControlsVisible(false);
        // The first tick comes one second after recording starts.
        handler.postDelayed(timerRunnable, 1000);
    }

    private void pauseRecording() {
        // Runs only when a recording was started; after a reset, stopping, releasing and removing
        // the timer are all skipped.
        if (!notRecording) {
            try {
                mediaRecorder.stop();  // stop the recording
            } catch (RuntimeException e) {
                // RuntimeException is thrown when stop() is called immediately after start().
                // In this case the output file is not properly constructed ans should be deleted.
                e.printStackTrace();
                if (videoFile != null) {
                    videoFile.delete();
                }
            }
            releaseRecorder(); // release the MediaRecorder object
            // The recorder is released first so that it relocks the camera before the camera
            // itself is released.
            releaseCamera();
            setControlsVisible(true);
            handler.removeCallbacks(timerRunnable);
        }

    }

    /**
     * True means a segment exists and recording is paused, so delete and complete are shown and
     * back is hidden; false shows only back.
     */
    private void setControlsVisible(boolean record) {
        if (record) {
            backIv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.VISIBLE);
            completeIv.setVisibility(View.VISIBLE);
        } else {
            deleteIv.setVisibility(View.GONE);
            backIv.setVisibility(View.VISIBLE);
            completeIv.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks once a second while recording: it shows the current count, reschedules itself and sets
     * progress as a share of 20 seconds, then counts up. At 5 seconds the progress is
     * (int)(5/20*100) = 25. At 20 the label reads 00:20 and the bar 100, then the box is unchecked
     * and maxReached is set.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The view fields are null after unbinding, so a late tick after teardown neither
            // updates the label nor reschedules.
            if (recordTimeTv != null) {
                recordTimeTv.setText(formatTime(recordSeconds));
                handler.postDelayed(this, 1000);
            }
            if (progressBar != null)
                progressBar.setProgress((int) (1.0f * recordSeconds / 20 * 100));

            // Unchecking runs pauseRecording synchronously, which stops and releases the recorder
            // before the limit flag is set.
            if (recordSeconds == 20) {
                if (startPauseCb != null)
                    startPauseCb.setChecked(false);
                maxReached = true;
                Toast.makeText(getApplicationContext(), "视频最长录制20s", Toast.LENGTH_SHORT).show();
                handler.removeCallbacks(this);
            } else {
                recordSeconds++;
            }
        }
    };

    /**
     * Formats seconds as two-digit minutes and seconds: 75 gives "01:15" and 5 gives "00:05".
     * Minutes of 10 or more are written as they are.
     */
    private String formatTime(int recordSeconds) {
        int minutes = recordSeconds / 60;
        int seconds = recordSeconds % 60;
        timeBuilder.setLength(0);
        if (minutes < 10) {
            timeBuilder.append("0").append(minutes);
        } else
            timeBuilder.append(minutes);
        timeBuilder.append(":");

        if (seconds < 10) {
            timeBuilder.append("0").append(seconds);
        } else
            timeBuilder.append(seconds);
        return timeBuilder.toString();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset clears the recorder's configuration before release; relocking then gives the
            // camera back to this activity after unlock had handed it to the recorder.
            mediaRecorder.reset();   // clear recorder configuration
            mediaRecorder.release(); // release the recorder object
            mediaRecorder = null;
            if (camera != null)
                camera.lock();           // lock camera for later use
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unchecking pauses any running recording, which releases the camera while the page is
        // hidden; if the box is already unchecked, nothing happens.
        startPauseCb.setChecked(false);
    }

    private void uploadVideo() {
        // The dialog is dismissed in onMessage or in the success callback.
        showLoadingDialog("提交中...");
        executor.execute(() -> {
            // This local hides the field holding the last segment; the compressed result is what
            // gets uploaded and returned.
            File videoFile = CameraHelper.compressResult();
            // A null result goes straight to onMessage as a failure, without contacting the
            // server.
            if (videoFile == null)
                handler.obtainMessage(0, videoFile).sendToTarget();
            else {
                HttpUtils.getInstance().uploadFile("/user/saveauthvideo", videoFile, this, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.error("JsonCallback", "Video upload response: " + response.body());
                        dismissLoadingDialog();
                        Gson gson = new Gson();
                        VideoBean baseBean = gson.fromJson(response.body(), VideoBean.class);
                        if (baseBean != null) {
                            // When result is false, only the server's message is shown and the
                            // page stays open.
                            if (baseBean.result) {
                                // Code 100 opens the home page, stores two preference values and
                                // closes this page without setting a result. Any other code
                                // returns the file to the caller through onMessage.
                                if (baseBean.code == 100) {

                                    // 进入下个页面，跳转到商户后台主页
                                    startActivity(new Intent(VideoRecordActivity.this, HomeActivity.class));

                                    PrefsManager.getInstance().putInt("key_skip_to_switch_node", 0);

                                    PrefsManager.getInstance().putBoolean("key_first_regist_finish", true);

                                    //上传完视频后跳到首页，销毁掉本页
                                    finish();
                                } else {
                                    handler.obtainMessage(1, videoFile).sendToTarget();
                                }
                            } else
                                Toast.makeText(getApplicationContext(), baseBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        float count = (float) progress.currentSize;
                        float total = (float) progress.totalSize;
                        // Uses float division, so 512 of 2048 bytes logs 25.0; a total of 0 gives
                        // NaN or Infinity rather than an exception.
                        float percentage = count * 1.f / total * 100;
                        LogUtils.error("JsonCallback", "Upload progress: " + percentage + "%");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request posts what 0, so the failure toast appears and the user
                        // can record again.
                        handler.obtainMessage(0, videoFile).sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder is released first so it can relock the still-open camera before that camera
        // is released. Removing the timer stops ticks against a destroyed page.
        releaseRecorder();
        releaseCamera();
        handler.removeCallbacks(timerRunnable);
    }
}
