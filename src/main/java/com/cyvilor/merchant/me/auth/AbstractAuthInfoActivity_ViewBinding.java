/*
 * Connects AbstractAuthInfoActivity's annotated view fields to the inflated layout and releases
 * them again. The constructor looks up each view by id under source and assigns it to the matching
 * field, and unbind clears those same fields. Each binder instance covers one bind-and-unbind
 * cycle.
 */
package com.cyvilor.merchant.me.auth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AbstractAuthInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the bindings as cleared.
   */
  private AbstractAuthInfoActivity target;

  public AbstractAuthInfoActivity_ViewBinding(AbstractAuthInfoActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. The quoted field description
    // goes into the error message when it does not.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.identityPosIv = Utils.findRequiredViewAsType(source, R.id.identity_positive_iv, "field 'identityPosIv'", ImageView.class);
    target.identityNegIv = Utils.findRequiredViewAsType(source, R.id.identity_negative_iv, "field 'identityNegIv'", ImageView.class);
    target.identityHandheldIv = Utils.findRequiredViewAsType(source, R.id.identity_handheld_iv, "field 'identityHandheldIv'", ImageView.class);
    target.bankCardIv = Utils.findRequiredViewAsType(source, R.id.bank_card_iv, "field 'bankCardIv'", ImageView.class);
    target.storeHeaderIv = Utils.findRequiredViewAsType(source, R.id.store_header_iv, "field 'storeHeaderIv'", ImageView.class);
    target.licenseIv = Utils.findRequiredViewAsType(source, R.id.license_iv, "field 'licenseIv'", ImageView.class);
    target.licenseNumEdit = Utils.findRequiredViewAsType(source, R.id.license_num_edit, "field 'licenseNumEdit'", EditText.class);
    target.licenseNameEdit = Utils.findRequiredViewAsType(source, R.id.license_name_edit, "field 'licenseNameEdit'", EditText.class);
    target.licenseAddressEdit = Utils.findRequiredViewAsType(source, R.id.license_address_edit, "field 'licenseAddressEdit'", EditText.class);
    target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.upload_btn, "field 'uploadBtn'", Button.class);
    target.inviteJoin = Utils.findRequiredViewAsType(source, R.id.invite_join, "field 'inviteJoin'", LinearLayout.class);
    target.businessCb = Utils.findRequiredViewAsType(source, R.id.business_cb, "field 'businessCb'", CheckBox.class);
    target.bussinessRemain = Utils.findRequiredViewAsType(source, R.id.business_remain_ll, "field 'bussinessRemain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes a second unbind throw instead of
    // touching the activity again.
    AbstractAuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once unbound.
    target.toolbar = null;
    target.identityPosIv = null;
    target.identityNegIv = null;
    target.identityHandheldIv = null;
    target.bankCardIv = null;
    target.storeHeaderIv = null;
    target.licenseIv = null;
    target.licenseNumEdit = null;
    target.licenseNameEdit = null;
    target.licenseAddressEdit = null;
    target.uploadBtn = null;
    target.inviteJoin = null;
    target.businessCb = null;
    target.bussinessRemain = null;
  }
}
