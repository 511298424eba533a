/*
 * Wires a ReceiveMoneyViewHolder to the thirteen views of one payment row, and releases them
 * again. The constructor resolves each id under the given row view, checks its class, and writes
 * it into the holder's matching field, so the holder's bindData can use the fields directly.
 * unbind nulls the same thirteen fields. It throws if the bindings were already cleared, so it can
 * succeed only once per instance.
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

public class TodayReceiveMoneyAdapter$ReceiveMoneyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. Its null state is what unbind checks.
   */
  private TodayReceiveMoneyAdapter.ReceiveMoneyViewHolder target;

  public TodayReceiveMoneyAdapter$ReceiveMoneyViewHolder_ViewBinding(
      final TodayReceiveMoneyAdapter.ReceiveMoneyViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the quoted field name in the
    // message. Without this check, bindData would later meet a null or mistyped field.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
    target.storeCashierPointTv = Utils.findRequiredViewAsType(source, R.id.store_cashier_point_tv, "field 'storeCashierPointTv'", TextView.class);
    target.checkMoreCb = Utils.findRequiredViewAsType(source, R.id.check_more_cb, "field 'checkMoreCb'", CheckBox.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.cashierTypeTv = Utils.findRequiredViewAsType(source, R.id.cashier_type_tv, "field 'cashierTypeTv'", TextView.class);
    target.serviceAmountTv = Utils.findRequiredViewAsType(source, R.id.service_amount_tv, "field 'serviceAmountTv'", TextView.class);
    target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.subsidy_tv, "field 'subsidyTv'", TextView.class);
    // The header binding also looks up actual_tv. Each lookup searches only beneath its own source
    // view, so the row and the header resolve different views.
    target.actualTv = Utils.findRequiredViewAsType(source, R.id.actual_tv, "field 'actualTv'", TextView.class);
    target.tradeNumberTv = Utils.findRequiredViewAsType(source, R.id.trade_number_tv, "field 'tradeNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayReceiveMoneyAdapter.ReceiveMoneyViewHolder target = this.target;
    // The field is read into a local and cleared first, so a repeated unbind fails fast at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.detailLl = null;
    target.storeCashierPointTv = null;
    target.checkMoreCb = null;
    target.iconIv = null;
    target.timeTv = null;
    target.amountTv = null;
    target.orderAmountTv = null;
    target.cashierTypeTv = null;
    target.serviceAmountTv = null;
    target.subsidyTv = null;
    target.actualTv = null;
    target.tradeNumberTv = null;
  }
}
