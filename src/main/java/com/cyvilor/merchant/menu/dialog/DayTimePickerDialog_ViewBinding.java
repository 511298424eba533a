/*
 * Connects the five views of a DayTimePickerDialog to the views with matching ids under source,
 * and nulls them all on unbind. These are the two action TextViews, the RadioGroup and its two
 * RadioButtons. Each lookup throws if an id is absent or has the wrong view type, so a layout
 * missing any of them fails at bind time.
 */
package com.cyvilor.merchant.menu.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class DayTimePickerDialog_ViewBinding implements Unbinder {
  private DayTimePickerDialog target;

  public DayTimePickerDialog_ViewBinding(DayTimePickerDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.startTimeRb = Utils.findRequiredViewAsType(source, R.id.start_time_rb, "field 'startTimeRb'", RadioButton.class);
    target.endTimeRb = Utils.findRequiredViewAsType(source, R.id.end_time_rb, "field 'endTimeRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DayTimePickerDialog target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.radioGroup = null;
    target.startTimeRb = null;
    target.endTimeRb = null;
  }
}
