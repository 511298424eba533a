/*
 * Assigns the toolbar and crop view fields of CropImageActivity from views in the source view, and
 * clears them on unbind.
 */
package com.cyvilor.merchant.capture;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageActivity_ViewBinding implements Unbinder {

  private CropImageActivity target;

  /**
   * Both views are required; a missing id or a view of another type throws.
   */
  public CropImageActivity_ViewBinding(CropImageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
  }

  /**
   * A second unbind throws, because target is nulled on the first call before the fields are
   * cleared.
   */
  @Override
  public void unbind() {
    CropImageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.cropImageView = null;
  }
}
