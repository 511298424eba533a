/*
 * Attaches twelve required views, found by id in the given root view, to the fields of a
 * TimePickerDialog, and clears them again on unbind. The binding keeps the target only until
 * unbind, so the calls must come in order: construct once, then unbind once. Subclasses that use
 * the same layout bind the same ids into the same inherited fields.
 */
package com.cyvilor.merchant.view.picker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

/**
 * Null once unbind has run, and that is how a repeated unbind is detected.
 */
public class TimePickerDialog_ViewBinding implements Unbinder {
  private TimePickerDialog target;

  public TimePickerDialog_ViewBinding(TimePickerDialog target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw here. The quoted string
    // only labels the field in that message.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.startTimeRb = Utils.findRequiredViewAsType(source, R.id.start_time_rb, "field 'startTimeRb'", RadioButton.class);
    target.endTimeRb = Utils.findRequiredViewAsType(source, R.id.end_time_rb, "field 'endTimeRb'", RadioButton.class);
    target.yearView = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearView'", WheelView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthView'", WheelView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", WheelView.class);
    target.hourView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourView'", WheelView.class);
    target.minuteView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteView'", WheelView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.wheelContainer = Utils.findRequiredViewAsType(source, R.id.linear_wheel, "field 'wheelContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimePickerDialog target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's hold on views from a layout that may already be
    // destroyed.
    target.cancelTv = null;
    target.confirmTv = null;
    target.radioGroup = null;
    target.startTimeRb = null;
    target.endTimeRb = null;
    target.yearView = null;
    target.monthView = null;
    target.dayView = null;
    target.hourView = null;
    target.minuteView = null;
    target.text = null;
    target.wheelContainer = null;
  }
}
