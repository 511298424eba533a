/*
 * Fills a MessageAdapter.MessageTimeViewHolder's day header, pay icon, store and cashier-point
 * label, time and amount fields from the row view, and nulls all five in unbind. The payTypeTv
 * field is bound to the store_cashier_point_tv id, and every view is required, so a row layout
 * lacking one fails at bind time.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MessageAdapter$MessageTimeViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageTimeViewHolder target;

  public MessageAdapter$MessageTimeViewHolder_ViewBinding(MessageAdapter.MessageTimeViewHolder target,
      View source) {
    this.target = target;

    target.tipTimeTv = Utils.findRequiredViewAsType(source, R.id.tip_time_tv, "field 'tipTimeTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.store_cashier_point_tv, "field 'payTypeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageTimeViewHolder target = this.target;
    // A repeated unbind throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTimeTv = null;
    target.iconIv = null;
    target.payTypeTv = null;
    target.timeTv = null;
    target.moneyTv = null;
  }
}
