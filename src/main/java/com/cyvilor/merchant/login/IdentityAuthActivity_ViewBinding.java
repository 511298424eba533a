/*
 * View binding for IdentityAuthActivity: the constructor looks up six views by id in the source
 * view and stores them in the activity's fields. unbind nulls those fields and clears the stored
 * target, so it can succeed only once.
 */
package com.cyvilor.merchant.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
  private IdentityAuthActivity target;

  public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.identityEdit = Utils.findRequiredViewAsType(source, R.id.identity_edit, "field 'identityEdit'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordInput'", EditText.class);
    target.passwordRecommend = Utils.findRequiredViewAsType(source, R.id.password_recommend_edit, "field 'passwordRecommend'", EditText.class);
    target.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
  }

  @Override
  public void unbind() {
    IdentityAuthActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call is rejected even if
    // nulling the fields throws.
    this.target = null;

    target.toolbar = null;
    target.nameEdit = null;
    target.identityEdit = null;
    target.passwordInput = null;
    target.passwordRecommend = null;
    target.nextStepBtn = null;
  }
}
