/*
 * Binds YouPingStoreFragment's recyclerView and swipeLayout from the inflated root view by id and
 * sets both back to null in unbind. findRequiredViewAsType throws when either view is missing or
 * has another type, so the layout must contain both ids with matching types.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class YouPingStoreFragment_ViewBinding implements Unbinder {
  private YouPingStoreFragment target;

  public YouPingStoreFragment_ViewBinding(YouPingStoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YouPingStoreFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
  }
}
