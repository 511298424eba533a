/*
 * Connects BindQRCodeActivity's toolbar and QR image fields to their views, and clears them again
 * on unbind.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class BindQRCodeActivity_ViewBinding implements Unbinder {
  private BindQRCodeActivity target;

  public BindQRCodeActivity_ViewBinding(BindQRCodeActivity target, View source) {
    this.target = target;

    // The required lookup throws if the layout has no view with this id or the view is of another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bindQRCodeIv = Utils.findRequiredViewAsType(source, R.id.bind_qrcode_iv, "field 'bindQRCodeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindQRCodeActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bindQRCodeIv = null;
  }
}
