/*
 * Connects ReceiveMoneyCodeActivity's view fields to views in an inflated layout and clears them
 * again. The constructor finds each view by id in source, checks its type and writes it into the
 * matching activity field. unbind sets the same fields to null and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReceiveMoneyCodeActivity_ViewBinding implements Unbinder {
  private ReceiveMoneyCodeActivity target;

  public ReceiveMoneyCodeActivity_ViewBinding(ReceiveMoneyCodeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, and the quoted field
    // name appears in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bgView = Utils.findRequiredView(source, R.id.background_view, "field 'bgView'");
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrCodeIv'", ImageView.class);
    target.modifyMoneyTv = Utils.findRequiredViewAsType(source, R.id.modify_money_tv, "field 'modifyMoneyTv'", TextView.class);
    target.scanTipTv = Utils.findRequiredViewAsType(source, R.id.scan_tip_tv, "field 'scanTipTv'", TextView.class);
    target.moneyValueTv = Utils.findRequiredViewAsType(source, R.id.money_value_tv, "field 'moneyValueTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReceiveMoneyCodeActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bgView = null;
    target.qrCodeIv = null;
    target.modifyMoneyTv = null;
    target.scanTipTv = null;
    target.moneyValueTv = null;
    target.recyclerView = null;
  }
}
