/*
 * Connects each view field of SearchByOrderAdapter.SearchViewHolder to its view in an inflated
 * order row, and detaches them again later. The constructor looks up each field's view by resource
 * id under the given root and stores it on the holder. unbind reverses this, and only once. The
 * holder's ButterKnife.bind call is what reaches this class.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SearchByOrderAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and a null value marks the binding as cleared.
   */
  private SearchByOrderAdapter.SearchViewHolder target;

  public SearchByOrderAdapter$SearchViewHolder_ViewBinding(SearchByOrderAdapter.SearchViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and casts to the named type. It fails with
    // an error naming the quoted field when the id is missing or the view has another type, so the
    // row layout must contain all thirteen ids.
    target.storeTv = Utils.findRequiredViewAsType(source, R.id.item_store_tv, "field 'storeTv'", TextView.class);
    target.derailLl = Utils.findRequiredViewAsType(source, R.id.item_detail_ll, "field 'derailLl'", LinearLayout.class);
    target.revenueTv = Utils.findRequiredViewAsType(source, R.id.item_revenue_tv, "field 'revenueTv'", TextView.class);
    target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.item_subsidy_tv, "field 'subsidyTv'", TextView.class);
    target.serviceFeeTv = Utils.findRequiredViewAsType(source, R.id.item_service_fee_tv, "field 'serviceFeeTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.item_order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.cashierPointTv = Utils.findRequiredViewAsType(source, R.id.item_cashier_point_tv, "field 'cashierPointTv'", TextView.class);
    target.transactionNumTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_num_tv, "field 'transactionNumTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_iv, "field 'iconIv'", ImageView.class);
    target.moreCb = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_more_cb, "field 'moreCb'", CheckBox.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_time_tv, "field 'timeTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_type_tv, "field 'typeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchByOrderAdapter.SearchViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself drops its reference to the holder.
    this.target = null;

    // Nulling each view field means the holder no longer references the row's views; holder code
    // that touches them after this sees null.
    target.storeTv = null;
    target.derailLl = null;
    target.revenueTv = null;
    target.subsidyTv = null;
    target.serviceFeeTv = null;
    target.orderAmountTv = null;
    target.cashierPointTv = null;
    target.transactionNumTv = null;
    target.iconIv = null;
    target.moreCb = null;
    target.timeTv = null;
    target.typeTv = null;
    target.moneyTv = null;
  }
}
