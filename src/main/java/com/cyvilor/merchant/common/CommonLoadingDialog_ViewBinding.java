/*
 * Binds the single loading TextView of CommonLoadingDialog by its id and nulls it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.cyvilor.merchant.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CommonLoadingDialog_ViewBinding implements Unbinder {
  private CommonLoadingDialog target;

  public CommonLoadingDialog_ViewBinding(CommonLoadingDialog target, View source) {
    this.target = target;

    // The layout must contain loading_text as a TextView, or binding fails.
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTv = null;
  }
}
