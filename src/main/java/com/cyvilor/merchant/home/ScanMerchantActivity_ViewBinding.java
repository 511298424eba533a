/*
 * Looks up the toolbar and scan button by id in the given view and casts each to its field type
 * before assigning it to a ScanMerchantActivity. unbind sets both fields back to null.
 */
package com.cyvilor.merchant.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ScanMerchantActivity_ViewBinding implements Unbinder {
  private ScanMerchantActivity target;

  public ScanMerchantActivity_ViewBinding(ScanMerchantActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanBtn = Utils.findRequiredViewAsType(source, R.id.scan_btn, "field 'scanBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ScanMerchantActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scanBtn = null;
  }
}
