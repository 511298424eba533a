/*
 * Binds the single text view of a staff point row into StaffPointViewHolder by resource id and
 * clears it on unbind. The lookup fails with a message naming staffPointTv if the view is missing
 * or is not a TextView.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StaffPointAdapter$StaffPointViewHolder_ViewBinding implements Unbinder {
  private StaffPointAdapter.StaffPointViewHolder target;

  public StaffPointAdapter$StaffPointViewHolder_ViewBinding(StaffPointAdapter.StaffPointViewHolder target,
      View source) {
    this.target = target;

    target.staffPointTv = Utils.findRequiredViewAsType(source, R.id.staff_point_tv, "field 'staffPointTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffPointAdapter.StaffPointViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffPointTv = null;
  }
}
