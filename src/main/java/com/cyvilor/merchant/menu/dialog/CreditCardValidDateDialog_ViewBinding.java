/*
 * Wires cancelTv, confirmTv and validDateTv of a CreditCardValidDateDialog to the views with
 * matching ids under source, and nulls them on unbind. Each lookup throws if the id is missing or
 * the view is not a TextView.
 */
package com.cyvilor.merchant.menu.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CreditCardValidDateDialog_ViewBinding implements Unbinder {
  private CreditCardValidDateDialog target;

  public CreditCardValidDateDialog_ViewBinding(CreditCardValidDateDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.validDateTv = Utils.findRequiredViewAsType(source, R.id.valid_date_tv, "field 'validDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardValidDateDialog target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.validDateTv = null;
  }
}
