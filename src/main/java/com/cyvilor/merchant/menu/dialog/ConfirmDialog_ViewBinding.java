/*
 * Wires the editReson, negativeTv and positiveTv fields of a ConfirmDialog to the views with
 * matching ids under a source view, and clears them again on unbind. One instance serves one bind
 * and one unbind.
 */
package com.cyvilor.merchant.menu.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    target.editReson = Utils.findRequiredViewAsType(source, R.id.edit_reson, "field 'editReson'", EditText.class);
    target.negativeTv = Utils.findRequiredViewAsType(source, R.id.negative_tv, "field 'negativeTv'", TextView.class);
    target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editReson = null;
    target.negativeTv = null;
    target.positiveTv = null;
  }
}
