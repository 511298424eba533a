/*
 * Binds a ReceiveRewardFragment's two text views, input field and confirm button by looking up
 * each required id in the source view. The lookup fails if a view is missing or has another type,
 * and unbind clears the fields again.
 */
package com.cyvilor.merchant.me.reward;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReceiveRewardFragment_ViewBinding implements Unbinder {
  private ReceiveRewardFragment target;

  public ReceiveRewardFragment_ViewBinding(ReceiveRewardFragment target, View source) {
    this.target = target;

    target.notReceiveTv = Utils.findRequiredViewAsType(source, R.id.not_receive_tv, "field 'notReceiveTv'", TextView.class);
    target.receiveTipsTv = Utils.findRequiredViewAsType(source, R.id.receive_tips_tv, "field 'receiveTipsTv'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEdit'", EditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ReceiveRewardFragment target = this.target;
    // The target is nulled on the first unbind, so a second call on the same binding throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notReceiveTv = null;
    target.receiveTipsTv = null;
    target.inputEdit = null;
    target.confirmBtn = null;
  }
}
