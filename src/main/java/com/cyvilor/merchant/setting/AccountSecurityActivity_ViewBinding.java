/*
 * Finds the toolbar and the three menu rows of the account-security layout by id, stores them in
 * the activity's fields and nulls them on unbind.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.resetLoginPswRl = Utils.findRequiredViewAsType(source, R.id.reset_login_password_rl, "field 'resetLoginPswRl'", RelativeLayout.class);
    target.resetPayPswRl = Utils.findRequiredViewAsType(source, R.id.reset_pay_password_rl, "field 'resetPayPswRl'", RelativeLayout.class);
    target.forgetPayPswRl = Utils.findRequiredViewAsType(source, R.id.forget_pay_password_rl, "field 'forgetPayPswRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.resetLoginPswRl = null;
    target.resetPayPswRl = null;
    target.forgetPayPswRl = null;
  }
}
