/*
 * Connects the four views of the password screen to the activity's fields by id and clears them
 * again on unbind, following ButterKnife's Unbinder contract.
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

public class AbstractSetPasswordActivity_ViewBinding implements Unbinder {
  private AbstractSetPasswordActivity target;

  public AbstractSetPasswordActivity_ViewBinding(AbstractSetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must hold all four ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.passwordEditView = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEditView'", PasswordEditView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AbstractSetPasswordActivity target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references after unbind.
    target.toolbar = null;
    target.tipsTv = null;
    target.passwordEditView = null;
    target.nextBtn = null;
  }
}
