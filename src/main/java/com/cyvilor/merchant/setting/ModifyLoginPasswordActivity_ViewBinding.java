/*
 * Connects ModifyLoginPasswordActivity's view fields to its layout. The constructor finds each
 * required view by id under the source view and assigns it to the matching activity field.
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind nulls every
 * field and may run only once.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ModifyLoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as cleared.
   */
  private ModifyLoginPasswordActivity activity;

  public ModifyLoginPasswordActivity_ViewBinding(ModifyLoginPasswordActivity activity,
      View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    activity.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'verifyCodeEdit'", EditText.class);
    activity.sendVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.send_verify_code_tv, "field 'sendVerifyCodeTv'", TextView.class);
    activity.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyLoginPasswordActivity activity = this.activity;
    if (activity == null) {
      // A second unbind lands here, because the first one set the activity reference to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.phoneEdit = null;
    activity.verifyCodeEdit = null;
    activity.sendVerifyCodeTv = null;
    activity.nextStepBtn = null;
  }
}
