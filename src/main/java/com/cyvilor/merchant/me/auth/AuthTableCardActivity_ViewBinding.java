/*
 * Assigns AuthTableCardActivity's toolbar and scan button from the inflated layout and clears them
 * on unbind. Unbinding twice throws, because the first call drops the target reference.
 */
package com.cyvilor.merchant.me.auth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AuthTableCardActivity_ViewBinding implements Unbinder {
  private AuthTableCardActivity target;

  public AuthTableCardActivity_ViewBinding(AuthTableCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AuthTableCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanBtn = null;
  }
}
