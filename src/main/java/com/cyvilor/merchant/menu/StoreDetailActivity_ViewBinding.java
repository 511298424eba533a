/*
 * Connects the store detail screen's views to the fields of a StoreDetailActivity and later
 * disconnects them. The constructor finds each view by id inside the given source view and writes
 * it into the activity field of the same name. For every field except rootLayout, it also checks
 * that the view has the expected class. unbind sets the same fields back to null and drops the
 * reference to the activity. Each binding can be unbound only once.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  /**
   * If any id is missing from source, or a view has the wrong class, Utils throws. The quoted text
   * names the field in that error.
   */
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // rootLayout is looked up without a class check, so any View type is accepted here.
    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.auditStateTv = Utils.findRequiredViewAsType(source, R.id.audit_state_tv, "field 'auditStateTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.manageTypeTv = Utils.findRequiredViewAsType(source, R.id.manage_type_tv, "field 'manageTypeTv'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.storePhotoIv = Utils.findRequiredViewAsType(source, R.id.store_photo_iv, "field 'storePhotoIv'", ImageView.class);
    target.businessTimeLl = Utils.findRequiredViewAsType(source, R.id.business_time_ll, "field 'businessTimeLl'", LinearLayout.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.joinYouPingLl = Utils.findRequiredViewAsType(source, R.id.join_youping_ll, "field 'joinYouPingLl'", LinearLayout.class);
    target.store_uid = Utils.findRequiredViewAsType(source, R.id.store_uid, "field 'store_uid'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind call hits the
    // check above.
    this.target = null;

    // The same fields bound in the constructor are nulled here. A field added there needs a
    // matching line in this list.
    target.rootLayout = null;
    target.scrollView = null;
    target.toolbar = null;
    target.storeNameTv = null;
    target.auditStateTv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.manageTypeTv = null;
    target.phoneEdit = null;
    target.storePhotoIv = null;
    target.businessTimeLl = null;
    target.businessTimeTv = null;
    target.joinYouPingLl = null;
    target.store_uid = null;
  }
}
