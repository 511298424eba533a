/*
 * Generated ButterKnife binding for AbstractTimerFragment. The constructor finds each required
 * widget in the inflated layout and assigns it to the fragment's field of the same name. unbind()
 * sets those fields back to null, and it may run only once per binding.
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

public class AbstractTimerFragment_ViewBinding implements Unbinder {
	private AbstractTimerFragment target;

	public AbstractTimerFragment_ViewBinding(AbstractTimerFragment target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the quoted field if the id is absent from source
		// or has another view type, so the layout must contain all eleven widgets.
		target.startTimeRb = Utils.findRequiredViewAsType(source, R.id.start_time_rb, "field 'startTimeRb'", RadioButton.class);
		target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
		target.endTimeRb = Utils.findRequiredViewAsType(source, R.id.end_time_rb, "field 'endTimeRb'", RadioButton.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
		target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
		target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
		target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
		target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
		target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", WheelView.class);
		target.linearWheel = Utils.findRequiredViewAsType(source, R.id.linear_wheel, "field 'linearWheel'", LinearLayout.class);
		target.timeOfOtherTv = Utils.findRequiredViewAsType(source, R.id.time_of_other_tv, "field 'timeOfOtherTv'", TextView.class);
	}

	@Override
	public void unbind() {
		AbstractTimerFragment target = this.target;
		// target is nulled right after this check, so a second unbind() throws instead of clearing
		// again; afterwards the fragment's widget fields are null until a new binding is made.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.startTimeRb = null;
		target.text = null;
		target.endTimeRb = null;
		target.radioGroup = null;
		target.year = null;
		target.month = null;
		target.day = null;
		target.hour = null;
		target.minute = null;
		target.linearWheel = null;
		target.timeOfOtherTv = null;
	}
}
