/*
 * Connects the password dialog's annotated view fields to the views in its inflated layout, and
 * later clears them. The constructor finds each field's view by resource id under the given root
 * view. unbind sets the same fields back to null. The constructor and unbind cover the same set of
 * fields, and a binder can be unbound only once.
 */
package com.cyvilor.merchant.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.PasswordEditView;

public class CreditPayPasswordDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog from construction until unbind clears it.
   */
  private CreditPayPasswordDialog target;

  public CreditPayPasswordDialog_ViewBinding(CreditPayPasswordDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has a
    // different type, so a layout missing any of these ids cannot be bound.
    target.key0 = Utils.findRequiredViewAsType(source, R.id.key_0_tv, "field 'key0'", TextView.class);
    target.key1 = Utils.findRequiredViewAsType(source, R.id.key_1_tv, "field 'key1'", TextView.class);
    target.key2 = Utils.findRequiredViewAsType(source, R.id.key_2_tv, "field 'key2'", TextView.class);
    target.key3 = Utils.findRequiredViewAsType(source, R.id.key_3_tv, "field 'key3'", TextView.class);
    target.key4 = Utils.findRequiredViewAsType(source, R.id.key_4_tv, "field 'key4'", TextView.class);
    target.key5 = Utils.findRequiredViewAsType(source, R.id.key_5_tv, "field 'key5'", TextView.class);
    target.key6 = Utils.findRequiredViewAsType(source, R.id.key_6_tv, "field 'key6'", TextView.class);
    target.key7 = Utils.findRequiredViewAsType(source, R.id.key_7_tv, "field 'key7'", TextView.class);
    target.key8 = Utils.findRequiredViewAsType(source, R.id.key_8_tv, "field 'key8'", TextView.class);
    target.key9 = Utils.findRequiredViewAsType(source, R.id.key_9_tv, "field 'key9'", TextView.class);
    target.keyDotTv = Utils.findRequiredViewAsType(source, R.id.key_dot_tv, "field 'keyDotTv'", TextView.class);
    target.keyClear = Utils.findRequiredViewAsType(source, R.id.key_clea_tv, "field 'keyClear'", TextView.class);
    // The delete key is a RelativeLayout rather than a TextView, so the type here must match both
    // the layout and the field.
    target.keyDelete = Utils.findRequiredViewAsType(source, R.id.key_delete_rl, "field 'keyDelete'", RelativeLayout.class);
    target.keyConfirmTv = Utils.findRequiredViewAsType(source, R.id.key_confirm_tv, "field 'keyConfirmTv'", TextView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageView.class);
    // The password view is looked up as its own class, so the dialog can call its callback setter.
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", PasswordEditView.class);
    target.forgetPasswordTv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditPayPasswordDialog target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the binder no longer keeps the dialog reachable, and later
    // calls reach the exception above.
    this.target = null;

    // Setting each field to null drops the dialog's references to views of the released layout.
    target.key0 = null;
    target.key1 = null;
    target.key2 = null;
    target.key3 = null;
    target.key4 = null;
    target.key5 = null;
    target.key6 = null;
    target.key7 = null;
    target.key8 = null;
    target.key9 = null;
    target.keyDotTv = null;
    target.keyClear = null;
    target.keyDelete = null;
    target.keyConfirmTv = null;
    target.closeIv = null;
    target.passwordEdit = null;
    target.forgetPasswordTv = null;
  }
}
