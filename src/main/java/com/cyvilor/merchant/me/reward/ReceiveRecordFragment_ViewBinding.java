/*
 * Binds the record list's refresh layout and recycler view to the layout's ids. unbind sets both
 * fields to null, works once, and throws if called again.
 */
package com.cyvilor.merchant.me.reward;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReceiveRecordFragment_ViewBinding implements Unbinder {
  private ReceiveRecordFragment target;

  public ReceiveRecordFragment_ViewBinding(ReceiveRecordFragment target, View source) {
    this.target = target;

    // Either lookup throws, naming the field, when its id is missing or the view has a different
    // type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReceiveRecordFragment target = this.target;
    // A binder that was already unbound throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
  }
}
