/*
 * Butter Knife binding that copies the toolbar, the cashier point row with its text, and the name
 * field from the inflated layout into the activity's fields; unbind nulls them again.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, naming the field from
 * the quoted string.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ModifyStaffInfoActivity_ViewBinding implements Unbinder {
  private ModifyStaffInfoActivity target;

  public ModifyStaffInfoActivity_ViewBinding(ModifyStaffInfoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.staffCashierPointRl = Utils.findRequiredViewAsType(source, R.id.staff_cashier_point_rl, "field 'staffCashierPointRl'", RelativeLayout.class);
    target.staffCashierPointTv = Utils.findRequiredViewAsType(source, R.id.staff_cashier_point_tv, "field 'staffCashierPointTv'", TextView.class);
    target.staffInfoNameEt = Utils.findRequiredViewAsType(source, R.id.staff_info_name_et, "field 'staffInfoNameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyStaffInfoActivity target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.staffCashierPointRl = null;
    target.staffCashierPointTv = null;
    target.staffInfoNameEt = null;
  }
}
