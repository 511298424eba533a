/*
 * Assigns the CaptureActivity view fields from views found by id in the given source view, and
 * clears them again on unbind.
 */
package com.cyvilor.merchant.capture;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.MuskView;
import com.otaliastudios.cameraview.CameraView;

public class CaptureActivity_ViewBinding implements Unbinder {

  private CaptureActivity target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has another type, naming the
   * quoted field in the message, so the layout must contain all five ids.
   */
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;


    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.flashCb = Utils.findRequiredViewAsType(source, R.id.flash_cb, "field 'flashCb'", CheckBox.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.captureBtn = Utils.findRequiredViewAsType(source, R.id.capture_btn, "field 'captureBtn'", ImageButton.class);
    target.muskView = Utils.findRequiredViewAsType(source, R.id.musk_view, "field 'muskView'", MuskView.class);
  }

  /**
   * target is cleared before the fields, and a second call throws instead of clearing the fields
   * twice.
   */
  @Override
  public void unbind() {
    CaptureActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cancelTv = null;
    target.flashCb = null;
    target.cameraView = null;
    target.captureBtn = null;
    target.muskView = null;
  }
}
