/*
 * Connects the fragment's list and swipe layout to the inflated view by id and type, failing with
 * an exception naming the field if one is absent. unbind nulls both fields once and throws if
 * called again.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ConfirmedFragment_ViewBinding implements Unbinder {
  private ConfirmedFragment target;

  public ConfirmedFragment_ViewBinding(ConfirmedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
