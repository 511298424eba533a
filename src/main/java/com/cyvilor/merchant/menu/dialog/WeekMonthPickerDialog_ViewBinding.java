/*
 * Connects the week picker's cancel, confirm and wheel fields to views in its inflated layout, and
 * clears them on unbind. The dialog keeps the object that ButterKnife.bind returns and calls
 * unbind in onDestroyView.
 */
package com.cyvilor.merchant.menu.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

public class WeekMonthPickerDialog_ViewBinding implements Unbinder {
  private WeekMonthPickerDialog target;

  public WeekMonthPickerDialog_ViewBinding(WeekMonthPickerDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, so the layout must
    // contain all three views.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.weekWheel = Utils.findRequiredViewAsType(source, R.id.week_wheel, "field 'weekWheel'", WheelView.class);
  }

  @Override
  public void unbind() {
    WeekMonthPickerDialog target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.weekWheel = null;
  }
}
