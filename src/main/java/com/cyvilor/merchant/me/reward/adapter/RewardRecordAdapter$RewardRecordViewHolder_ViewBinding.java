/*
 * Binds the time, reward-type and amount text views of a reward-record row holder from its item
 * view, failing if any is missing or not a TextView. unbind nulls the three fields and the target,
 * so a second call on the same binding throws IllegalStateException.
 */
package com.cyvilor.merchant.me.reward.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class RewardRecordAdapter$RewardRecordViewHolder_ViewBinding implements Unbinder {
  private RewardRecordAdapter.RewardRecordViewHolder target;

  public RewardRecordAdapter$RewardRecordViewHolder_ViewBinding(
      RewardRecordAdapter.RewardRecordViewHolder target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.rewardTypeTv = Utils.findRequiredViewAsType(source, R.id.reward_type_tv, "field 'rewardTypeTv'", TextView.class);
    target.moneyValueTv = Utils.findRequiredViewAsType(source, R.id.money_value_tv, "field 'moneyValueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardRecordAdapter.RewardRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.rewardTypeTv = null;
    target.moneyValueTv = null;
  }
}
