/*
 * Binds the store_tv text view of an AbstractSelectAdapter.StoreCashierPointViewHolder to its
 * storeTv field when constructed, and nulls that field again in unbind.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AbstractSelectAdapter$StoreCashierPointViewHolder_ViewBinding implements Unbinder {
  private AbstractSelectAdapter.StoreCashierPointViewHolder target;

  public AbstractSelectAdapter$StoreCashierPointViewHolder_ViewBinding(
      AbstractSelectAdapter.StoreCashierPointViewHolder target, View source) {
    this.target = target;

    target.storeTv = Utils.findRequiredViewAsType(source, R.id.store_tv, "field 'storeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractSelectAdapter.StoreCashierPointViewHolder target = this.target;
    // Unbind works once: the first call clears target, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeTv = null;
  }
}
