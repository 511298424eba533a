/*
 * Connects SetPayPasswordActivity's toolbar, two PasswordEditView inputs, tips text and commit
 * button to the layout by id. findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls each field and throws if it is called again.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.PasswordEditView;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as cleared.
   */
  private SetPayPasswordActivity activity;

  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity activity, View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", PasswordEditView.class);
    activity.confirmPswEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'confirmPswEdit'", PasswordEditView.class);
    activity.passwordTipsTv = Utils.findRequiredViewAsType(source, R.id.password_tips_tv, "field 'passwordTipsTv'", TextView.class);
    activity.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SetPayPasswordActivity activity = this.activity;
    // The second and later unbind calls land here, since the first cleared this reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.passwordEdit = null;
    activity.confirmPswEdit = null;
    activity.passwordTipsTv = null;
    activity.commitBtn = null;
  }
}
