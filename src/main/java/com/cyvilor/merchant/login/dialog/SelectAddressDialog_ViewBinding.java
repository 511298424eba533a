/*
 * Binds SelectAddressDialog's title and frame fields to views found by id in the inflated layout,
 * and fails with a message naming the field if either view is missing. unbind nulls both fields
 * and forgets the target, so a second call throws.
 */
package com.cyvilor.merchant.login.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SelectAddressDialog_ViewBinding implements Unbinder {
  private SelectAddressDialog target;

  public SelectAddressDialog_ViewBinding(SelectAddressDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.addressFrame = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'addressFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SelectAddressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.addressFrame = null;
  }
}
