/*
 * Binds the add-store form's views into the fields of an AbstractAddStoreActivity and clears them
 * again. The constructor looks up each view under the given root by resource id and writes it
 * straight into the target's fields, so those fields must be reachable from this class and the
 * layout must contain every id. unbind() must come after construction and may run only once. It
 * drops the target reference first and then nulls the same fields, so the views are no longer held
 * once the screen goes away.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AbstractAddStoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards marks the binding as spent.
   */
  private AbstractAddStoreActivity target;

  /**
   * source is the root view to search. A missing id or a view of the wrong class makes Butter
   * Knife throw an IllegalStateException whose message names the field given in the quoted string.
   */
  public AbstractAddStoreActivity_ViewBinding(AbstractAddStoreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storePicRl = Utils.findRequiredViewAsType(source, R.id.store_pic_rl, "field 'storePicRl'", RelativeLayout.class);
    target.storePicIv = Utils.findRequiredViewAsType(source, R.id.store_pic_iv, "field 'storePicIv'", ImageView.class);
    // Looked up with findRequiredView and no type check, so the field only needs to hold a plain
    // View.
    target.storePicLine = Utils.findRequiredView(source, R.id.store_pic_line, "field 'storePicLine'");
    target.saleCodeLl = Utils.findRequiredViewAsType(source, R.id.sale_code_ll, "field 'saleCodeLl'", LinearLayout.class);
    target.saleCodeEdit = Utils.findRequiredViewAsType(source, R.id.sale_code_edit, "field 'saleCodeEdit'", EditText.class);
    target.saleCodeLine = Utils.findRequiredView(source, R.id.sale_code_line, "field 'saleCodeLine'");
    target.storeNameEdit = Utils.findRequiredViewAsType(source, R.id.store_name_Edit, "field 'storeNameEdit'", EditText.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", EditText.class);
    target.businessLicenseEdit = Utils.findRequiredViewAsType(source, R.id.business_license_edit, "field 'businessLicenseEdit'", EditText.class);
    target.storeAddressLl = Utils.findRequiredViewAsType(source, R.id.store_address_ll, "field 'storeAddressLl'", LinearLayout.class);
    target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    target.categoryTypeLl = Utils.findRequiredViewAsType(source, R.id.category_type_ll, "field 'categoryTypeLl'", LinearLayout.class);
    target.categoryTypeTv = Utils.findRequiredViewAsType(source, R.id.category_type_tv, "field 'categoryTypeTv'", TextView.class);
    // Checked only as a TextView; an EditText in the layout passes as well, since EditText extends
    // TextView.
    target.storeMobileEdit = Utils.findRequiredViewAsType(source, R.id.store_mobile_edit, "field 'storeMobileEdit'", TextView.class);
    target.businessTimeLl = Utils.findRequiredViewAsType(source, R.id.business_time_ll, "field 'businessTimeLl'", LinearLayout.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.indoorPhotoIv = Utils.findRequiredViewAsType(source, R.id.indoor_photo_iv, "field 'indoorPhotoIv'", ImageView.class);
    target.storeHeaderIv = Utils.findRequiredViewAsType(source, R.id.store_header_iv, "field 'storeHeaderIv'", ImageView.class);
    target.businessLicenseIv = Utils.findRequiredViewAsType(source, R.id.business_license_iv, "field 'businessLicenseIv'", ImageView.class);
    target.auxiliaryPhotoIv = Utils.findRequiredViewAsType(source, R.id.auxiliary_photo_iv, "field 'auxiliaryPhotoIv'", ImageView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AbstractAddStoreActivity target = this.target;
    // A second unbind() call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so from here on any further unbind() call fails the
    // check above.
    this.target = null;

    // Every field set in the constructor is reset here in the same order; a view added to one list
    // must be added to the other.
    target.toolbar = null;
    target.storePicRl = null;
    target.storePicIv = null;
    target.storePicLine = null;
    target.saleCodeLl = null;
    target.saleCodeEdit = null;
    target.saleCodeLine = null;
    target.storeNameEdit = null;
    target.detailAddressEdit = null;
    target.businessLicenseEdit = null;
    target.storeAddressLl = null;
    target.storeAddressTv = null;
    target.categoryTypeLl = null;
    target.categoryTypeTv = null;
    target.storeMobileEdit = null;
    target.businessTimeLl = null;
    target.businessTimeTv = null;
    target.indoorPhotoIv = null;
    target.storeHeaderIv = null;
    target.businessLicenseIv = null;
    target.auxiliaryPhotoIv = null;
    target.commitBtn = null;
  }
}
