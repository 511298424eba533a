/*
 * Connects the fragment's swipe layout and list to the inflated view and disconnects them again.
 * The constructor finds each view by id and type and fails with an exception naming the field if
 * it is absent or of another type. unbind nulls both fields once and throws on a second call.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AbstractMessageFragment_ViewBinding implements Unbinder {
  private AbstractMessageFragment target;

  public AbstractMessageFragment_ViewBinding(AbstractMessageFragment target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AbstractMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
  }
}
