/*
 * Crop screen that loads an image, lets the user rotate and crop it, saves the result to a file
 * and broadcasts it. The image comes from bytes left by cacheImage or, failing that, from the
 * photo_path extra. Confirming starts an asynchronous crop; onCropImageComplete saves the bitmap
 * on a single background thread, and the handler then hides the progress dialog on the main
 * thread, posts an ImageEvent with capture_type, file path and bitmap, and finishes.
 */
package com.cyvilor.merchant.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.CommonLoadingDialog;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.event.ImageEvent;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.DownloadConfig;
import com.cyvilor.merchant.util.ScreenUtil;
import com.otaliastudios.cameraview.CameraUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class CropImageActivity extends BaseActivity implements CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.crop_image_view)
  CropImageView cropImageView;

  /**
   * The bytes are held until onDestroy, so loadImage can read them. If no bytes were cached,
   * loadImage tries photo_path, and if that is empty it closes with a toast.
   */
  private static byte[] cachedImageBytes;

  private String photoPath;

  private int captureType;

  /**
   * One worker thread, so saves run off the main thread and one at a time; it is shut down in
   * onDestroy.
   */
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Built with no Looper argument, so it runs on the thread that creates the activity, the main
   * thread; message 1 carries a Pair of saved path and bitmap from the executor.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1 && msg.obj != null) {
        setLoadingDialogShown(false);
        Pair<String, Bitmap> pair = (Pair<String, Bitmap>) msg.obj;
        String path = pair.first;
        Bitmap bitmap = pair.second;
        EventBus.getDefault().post(new ImageEvent(captureType, path, bitmap));
        finish();
      }
    }
  };

  public static void cacheImage(byte[] jpeg) {
    cachedImageBytes = jpeg;
  }

  @Override
  protected void preCreate() {
    Intent intent = getIntent();
    if (intent != null) {
      captureType = intent.getIntExtra("capture_type", 0);
      photoPath = intent.getStringExtra("photo_path");
    }
  }

  /**
   * Reads captureType, so preCreate must have run first. Types 0, 1, 2, 9 and 10 use
   * activity_crop_image; any other value, for example 3, uses the full-crop layout.
   */
  @Override
  protected int getLayoutId() {
    if (captureType == 1 ||
        captureType == 2 ||
        captureType == 0 || captureType == 9 || captureType == 10) {
      return R.layout.activity_crop_image;
    } else {
      return R.layout.activity_crop_image_full_crop;
    }

  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
    toolbar.setNavigationIcon(R.drawable.ic_back_white);
  }

  @Override
  protected void initView() {
    setupToolbar(toolbar);
    loadImage();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_crop_image, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_confirm:
        if (cropImageView != null) {
          setLoadingDialogShown(true);
          // The result arrives in onCropImageComplete, and only while the listener set in onStart
          // is registered.
          cropImageView.getCroppedImageAsync();
        }
        break;
      case R.id.action_rotate:
        if (cropImageView != null) {
          // Each tap adds another 90 degrees to the current rotation.
          cropImageView.rotateImage(90);
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void loadImage() {
    byte[] jpeg = cachedImageBytes;
    if (jpeg != null) {
      // Decoded to fit within 1000 by 1000 pixels, then rotated by 270 degrees before cropping.
      CameraUtils.decodeBitmap(jpeg, 1000, 1000, new CameraUtils.BitmapCallback() {
        @Override
        public void onBitmapReady(Bitmap bitmap) {
          cropImageView.setImageBitmap(bitmap);
          cropImageView.rotateImage(270);
        }
      });
    } else if (!TextUtils.isEmpty(photoPath)) {
      // Sized to the screen and loaded with memory and disk caching both off, so the file is read
      // fresh each time.
      GlideHelper.with(this).asBitmap().load(photoPath).override(ScreenUtil.getScreenSize()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          cropImageView.setImageBitmap(resource);
        }
      });
    } else {
      // Neither cached bytes nor a path leaves nothing to crop, so the screen closes.
      Toast.makeText(this, "获取图片错误", Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Listeners are attached here and removed in onStop, so crop callbacks reach this activity
    // only while it is started.
    if (cropImageView != null) {
      cropImageView.setOnSetImageUriCompleteListener(this);
      cropImageView.setOnCropImageCompleteListener(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (cropImageView != null) {
      cropImageView.setOnSetImageUriCompleteListener(null);
      cropImageView.setOnCropImageCompleteListener(null);
    }
  }

  @Override
  public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
    // Only a failed load closes the screen; success needs no action.
    if (error != null) {
      Toast.makeText(this, "图片加载出错", Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  @Override
  public void onCropImageComplete(CropImageView view, final CropImageView.CropResult result) {
    if (result.getError() == null) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          Bitmap bitmap = result.getBitmap();
          // The same file name in the cache directory each time, so each crop overwrites the
          // previous file.
          String path = CommonUtils.saveBitmap(bitmap, DownloadConfig.cacheDir, "cropper.png");
          Pair<String, Bitmap> pair = new Pair<>(path, bitmap);
          handler.obtainMessage(1, pair).sendToTarget();
        }
      });
    } else {
      Toast.makeText(this, "图片裁剪出错", Toast.LENGTH_SHORT).show();
    }
  }

  private void setLoadingDialogShown(boolean show) {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_loading_dialog");
    // Reuses a dialog already registered under the tag, otherwise creates one with the processing
    // text.
    CommonLoadingDialog dialog = fragment == null ? CommonLoadingDialog.newInstance(getString(R.string.text_process)) : (CommonLoadingDialog) fragment;
    if (show && !dialog.isAdded()) {
      dialog.show(getSupportFragmentManager(), "tag_loading_dialog");
    } else {
      dialog.dismissAllowingStateLoss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (executor != null) {
      executor.shutdown();
    }
    // Clearing the static bytes means a later launch without cacheImage falls back to photo_path.
    cachedImageBytes = null;
  }
}
