/*
 * Fills the three text views of a submitted audit row (order number, name and status) from their
 * resource ids into SubmitAuditViewHolder, and clears them on unbind. Each lookup fails with a
 * message naming the field if the id is absent or the view is not a TextView.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SubmitAuditAdapter$SubmitAuditViewHolder_ViewBinding implements Unbinder {
  private SubmitAuditAdapter.SubmitAuditViewHolder target;

  public SubmitAuditAdapter$SubmitAuditViewHolder_ViewBinding(
      SubmitAuditAdapter.SubmitAuditViewHolder target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitAuditAdapter.SubmitAuditViewHolder target = this.target;
    // Throws on a second unbind, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvName = null;
    target.tvOrderStatus = null;
  }
}
