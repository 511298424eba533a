/*
 * Binds the thirteen views of one reconciliation order row onto its holder: the clickable top
 * layout, the expandable detail layout, the checkbox that toggles it, the pay icon and the text
 * fields. Each view is found in the source view by resource id and cast to the field's widget
 * type. unbind clears all of them and releases the holder.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReconciliationAdapter$ReconciliationViewHolder_ViewBinding implements Unbinder {
  private ReconciliationAdapter.ReconciliationViewHolder target;

  public ReconciliationAdapter$ReconciliationViewHolder_ViewBinding(
      ReconciliationAdapter.ReconciliationViewHolder target, View source) {
    // The holder is kept only so that unbind can reach the same fields later.
    this.target = target;

    // A missing id or a view of another class makes the lookup fail, with the quoted field name in
    // the error, so a layout without one of these ids can't bind.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
    target.checkMoreCb = Utils.findRequiredViewAsType(source, R.id.check_more_cb, "field 'checkMoreCb'", CheckBox.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.storeCashierPointTv = Utils.findRequiredViewAsType(source, R.id.store_cashier_point_tv, "field 'storeCashierPointTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.serviceAmountTv = Utils.findRequiredViewAsType(source, R.id.service_amount_tv, "field 'serviceAmountTv'", TextView.class);
    target.cashierTypeTv = Utils.findRequiredViewAsType(source, R.id.cashier_type_tv, "field 'cashierTypeTv'", TextView.class);
    target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.subsidy_tv, "field 'subsidyTv'", TextView.class);
    target.actualTv = Utils.findRequiredViewAsType(source, R.id.actual_tv, "field 'actualTv'", TextView.class);
    target.tradeNumberTv = Utils.findRequiredViewAsType(source, R.id.trade_number_tv, "field 'tradeNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReconciliationAdapter.ReconciliationViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets them be collected while the holder object itself may still be
    // referenced.
    target.topRl = null;
    target.detailLl = null;
    target.checkMoreCb = null;
    target.iconIv = null;
    target.storeCashierPointTv = null;
    target.timeTv = null;
    target.amountTv = null;
    target.orderAmountTv = null;
    target.serviceAmountTv = null;
    target.cashierTypeTv = null;
    target.subsidyTv = null;
    target.actualTv = null;
    target.tradeNumberTv = null;
  }
}
