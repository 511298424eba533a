/*
 * Looks up the cashier point list and the confirm text view in the inflated layout and stores them
 * in the activity's fields. unbind nulls both and throws if called again after the target was
 * cleared.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class NormalCashierPointActivity_ViewBinding implements Unbinder {
  private NormalCashierPointActivity target;

  public NormalCashierPointActivity_ViewBinding(NormalCashierPointActivity target, View source) {
    this.target = target;

    target.cashierPointRv = Utils.findRequiredViewAsType(source, R.id.normal_cashier_point_rv, "field 'cashierPointRv'", RecyclerView.class);
    target.determineTv = Utils.findRequiredViewAsType(source, R.id.determine_tv, "field 'determineTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalCashierPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashierPointRv = null;
    target.determineTv = null;
  }
}
