/*
 * Connects the picker dialog's view fields to the views with matching ids in its inflated layout,
 * and clears them again on unbind. ButterKnife.bind builds it from the dialog and the layout root,
 * and unbind on the returned object undoes the binding.
 */
package com.cyvilor.merchant.menu.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StoreCashierPointPickerDialog_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private StoreCashierPointPickerDialog target;

  public StoreCashierPointPickerDialog_ViewBinding(StoreCashierPointPickerDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // change fails at bind time rather than leaving a null field to crash later.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.storeRb = Utils.findRequiredViewAsType(source, R.id.store_rb, "field 'storeRb'", RadioButton.class);
    target.cashierPointRb = Utils.findRequiredViewAsType(source, R.id.cashier_point_rb, "field 'cashierPointRb'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreCashierPointPickerDialog target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any use of these views after unbind fails with a
    // NullPointerException instead of touching a discarded layout.
    target.cancelTv = null;
    target.confirmTv = null;
    target.radioGroup = null;
    target.storeRb = null;
    target.cashierPointRb = null;
    target.recyclerView = null;
  }
}
