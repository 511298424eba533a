/*
 * Fills the two text fields of a CashierItemAdapter.CashierItemViewHolder from cashier_name_tv and
 * money_value_tv in the row view, and sets both back to null in unbind.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CashierItemAdapter$CashierItemViewHolder_ViewBinding implements Unbinder {
  private CashierItemAdapter.CashierItemViewHolder target;

  public CashierItemAdapter$CashierItemViewHolder_ViewBinding(
      CashierItemAdapter.CashierItemViewHolder target, View source) {
    this.target = target;

    target.cashierNameTv = Utils.findRequiredViewAsType(source, R.id.cashier_name_tv, "field 'cashierNameTv'", TextView.class);
    target.moneyValueTv = Utils.findRequiredViewAsType(source, R.id.money_value_tv, "field 'moneyValueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CashierItemAdapter.CashierItemViewHolder target = this.target;
    // Only the first unbind clears fields; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashierNameTv = null;
    target.moneyValueTv = null;
  }
}
