/*
 * Binds the store name text, the nested cashier recycler and the side colour strip of a
 * CashierPointAdapter.CashierPointViewHolder from the row view, and clears all three fields in
 * unbind.
 */
package com.cyvilor.merchant.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CashierPointAdapter$CashierPointViewHolder_ViewBinding implements Unbinder {
  private CashierPointAdapter.CashierPointViewHolder target;

  public CashierPointAdapter$CashierPointViewHolder_ViewBinding(
      CashierPointAdapter.CashierPointViewHolder target, View source) {
    this.target = target;

    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.cashierRecycler = Utils.findRequiredViewAsType(source, R.id.cashier_recycler, "field 'cashierRecycler'", RecyclerView.class);
    // The side strip is looked up as a plain View with no cast, since only its background colour
    // is set.
    target.sideView = Utils.findRequiredView(source, R.id.side_view, "field 'sideView'");
  }

  @Override
  public void unbind() {
    CashierPointAdapter.CashierPointViewHolder target = this.target;
    // Unbind is single-use; once target is cleared further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeNameTv = null;
    target.cashierRecycler = null;
    target.sideView = null;
  }
}
