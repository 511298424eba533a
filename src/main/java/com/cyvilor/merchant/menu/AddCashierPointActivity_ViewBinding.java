/*
 * Binds the five views of the cashier-point screen into AddCashierPointActivity's fields by
 * resource id, and nulls them again on unbind(), which may run only once.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AddCashierPointActivity_ViewBinding implements Unbinder {
  private AddCashierPointActivity target;

  /**
   * Every id must exist under source with the stated class, or Butter Knife throws an
   * IllegalStateException naming the field.
   */
  public AddCashierPointActivity_ViewBinding(AddCashierPointActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeLl = Utils.findRequiredViewAsType(source, R.id.store_ll, "field 'storeLl'", LinearLayout.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.cashierPointEdit = Utils.findRequiredViewAsType(source, R.id.cashier_point_edit, "field 'cashierPointEdit'", EditText.class);
    target.cashierTipsTv = Utils.findRequiredViewAsType(source, R.id.cashier_tips_tv, "field 'cashierTipsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCashierPointActivity target = this.target;
    // Guards against a second unbind(); the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.storeLl = null;
    target.storeNameTv = null;
    target.cashierPointEdit = null;
    target.cashierTipsTv = null;
  }
}
