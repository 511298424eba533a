/*
 * Shows the merchant's recommendation video with its review state and starts recording a new one.
 * The path and status come from the launching intent; the path becomes a server URL, which is
 * shown as a rotated thumbnail and played fullscreen on tap. The capture button asks for camera,
 * microphone and storage permission. Once those are granted it opens VideoRecordActivity with
 * request code 1, and a successful result replaces the path with the returned local file and
 * redraws the thumbnail.
 */
package com.cyvilor.merchant.me.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.me.video.view.CMVideoView;
import com.cyvilor.merchant.util.RotateBitmapTransformation;
import com.cyvilor.merchant.util.http.ApiConfig;

import java.util.List;

/**
 * 视频荐商页面
 */

public class VideoAuditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.audit_fail_tip_tv)
    TextView auditFailTipTv;
    @BindView(R.id.add_video_ll)
    LinearLayout addVideoLl;
    @BindView(R.id.video_thumb_rl)
    RelativeLayout videoThumbRl;
    @BindView(R.id.video_thumb_iv)
    ImageView videoThumbIv;
    @BindView(R.id.capture_btn)
    Button captureBtn;
    private String videoPath;
    private int videoStatus;

    @Override
    protected void preCreate() {
        // Status defaults to 0 when the extra is absent; videoPath then stays null, so
        // refreshVideoState shows no thumbnail.
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("video_path");
            videoStatus = intent.getIntExtra("video_status", 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation opens the home page and finishes this one before the item is passed on
            // to the superclass.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_audit;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        captureBtn.setOnClickListener(this);
        videoThumbRl.setOnClickListener(this);
        refreshVideoState();
    }

    /***
     * 刷新视频状态
     */
    private void refreshVideoState() {
        // This local holds the logged-in user's status and hides the field read from the intent;
        // only the local decides the failure tip, while showVideoThumb reads the field.
        int videoStatus = BaseApplication.getInstance().getLoginData().video_status;
        if (!TextUtils.isEmpty(videoPath)) {
            // Prefixes the stored field itself, so this must run once per path; a second call
            // would prefix it again and give a broken URL.
            videoPath = ApiConfig.videoUrl + videoPath;
            showVideoThumb();
        }
        // A status of -1 marks a failed review, so the failure tip appears and the button text
        // switches to re-recording.
        if (videoStatus == -1) {
            auditFailTipTv.setVisibility(View.VISIBLE);
            captureBtn.setText(R.string.text_recaptrue_video);
        }
    }

    private void showVideoThumb() {
        addVideoLl.setVisibility(View.GONE);
        videoThumbRl.setVisibility(View.VISIBLE);
        // Both Glide caches are bypassed so a newly recorded video at the same path is not drawn
        // from a stale frame. The 90-degree rotation matches the rotation used in fullscreen
        // playback.
        GlideHelper.with(this).load(videoPath)
                .skipMemoryCache(true)//重新加载缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RotateBitmapTransformation(this, 90.0F))
                .into(videoThumbIv);
        // Reads the intent's status field, not the login status; status 1 disables the button and
        // any other value enables it.
        if (videoStatus == 1) {
            captureBtn.setEnabled(false);
        } else {
            captureBtn.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_btn:

                // Request code 10 is what onPermissionGranted receives, and recording is started
                // only from there.
                requestPermissions(10, Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;

            case R.id.video_thumb_rl:
                if (!TextUtils.isEmpty(videoPath)) {
                    // Plays the current path fullscreen, whether it is the server URL or a local
                    // file from the recorder, with the texture rotated 90 degrees to match the
                    // thumbnail.
                    CMVideoView.startFullscreen(this, CMVideoView.class, videoPath, new Object[]{});
                    JZUtils.setRequestedOrientation(this, 1);
                    CMVideoView.setTextureViewRotation(90);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the recorder launched with request code 1 counts. Its "video_path" extra is an
        // absolute local path, so it is shown without the server prefix.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            videoPath = data.getStringExtra("video_path");
            showVideoThumb();
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        // Proceeds only if all three permissions are in the granted list, then rechecks camera
        // permission against the package manager before opening the recorder.
        if (perms.contains(Manifest.permission.CAMERA) && perms.contains(Manifest.permission.RECORD_AUDIO) &&
                perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            boolean cameraGranted = getPackageManager().checkPermission(Manifest.permission.CAMERA, BaseApplication.getInstance()
                    .getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (cameraGranted) {
                Toast.makeText(this, perms.get(0), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, VideoRecordActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player leave fullscreen playback first; the activity handles back only when the
        // player did not consume the press.
        if (!JZVideoPlayer.backPress())
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees any playing video when the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
