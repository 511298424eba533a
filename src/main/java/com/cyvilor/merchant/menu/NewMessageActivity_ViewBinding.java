/*
 * Binds each annotated view field of NewMessageActivity to its view found under the given root,
 * and clears those fields again on unbind. The constructor fails with an exception naming the
 * field when a required view is absent or of the wrong type, and unbind may be called only once
 * per instance.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  public NewMessageActivity_ViewBinding(NewMessageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.messageRl = Utils.findRequiredViewAsType(source, R.id.message_rl, "field 'messageRl'", RelativeLayout.class);
    target.notificationRl = Utils.findRequiredViewAsType(source, R.id.notification_rl, "field 'notificationRl'", RelativeLayout.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notification_tv, "field 'notificationTv'", TextView.class);
    // The indicator field is a plain View, so it is looked up without a type check.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewMessageActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.messageRl = null;
    target.notificationRl = null;
    target.messageTv = null;
    target.notificationTv = null;
    target.indicator = null;
    target.viewPager = null;
  }
}
