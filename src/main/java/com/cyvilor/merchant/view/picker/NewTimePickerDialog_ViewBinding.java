/*
 * Generated ButterKnife binding for NewTimePickerDialog. The constructor assigns the five required
 * views from the dialog's layout to its @BindView fields, and unbind() sets them back to null
 * exactly once.
 */
package com.cyvilor.merchant.view.picker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class NewTimePickerDialog_ViewBinding implements Unbinder {
	private NewTimePickerDialog target;

	public NewTimePickerDialog_ViewBinding(NewTimePickerDialog target, View source) {
		this.target = target;

		target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
		target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
		target.switchTv = Utils.findRequiredViewAsType(source, R.id.switch_tv, "field 'switchTv'", TextView.class);
		target.framelayout = Utils.findRequiredViewAsType(source, R.id.framelayout_fl, "field 'framelayout'", FrameLayout.class);
		target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
	}

	@Override
	public void unbind() {
		NewTimePickerDialog target = this.target;
		// target is cleared before the fields, so a repeated unbind() throws IllegalStateException
		// instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cancelTv = null;
		target.commitTv = null;
		target.switchTv = null;
		target.framelayout = null;
		target.clearIv = null;
	}
}
