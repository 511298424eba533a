/*
 * Binds the reward activity's toolbar, three tab labels, underline and pager to views in its
 * layout by id. unbind sets exactly those fields to null, works only once, and throws on a second
 * call.
 */
package com.cyvilor.merchant.me.reward;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MarketingRewardActivity_ViewBinding implements Unbinder {
  private MarketingRewardActivity target;

  public MarketingRewardActivity_ViewBinding(MarketingRewardActivity target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, when its id is missing or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.receiveRewardTv = Utils.findRequiredViewAsType(source, R.id.receive_reward_tv, "field 'receiveRewardTv'", TextView.class);
    target.receiveRecordTv = Utils.findRequiredViewAsType(source, R.id.receive_record_tv, "field 'receiveRecordTv'", TextView.class);
    target.rewardRecordTv = Utils.findRequiredViewAsType(source, R.id.reward_record_tv, "field 'rewardRecordTv'", TextView.class);
    // The underline is bound as a plain View, so only its presence is checked, not its type.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MarketingRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.receiveRewardTv = null;
    target.receiveRecordTv = null;
    target.rewardRecordTv = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
