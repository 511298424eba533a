/*
 * Binds the activity's view fields to the views of its layout and releases them again. The
 * constructor looks up each id in the given source view and stores the view, cast to the field's
 * type, on the target activity; unbind nulls the same fields and makes the binding single-use.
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

public class EditStoreActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as released.
   */
  private EditStoreActivity target;

  /**
   * Required lookups: findRequiredViewAsType throws, naming the field, when an id is missing from
   * source or the view has another type, so a layout that drops one of these ids fails here.
   */
  public EditStoreActivity_ViewBinding(EditStoreActivity target, View source) {
    this.target = target;

    // Each id and type here must agree with the @BindView annotation and the declared type of the
    // same field in EditStoreActivity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.auditFailLl = Utils.findRequiredViewAsType(source, R.id.audit_fail_ll, "field 'auditFailLl'", LinearLayout.class);
    target.auditFailTv = Utils.findRequiredViewAsType(source, R.id.audit_fail_tv, "field 'auditFailTv'", TextView.class);
    target.storePicRl = Utils.findRequiredViewAsType(source, R.id.store_pic_rl, "field 'storePicRl'", RelativeLayout.class);
    target.storePicIv = Utils.findRequiredViewAsType(source, R.id.store_pic_iv, "field 'storePicIv'", ImageView.class);
    target.storeNameEdit = Utils.findRequiredViewAsType(source, R.id.store_name_Edit, "field 'storeNameEdit'", EditText.class);
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", EditText.class);
    target.businessLicenseEdit = Utils.findRequiredViewAsType(source, R.id.business_license_edit, "field 'businessLicenseEdit'", EditText.class);
    target.storeAddressLl = Utils.findRequiredViewAsType(source, R.id.store_address_ll, "field 'storeAddressLl'", LinearLayout.class);
    target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    target.categoryTypeLl = Utils.findRequiredViewAsType(source, R.id.category_type_ll, "field 'categoryTypeLl'", LinearLayout.class);
    target.categoryTypeTv = Utils.findRequiredViewAsType(source, R.id.category_type_tv, "field 'categoryTypeTv'", TextView.class);
    target.storeMobileEdit = Utils.findRequiredViewAsType(source, R.id.store_mobile_edit, "field 'storeMobileEdit'", TextView.class);
    target.businessTimeLl = Utils.findRequiredViewAsType(source, R.id.business_time_ll, "field 'businessTimeLl'", LinearLayout.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.indoorPhotoRl = Utils.findRequiredViewAsType(source, R.id.indoor_photo_rl, "field 'indoorPhotoRl'", RelativeLayout.class);
    target.indoorPhotoIv = Utils.findRequiredViewAsType(source, R.id.indoor_photo_iv, "field 'indoorPhotoIv'", ImageView.class);
    target.indoorPhotoTv = Utils.findRequiredViewAsType(source, R.id.indoor_photo_tv, "field 'indoorPhotoTv'", TextView.class);
    target.storeHeaderRl = Utils.findRequiredViewAsType(source, R.id.store_header_rl, "field 'storeHeaderRl'", RelativeLayout.class);
    target.storeHeaderIv = Utils.findRequiredViewAsType(source, R.id.store_header_iv, "field 'storeHeaderIv'", ImageView.class);
    target.storeHeaderTv = Utils.findRequiredViewAsType(source, R.id.store_header_tv, "field 'storeHeaderTv'", TextView.class);
    target.licenseRl = Utils.findRequiredViewAsType(source, R.id.license_rl, "field 'licenseRl'", RelativeLayout.class);
    target.businessLicenseIv = Utils.findRequiredViewAsType(source, R.id.business_license_iv, "field 'businessLicenseIv'", ImageView.class);
    target.licenseTv = Utils.findRequiredViewAsType(source, R.id.license_tv, "field 'licenseTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  /**
   * Releases the view references so the activity keeps none after unbind.
   */
  @Override
  public void unbind() {
    EditStoreActivity target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set back to null; a field added there needs a
    // matching line here.
    target.toolbar = null;
    target.auditFailLl = null;
    target.auditFailTv = null;
    target.storePicRl = null;
    target.storePicIv = null;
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
    target.indoorPhotoRl = null;
    target.indoorPhotoIv = null;
    target.indoorPhotoTv = null;
    target.storeHeaderRl = null;
    target.storeHeaderIv = null;
    target.storeHeaderTv = null;
    target.licenseRl = null;
    target.businessLicenseIv = null;
    target.licenseTv = null;
    target.commitBtn = null;
  }
}
