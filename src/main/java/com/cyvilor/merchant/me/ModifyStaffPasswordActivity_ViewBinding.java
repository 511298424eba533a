/*
 * Looks up the toolbar and password input in the inflated layout and stores them in the password
 * activity's fields. unbind clears the stored target first and then both fields, so a second call
 * throws.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ModifyStaffPasswordActivity_ViewBinding implements Unbinder {
  private ModifyStaffPasswordActivity target;

  public ModifyStaffPasswordActivity_ViewBinding(ModifyStaffPasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout has no view with that id or of that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.inputPasswordEt = Utils.findRequiredViewAsType(source, R.id.input_password_et, "field 'inputPasswordEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyStaffPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.inputPasswordEt = null;
  }
}
