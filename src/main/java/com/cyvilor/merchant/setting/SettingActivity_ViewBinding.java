/*
 * Butter Knife binding for SettingActivity: the constructor looks up each view in source by id and
 * assigns it to the matching field, and unbind clears those fields again. findRequiredViewAsType
 * throws when a view is missing or has another type, naming the field in its message, so every id
 * listed here must exist in the layout.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it to detect a repeated call.
   */
  private SettingActivity target;

  /**
   * Must run before the activity touches its views; join_me_ll and joinMeLL are bound to two
   * different ids.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.loginOutTv = Utils.findRequiredViewAsType(source, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    target.signInfoRl = Utils.findRequiredViewAsType(source, R.id.sign_info_rl, "field 'signInfoRl'", RelativeLayout.class);
    target.versionSetRl = Utils.findRequiredViewAsType(source, R.id.version_set_rl, "field 'versionSetRl'", RelativeLayout.class);
    target.identityAuthRl = Utils.findRequiredViewAsType(source, R.id.identity_auth_rl, "field 'identityAuthRl'", RelativeLayout.class);
    target.voice_setting = Utils.findRequiredViewAsType(source, R.id.voice_setting, "field 'voice_setting'", LinearLayout.class);
    target.accountSecurityRl = Utils.findRequiredViewAsType(source, R.id.account_security_rl, "field 'accountSecurityRl'", RelativeLayout.class);
    target.merchantSettingLl = Utils.findRequiredViewAsType(source, R.id.merchant_setting_ll, "field 'merchantSettingLl'", LinearLayout.class);
    target.resetPasswordLl = Utils.findRequiredViewAsType(source, R.id.reset_password_ll, "field 'resetPasswordLl'", LinearLayout.class);
    target.resetPasswordRl = Utils.findRequiredViewAsType(source, R.id.reset_password_rl, "field 'resetPasswordRl'", RelativeLayout.class);
    target.updatePb = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'updatePb'", ProgressBar.class);
    target.storePictureRl = Utils.findRequiredViewAsType(source, R.id.store_picture_rl, "field 'storePictureRl'", RelativeLayout.class);
    target.storePicIv = Utils.findRequiredViewAsType(source, R.id.store_picture_iv, "field 'storePicIv'", ImageView.class);
    target.join_me_ll = Utils.findRequiredViewAsType(source, R.id.join_me_ll, "field 'join_me_ll'", LinearLayout.class);
    target.joinMeLL = Utils.findRequiredViewAsType(source, R.id.join_me_ll1, "field 'joinMeLL'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; a second call throws
   * because target has already been cleared.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionTv = null;
    target.loginOutTv = null;
    target.signInfoRl = null;
    target.versionSetRl = null;
    target.identityAuthRl = null;
    target.voice_setting = null;
    target.accountSecurityRl = null;
    target.merchantSettingLl = null;
    target.resetPasswordLl = null;
    target.resetPasswordRl = null;
    target.updatePb = null;
    target.storePictureRl = null;
    target.storePicIv = null;
    target.join_me_ll = null;
    target.joinMeLL = null;
  }
}
