/*
 * Binds the seven views of a HomeMessageAdapter.WithdrawViewHolder to its fields from the given
 * item view, and releases them on unbind; ButterKnife.bind in the holder's constructor creates it,
 * so every listed id must be present in the withdraw layout.
 */
package com.cyvilor.merchant.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class HomeMessageAdapter$WithdrawViewHolder_ViewBinding implements Unbinder {
  private HomeMessageAdapter.WithdrawViewHolder holder;

  public HomeMessageAdapter$WithdrawViewHolder_ViewBinding(
      HomeMessageAdapter.WithdrawViewHolder holder, View source) {
    this.holder = holder;

    // Only tipsLine is left untyped; each other lookup checks the view's class and throws, naming
    // the field, when the class does not match or the id is missing.
    holder.tipsLine = Utils.findRequiredView(source, R.id.tips_line, "field 'tipsLine'");
    holder.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    holder.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    holder.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    holder.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    holder.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    holder.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMessageAdapter.WithdrawViewHolder target = this.holder;
    // A repeated unbind lands here because the first call nulled the holder.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.tipsLine = null;
    target.titleTv = null;
    target.timeTv = null;
    target.deleteIv = null;
    target.statusTv = null;
    target.tipsTv = null;
    target.moreTv = null;
  }
}
