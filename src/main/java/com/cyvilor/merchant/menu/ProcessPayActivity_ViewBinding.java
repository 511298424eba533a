/*
 * Connects ProcessPayActivity's declared view fields to the views under a root view, and clears
 * them again on unbind. All twelve ids, including the pay-type and discount rows, must be present
 * in the layout the activity inflates, since each lookup is required and throws with the field
 * name when the id is missing or the view has another type. After unbind the activity's fields are
 * null, which showOrderResult detects through its null check on logoIv.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ProcessPayActivity_ViewBinding implements Unbinder {
  private ProcessPayActivity target;

  public ProcessPayActivity_ViewBinding(ProcessPayActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.completeTv = Utils.findRequiredViewAsType(source, R.id.complete_tv, "field 'completeTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    // These five lookups go beyond the PaySuccessActivity set, so the shared pay-success layout
    // has to contain them as well.
    target.processStatusTv = Utils.findRequiredViewAsType(source, R.id.process_status_tv, "field 'processStatusTv'", TextView.class);
    target.orderPayTypeTv = Utils.findRequiredViewAsType(source, R.id.order_pay_type_tv, "field 'orderPayTypeTv'", TextView.class);
    target.shopPayType = Utils.findRequiredViewAsType(source, R.id.shop_pay_type, "field 'shopPayType'", RelativeLayout.class);
    target.orderDiscountMoney = Utils.findRequiredViewAsType(source, R.id.order_discount_money, "field 'orderDiscountMoney'", TextView.class);
    target.shopPayDiscount = Utils.findRequiredViewAsType(source, R.id.shop_pay_discount, "field 'shopPayDiscount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProcessPayActivity target = this.target;
    // Rejects a second unbind because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.completeTv = null;
    target.logoIv = null;
    target.amountTv = null;
    target.orderAmountTv = null;
    target.orderNumTv = null;
    target.orderTimeTv = null;
    target.processStatusTv = null;
    target.orderPayTypeTv = null;
    target.shopPayType = null;
    target.orderDiscountMoney = null;
    target.shopPayDiscount = null;
  }
}
