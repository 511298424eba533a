/*
 * Butter Knife binding for SettingIdentityAuthActivity: the constructor finds each required view
 * by id and type and assigns it to its field. unbind nulls those fields and throws if it is called
 * a second time.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SettingIdentityAuthActivity_ViewBinding implements Unbinder {
  private SettingIdentityAuthActivity target;

  public SettingIdentityAuthActivity_ViewBinding(SettingIdentityAuthActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.identityTv = Utils.findRequiredViewAsType(source, R.id.identity_tv, "field 'identityTv'", TextView.class);
    target.identityPositiveIv = Utils.findRequiredViewAsType(source, R.id.identity_positive_iv, "field 'identityPositiveIv'", ImageView.class);
    target.identityNegativeIv = Utils.findRequiredViewAsType(source, R.id.identity_negative_iv, "field 'identityNegativeIv'", ImageView.class);
    target.identityHandheldIv = Utils.findRequiredViewAsType(source, R.id.identity_handheld_iv, "field 'identityHandheldIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a repeated unbind fail at once instead of touching
    // the fields again.
    SettingIdentityAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nameTv = null;
    target.identityTv = null;
    target.identityPositiveIv = null;
    target.identityNegativeIv = null;
    target.identityHandheldIv = null;
  }
}
