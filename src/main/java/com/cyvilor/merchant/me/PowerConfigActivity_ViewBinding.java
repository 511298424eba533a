/*
 * Assigns the toolbar, both permission checkboxes and the message row view from the inflated
 * layout to the config activity's fields. The row is taken as a plain View, so no type is checked
 * for it. unbind clears the target and then all four fields, and throws if called twice.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class PowerConfigActivity_ViewBinding implements Unbinder {
  private PowerConfigActivity target;

  public PowerConfigActivity_ViewBinding(PowerConfigActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.powerRefundCb = Utils.findRequiredViewAsType(source, R.id.power_refund_cb, "field 'powerRefundCb'", CheckBox.class);
    target.powerSendMsgCb = Utils.findRequiredViewAsType(source, R.id.power_send_msg_cb, "field 'powerSendMsgCb'", CheckBox.class);
    target.sendMsgV = Utils.findRequiredView(source, R.id.power_send_msg_v, "field 'sendMsgV'");
  }

  @Override
  public void unbind() {
    PowerConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.powerRefundCb = null;
    target.powerSendMsgCb = null;
    target.sendMsgV = null;
  }
}
