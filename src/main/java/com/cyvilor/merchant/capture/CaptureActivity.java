/*
 * Camera screen that takes one photo, hands the JPEG bytes to the crop screen and closes once
 * cropping reports back. The capture button starts a capture; the camera listener delivers the
 * bytes to onPictureData, which stores them with CropImageActivity.cacheImage and starts
 * CropImageActivity with the same capture_type. The ImageEvent that screen posts on the EventBus
 * finishes this activity. The capturing flag allows one capture in flight, and the camera runs
 * only between onResume and onPause.
 */
package com.cyvilor.merchant.capture;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.event.ImageEvent;
import com.cyvilor.merchant.view.MuskView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Size;
import com.otaliastudios.cameraview.WhiteBalance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.cancel_tv)
  TextView cancelTv;
  @BindView(R.id.flash_cb)
  CheckBox flashCb;
  @BindView(R.id.camera_view)
  CameraView cameraView;
  @BindView(R.id.capture_btn)
  ImageButton captureBtn;
  @BindView(R.id.musk_view)
  MuskView muskView;

  private Size pictureSize;

  private boolean capturing;

  private int captureType;

  @Override
  protected void preCreate() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra gives 0, which leaves muskView as it is; in initView, 1 turns on
      // setShowHeader and 2 turns on setShowNationalEmblem.
      captureType = intent.getIntExtra("capture_type", 0);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_capture;
  }

  @Override
  protected void initView() {
    // Registered here and unregistered in onDestroy, so ImageEvents reach this screen for its
    // whole life.
    EventBus.getDefault().register(this);
    cancelTv.setOnClickListener(this);
    captureBtn.setOnClickListener(this);
    flashCb.setOnCheckedChangeListener(this);
    cameraView.setWhiteBalance(WhiteBalance.DAYLIGHT);
    cameraView.addCameraListener(new CameraListener() {
      @Override
      public void onPictureTaken(byte[] jpeg) {
        onPictureData(jpeg);
      }
    });
    if (captureType == 1) {
      muskView.setShowHeader(true);
    }
    if (captureType == 2) {
      muskView.setShowNationalEmblem(true);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cancel_tv:
        finish();
        break;
      case R.id.capture_btn:
        takePicture();
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.flash_cb:
        if (isChecked) {
          cameraView.setFlash(Flash.ON);
        } else {
          cameraView.setFlash(Flash.OFF);
        }
        break;
    }
  }

  private void takePicture() {
    // capturing is set before capturePicture and cleared only in onPictureData, so repeated taps
    // while a capture is pending are ignored.
    if (!capturing) {
      capturing = true;
      cameraView.capturePicture();
    }
  }

  private void onPictureData(byte[] jpeg) {
    capturing = false;
    if (pictureSize == null) {
      pictureSize = cameraView.getPictureSize();
    }
    // The bytes go through a static field rather than the Intent, so a large JPEG is kept out of
    // the extras.
    CropImageActivity.cacheImage(jpeg);
    Intent intent = new Intent(this, CropImageActivity.class);
    intent.putExtra("capture_type", captureType);
    startActivity(intent);
  }

  /**
   * Runs on the main thread; CropImageActivity posts this after saving the cropped image, so both
   * screens close together.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onImageCropComplete(ImageEvent event) {
    finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    cameraView.start();
  }

  @Override
  protected void onPause() {
    super.onPause();
    cameraView.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Nulling the field after destroy keeps the released camera from being reached again.
    if (null != cameraView) {
      cameraView.destroy();
      cameraView = null;
    }
  }
}
