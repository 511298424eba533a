/*
 * Binds the eleven views of the second add-store screen into AddStoreActivity2's fields by
 * resource id, and unbind() sets the same fields back to null. The constructor must finish before
 * unbind() is called. unbind() may run only once, since it clears its target reference and throws
 * on a repeat call.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AddStoreActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null state is what unbind() tests.
   */
  private AddStoreActivity2 target;

  /**
   * source must contain every id below with a matching class, or Butter Knife throws an
   * IllegalStateException naming the field.
   */
  public AddStoreActivity2_ViewBinding(AddStoreActivity2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeNameEdit = Utils.findRequiredViewAsType(source, R.id.store_name_Edit, "field 'storeNameEdit'", EditText.class);
    target.storeAddressLl = Utils.findRequiredViewAsType(source, R.id.store_address_ll, "field 'storeAddressLl'", LinearLayout.class);
    target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", EditText.class);
    target.categoryTypeLl = Utils.findRequiredViewAsType(source, R.id.category_type_ll, "field 'categoryTypeLl'", LinearLayout.class);
    target.categoryTypeTv = Utils.findRequiredViewAsType(source, R.id.category_type_tv, "field 'categoryTypeTv'", TextView.class);
    // Accepted as any TextView, which also covers an EditText in the layout.
    target.storeMobileEdit = Utils.findRequiredViewAsType(source, R.id.store_mobile_edit, "field 'storeMobileEdit'", TextView.class);
    target.businessTimeLl = Utils.findRequiredViewAsType(source, R.id.business_time_ll, "field 'businessTimeLl'", LinearLayout.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AddStoreActivity2 target = this.target;
    // A repeat call throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's list; keep the two in step when a view is added or removed.
    target.toolbar = null;
    target.storeNameEdit = null;
    target.storeAddressLl = null;
    target.storeAddressTv = null;
    target.detailAddressEdit = null;
    target.categoryTypeLl = null;
    target.categoryTypeTv = null;
    target.storeMobileEdit = null;
    target.businessTimeLl = null;
    target.businessTimeTv = null;
    target.commitBtn = null;
  }
}
