/*
 * Fills the four summary text fields of a reconciliation header holder from the source view by
 * resource id, each checked to be a TextView. unbind nulls them again and can run once: a second
 * call finds target already cleared and throws.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReconciliationAdapter$ReconciliationHeaderViewHolder_ViewBinding implements Unbinder {
  private ReconciliationAdapter.ReconciliationHeaderViewHolder target;

  public ReconciliationAdapter$ReconciliationHeaderViewHolder_ViewBinding(
      ReconciliationAdapter.ReconciliationHeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not a TextView, and the quoted field
    // name appears in that error.
    target.tradeAmountTv = Utils.findRequiredViewAsType(source, R.id.trade_amount_tv, "field 'tradeAmountTv'", TextView.class);
    target.tradeCountTv = Utils.findRequiredViewAsType(source, R.id.trade_count_tv, "field 'tradeCountTv'", TextView.class);
    target.actualReceiveTv = Utils.findRequiredViewAsType(source, R.id.actual_receive_tv, "field 'actualReceiveTv'", TextView.class);
    target.rebateTv = Utils.findRequiredViewAsType(source, R.id.rebate_tv, "field 'rebateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReconciliationAdapter.ReconciliationHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeAmountTv = null;
    target.tradeCountTv = null;
    target.actualReceiveTv = null;
    target.rebateTv = null;
  }
}
