/*
 * Connects SwitchPointAdapter.SwitchViewHolder's icon, name and duty fields to views found by id
 * in its item layout, and releases them on unbind. The lookups throw when an id is absent or has
 * another view class; unbind may run only once, and a second call throws.
 */
package com.cyvilor.merchant.employee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvilor.merchant.R;

public class SwitchPointAdapter$SwitchViewHolder_ViewBinding implements Unbinder {
  private SwitchPointAdapter.SwitchViewHolder holder;

  public SwitchPointAdapter$SwitchViewHolder_ViewBinding(SwitchPointAdapter.SwitchViewHolder holder, View source) {
    this.holder = holder;

    holder.pointIconIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.point_icon_iv, "field 'pointIconIv'", ImageView.class);
    holder.pointNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.point_name_tv, "field 'pointNameTv'", TextView.class);
    holder.pointDutyTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.point_duty_tv, "field 'pointDutyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchPointAdapter.SwitchViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated call fails at the null check.
    this.holder = null;

    holder.pointIconIv = null;
    holder.pointNameTv = null;
    holder.pointDutyTv = null;
  }
}
