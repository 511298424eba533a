/*
 * Binds LoginActivity's @BindView fields to views inside a given root and later clears them. The
 * constructor looks up each id under the field's name and casts it to the field's type, so a
 * missing or wrongly typed view fails at bind time. unbind nulls every field and may run only
 * once.
 */
package com.cyvilor.merchant.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Keeps the target so unbind can clear the same object; every field is assigned before the
   * constructor returns.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
    target.showPhoneListCb = Utils.findRequiredViewAsType(source, R.id.show_phone_list_cb, "field 'showPhoneListCb'", CheckBox.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.showHidePswCb = Utils.findRequiredViewAsType(source, R.id.show_hide_psw_cb, "field 'showHidePswCb'", CheckBox.class);
    // anchorLine is a plain View, so it is looked up without a type cast.
    target.anchorLine = Utils.findRequiredView(source, R.id.anchor_line, "field 'anchorLine'");
    target.verifyCodeLoginTv = Utils.findRequiredViewAsType(source, R.id.verify_code_login_tv, "field 'verifyCodeLoginTv'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    target.findPasswordTv = Utils.findRequiredViewAsType(source, R.id.find_password_tv, "field 'findPasswordTv'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    target.employeeLoginTv = Utils.findRequiredViewAsType(source, R.id.employee_login_tv, "field 'employeeLoginTv'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.phoneEdit = null;
    target.clearIv = null;
    target.showPhoneListCb = null;
    target.passwordEdit = null;
    target.showHidePswCb = null;
    target.anchorLine = null;
    target.verifyCodeLoginTv = null;
    target.loginBtn = null;
    target.findPasswordTv = null;
    target.registerTv = null;
    target.employeeLoginTv = null;
    target.version = null;
  }
}
