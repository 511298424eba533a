/*
 * ButterKnife view binding for AddStaffActivity. The constructor looks up each required view in
 * the given root by id, casts it to the declared type and writes it straight into the activity's
 * non-private fields, and unbind later drops those references. Build it only after a layout
 * holding every listed id is inflated, and call unbind at most once.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also acts as the flag that makes a second
   * unbind fail.
   */
  private AddStaffActivity target;

  public AddStaffActivity_ViewBinding(AddStaffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, if the id is
    // absent from source or the view has another type, so a layout missing any one of these ids
    // stops binding for the whole screen.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cashierTypeTv = Utils.findRequiredViewAsType(source, R.id.cashier_type_tv, "field 'cashierTypeTv'", TextView.class);
    target.rightsProfileTv = Utils.findRequiredViewAsType(source, R.id.rights_profile_tv, "field 'rightsProfileTv'", TextView.class);
    // Field names and ids do not always match: cashierPointTv comes from cashier_point_normal_tv,
    // and passWord below comes from add_pasword_num_et, so renaming an id means editing this
    // mapping.
    target.cashierPointTv = Utils.findRequiredViewAsType(source, R.id.cashier_point_normal_tv, "field 'cashierPointTv'", TextView.class);
    target.cashierShopTv = Utils.findRequiredViewAsType(source, R.id.cashier_shop_tv, "field 'cashierShopTv'", TextView.class);
    target.staffNameEt = Utils.findRequiredViewAsType(source, R.id.add_staff_name_et, "field 'staffNameEt'", EditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.add_telephone_num_et, "field 'phoneNumEt'", EditText.class);
    target.rightsProfileLl = Utils.findRequiredViewAsType(source, R.id.rights_profile_ll, "field 'rightsProfileLl'", LinearLayout.class);
    target.cashierPointLl = Utils.findRequiredViewAsType(source, R.id.cashier_point_normal_ll, "field 'cashierPointLl'", LinearLayout.class);
    target.cashierTypeLl = Utils.findRequiredViewAsType(source, R.id.cashier_type_ll, "field 'cashierTypeLl'", LinearLayout.class);
    target.cashierShopLl = Utils.findRequiredViewAsType(source, R.id.cashier_shop_ll, "field 'cashierShopLl'", LinearLayout.class);
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progressLl'", LinearLayout.class);
    target.passWord = Utils.findRequiredViewAsType(source, R.id.add_pasword_num_et, "field 'passWord'", EditText.class);
  }

  @Override
  public void unbind() {
    AddStaffActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops referencing the activity; the nulls below then release
    // each view reference held by the activity.
    this.target = null;

    target.toolbar = null;
    target.cashierTypeTv = null;
    target.rightsProfileTv = null;
    target.cashierPointTv = null;
    target.cashierShopTv = null;
    target.staffNameEt = null;
    target.phoneNumEt = null;
    target.rightsProfileLl = null;
    target.cashierPointLl = null;
    target.cashierTypeLl = null;
    target.cashierShopLl = null;
    target.progressLl = null;
    target.passWord = null;
  }
}
