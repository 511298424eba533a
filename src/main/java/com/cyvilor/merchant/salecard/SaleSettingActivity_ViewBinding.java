/*
 * Binds only the toolbar of SaleSettingActivity from a source view; unbind nulls it and throws if
 * called a second time.
 */
package com.cyvilor.merchant.salecard;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SaleSettingActivity_ViewBinding implements Unbinder {
  private SaleSettingActivity target;

  public SaleSettingActivity_ViewBinding(SaleSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no toolbar or the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SaleSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
