/*
 * Connects ResetLoginPasswordActivity's toolbar, two password fields, their two visibility
 * checkboxes and the commit button to the layout by id. findRequiredViewAsType fails when a view
 * is missing or has the wrong type. unbind nulls every field the constructor set, and it may run
 * only once.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ResetLoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings are already cleared.
   */
  private ResetLoginPasswordActivity activity;

  public ResetLoginPasswordActivity_ViewBinding(ResetLoginPasswordActivity activity, View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.originalPswEdit = Utils.findRequiredViewAsType(source, R.id.original_password_edit, "field 'originalPswEdit'", EditText.class);
    activity.originalPswCb = Utils.findRequiredViewAsType(source, R.id.original_psw_cb, "field 'originalPswCb'", CheckBox.class);
    activity.newPswEdit = Utils.findRequiredViewAsType(source, R.id.new_password_edit, "field 'newPswEdit'", EditText.class);
    activity.newPswCb = Utils.findRequiredViewAsType(source, R.id.new_psw_cb, "field 'newPswCb'", CheckBox.class);
    activity.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ResetLoginPasswordActivity activity = this.activity;
    // A repeated unbind lands here, because the first call nulled the reference before clearing
    // the fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.originalPswEdit = null;
    activity.originalPswCb = null;
    activity.newPswEdit = null;
    activity.newPswCb = null;
    activity.commitBtn = null;
  }
}
