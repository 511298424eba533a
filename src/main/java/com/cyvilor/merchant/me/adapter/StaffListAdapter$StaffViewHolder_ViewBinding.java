/*
 * Looks up the four staff-row views by resource id, stores them in the StaffViewHolder fields, and
 * clears them on unbind. A missing id, or a view of another class, makes the lookup fail with a
 * message naming the field.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StaffListAdapter$StaffViewHolder_ViewBinding implements Unbinder {
  private StaffListAdapter.StaffViewHolder target;

  public StaffListAdapter$StaffViewHolder_ViewBinding(StaffListAdapter.StaffViewHolder target,
      View source) {
    this.target = target;

    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.role_name_staff, "field 'roleNameTv'", TextView.class);
    target.rolePositionTv = Utils.findRequiredViewAsType(source, R.id.role_positions_staff, "field 'rolePositionTv'", TextView.class);
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
    target.bandState = Utils.findRequiredViewAsType(source, R.id.band_state, "field 'bandState'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffListAdapter.StaffViewHolder target = this.target;
    // Guards against unbinding twice: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the row views be released along with the holder.
    target.roleNameTv = null;
    target.rolePositionTv = null;
    target.itemLl = null;
    target.bandState = null;
  }
}
