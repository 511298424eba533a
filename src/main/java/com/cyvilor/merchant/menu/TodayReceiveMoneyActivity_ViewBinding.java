/*
 * Connects the received-payments screen's six views to fields of a TodayReceiveMoneyActivity and
 * later disconnects them. The constructor finds each view by id in the source view, checks its
 * class and stores it. unbind nulls the fields and can run only once.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class TodayReceiveMoneyActivity_ViewBinding implements Unbinder {
  private TodayReceiveMoneyActivity target;

  /**
   * A missing id or a view of the wrong class makes Utils throw, with the quoted field name in the
   * message.
   */
  public TodayReceiveMoneyActivity_ViewBinding(TodayReceiveMoneyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dateLl = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'dateLl'", LinearLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.dateCb = Utils.findRequiredViewAsType(source, R.id.date_cb, "field 'dateCb'", CheckBox.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TodayReceiveMoneyActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same six fields that the constructor set.
    target.toolbar = null;
    target.dateLl = null;
    target.dateTv = null;
    target.dateCb = null;
    target.swipeLayout = null;
    target.recyclerView = null;
  }
}
