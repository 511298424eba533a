/*
 * Connects ChooseShopActivity's toolbar and store list fields to their views, and sets them back
 * to null on unbind.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  public ChooseShopActivity_ViewBinding(ChooseShopActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks either required view or if a view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chooseStoreRv = Utils.findRequiredViewAsType(source, R.id.choose_store_rv, "field 'chooseStoreRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseShopActivity target = this.target;
    // Calling unbind after the bindings are cleared throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chooseStoreRv = null;
  }
}
