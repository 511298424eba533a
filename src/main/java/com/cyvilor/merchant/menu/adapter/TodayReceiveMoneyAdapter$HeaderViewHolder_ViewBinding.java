/*
 * Wires a HeaderViewHolder to the eight views of its header layout, and later drops those
 * references. The constructor looks up each id under the given root view and stores it in the
 * matching holder field. unbind clears the same fields and can run only once, because a second
 * call throws.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class TodayReceiveMoneyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. After that it is null, which marks the bindings as
   * cleared.
   */
  private TodayReceiveMoneyAdapter.HeaderViewHolder target;

  public TodayReceiveMoneyAdapter$HeaderViewHolder_ViewBinding(
      final TodayReceiveMoneyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing under source or
    // the view has a different class. A layout change therefore fails at bind time instead of
    // leaving a null field.
    target.tradeAmountTv = Utils.findRequiredViewAsType(source, R.id.trade_amount_tv, "field 'tradeAmountTv'", TextView.class);
    target.actualTv = Utils.findRequiredViewAsType(source, R.id.actual_tv, "field 'actualTv'", TextView.class);
    target.tradeCountTv = Utils.findRequiredViewAsType(source, R.id.trade_count_tv, "field 'tradeCountTv'", TextView.class);
    target.storeCb = Utils.findRequiredViewAsType(source, R.id.store_cb, "field 'storeCb'", CheckBox.class);
    target.tradeDataTv = Utils.findRequiredViewAsType(source, R.id.trade_data_tv, "field 'tradeDataTv'", TextView.class);
    target.rebateTv = Utils.findRequiredViewAsType(source, R.id.rebate_tv, "field 'rebateTv'", TextView.class);
    target.cashierScrollView = Utils.findRequiredViewAsType(source, R.id.cashier_scroll_view, "field 'cashierScrollView'", HorizontalScrollView.class);
    target.receiptContainer = Utils.findRequiredViewAsType(source, R.id.receipt_container, "field 'receiptContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodayReceiveMoneyAdapter.HeaderViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails at this check
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeAmountTv = null;
    target.actualTv = null;
    target.tradeCountTv = null;
    target.storeCb = null;
    target.tradeDataTv = null;
    target.rebateTv = null;
    target.cashierScrollView = null;
    target.receiptContainer = null;
  }
}
