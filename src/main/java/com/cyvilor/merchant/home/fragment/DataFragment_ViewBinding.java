/*
 * Connects DataFragment's annotated fields to the views in its inflated layout and releases them
 * again. The constructor looks up each id in the source view and stores the result in the matching
 * field of the target. unbind nulls those same fields and drops the target, so it can succeed only
 * once per binding.
 */
package com.cyvilor.merchant.home.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view has another
    // type, and it names the field in the message, so a layout mismatch shows up at bind time.
    target.messageRl = Utils.findRequiredViewAsType(source, R.id.message_rl, "field 'messageRl'", RelativeLayout.class);
    target.notificationRl = Utils.findRequiredViewAsType(source, R.id.notification_rl, "field 'notificationRl'", RelativeLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notification_tv, "field 'notificationTv'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.messageDotView = Utils.findRequiredView(source, R.id.message_dot, "field 'messageDotView'");
    target.notificationDotView = Utils.findRequiredView(source, R.id.notification_dot, "field 'notificationDotView'");
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.couponDot = Utils.findRequiredView(source, R.id.coupon_dot, "field 'couponDot'");
    target.couponRl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'couponRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DataFragment target = this.target;
    // A second unbind call fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRl = null;
    target.notificationRl = null;
    target.messageTv = null;
    target.notificationTv = null;
    target.indicator = null;
    target.viewPager = null;
    target.messageDotView = null;
    target.notificationDotView = null;
    target.couponTv = null;
    target.couponDot = null;
    target.couponRl = null;
  }
}
