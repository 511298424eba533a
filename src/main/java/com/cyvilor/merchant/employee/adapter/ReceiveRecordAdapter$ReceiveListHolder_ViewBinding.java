/*
 * Connects each field of a ReceiveRecordAdapter.ReceiveListHolder to a view found by id inside
 * that holder's item layout, and later releases those references. The constructor does every
 * lookup at once through butterknife's Utils helpers, which throw when an id is absent (and, for
 * the typed calls, when the view is of another class), so a layout mismatch fails as soon as the
 * holder is built rather than when a row is bound. unbind() may run only once after construction;
 * it drops its own holder reference before nulling the holder's view fields.
 */
package com.cyvilor.merchant.employee.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvilor.merchant.R;

/**
 * Kept only so unbind() can reach the holder; null means the bindings were already cleared.
 */
public class ReceiveRecordAdapter$ReceiveListHolder_ViewBinding implements Unbinder {
  private ReceiveRecordAdapter.ReceiveListHolder holder;

  /**
   * source is the root of the inflated item layout, and every id below must exist under it; the
   * quoted string names the field in the exception message when a lookup fails.
   */
  public ReceiveRecordAdapter$ReceiveListHolder_ViewBinding(ReceiveRecordAdapter.ReceiveListHolder holder, View source) {
    this.holder = holder;

    holder.monthTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_month_tv, "field 'monthTv'", TextView.class);
    holder.storeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_store_tv, "field 'storeTv'", TextView.class);
    holder.derailLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_detail_ll, "field 'derailLl'", LinearLayout.class);
    // Found without a type check because the holder declares lineV as a plain View; stickyView and
    // item_transaction_content below are handled the same way.
    holder.lineV = butterknife.internal.Utils.findRequiredView(source, R.id.item_line_view, "field 'lineV'");
    holder.toalIn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_toal_in_tv, "field 'toalIn'", TextView.class);
    holder.numberCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_number_tv, "field 'numberCount'", TextView.class);
    holder.revenueTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_revenue_tv, "field 'revenueTv'", TextView.class);
    holder.stickyView = butterknife.internal.Utils.findRequiredView(source, R.id.item_sticky_view, "field 'stickyView'");
    holder.item_transaction_content = butterknife.internal.Utils.findRequiredView(source, R.id.item_transaction_content, "field 'item_transaction_content'");
    holder.subsidyTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_subsidy_tv, "field 'subsidyTv'", TextView.class);
    holder.serviceFeeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_service_fee_tv, "field 'serviceFeeTv'", TextView.class);
    holder.orderAmountTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_order_amount_tv, "field 'orderAmountTv'", TextView.class);
    holder.cashierPointTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_cashier_point_tv, "field 'cashierPointTv'", TextView.class);
    holder.transactionNumTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_transaction_num_tv, "field 'transactionNumTv'", TextView.class);
    holder.iconIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_transaction_list_iv, "field 'iconIv'", ImageView.class);
    holder.moreCb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_transaction_list_more_cb, "field 'moreCb'", CheckBox.class);
    holder.timeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_transaction_list_time_tv, "field 'timeTv'", TextView.class);
    holder.typeTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_transaction_list_type_tv, "field 'typeTv'", TextView.class);
    holder.moneyTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_transaction_list_money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference and clears the field before touching the views, so a second call
    // reaches the null check and throws instead of repeating the work.
    ReceiveRecordAdapter.ReceiveListHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // From here on these holder fields read as null, so the holder must not be bound again through
    // them.
    holder.monthTv = null;
    holder.storeTv = null;
    holder.derailLl = null;
    holder.lineV = null;
    holder.toalIn = null;
    holder.numberCount = null;
    holder.revenueTv = null;
    holder.stickyView = null;
    holder.item_transaction_content = null;
    holder.subsidyTv = null;
    holder.serviceFeeTv = null;
    holder.orderAmountTv = null;
    holder.cashierPointTv = null;
    holder.transactionNumTv = null;
    holder.iconIv = null;
    holder.moreCb = null;
    holder.timeTv = null;
    holder.typeTv = null;
    holder.moneyTv = null;
  }
}
