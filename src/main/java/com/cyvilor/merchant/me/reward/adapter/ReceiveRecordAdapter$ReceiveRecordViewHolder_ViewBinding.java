/*
 * Binds the time, amount and status text views of a receive-record row holder from its item view.
 * Each view is required and must be a TextView. unbind clears the three fields and the stored
 * target, so calling it a second time throws IllegalStateException.
 */
package com.cyvilor.merchant.me.reward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReceiveRecordAdapter$ReceiveRecordViewHolder_ViewBinding implements Unbinder {
  private ReceiveRecordAdapter.ReceiveRecordViewHolder target;

  public ReceiveRecordAdapter$ReceiveRecordViewHolder_ViewBinding(ReceiveRecordAdapter.ReceiveRecordViewHolder target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyValueTv = Utils.findRequiredViewAsType(source, R.id.money_value_tv, "field 'moneyValueTv'", TextView.class);
    target.recordStatusTv = Utils.findRequiredViewAsType(source, R.id.record_status_tv, "field 'recordStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveRecordAdapter.ReceiveRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.moneyValueTv = null;
    target.recordStatusTv = null;
  }
}
