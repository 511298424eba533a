/*
 * Binds the three views of BindCashierPointActivity from the inflated layout and clears them on
 * unbind. The constructor requires each id to resolve to a view of the named type. The field name
 * passed with each id is used in the failure message.
 */
package com.cyvilor.merchant.me.auth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.CashierWheelView;

public class BindCashierPointActivity_ViewBinding implements Unbinder {
	private BindCashierPointActivity target;

	public BindCashierPointActivity_ViewBinding(BindCashierPointActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", CashierWheelView.class);
		target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", Button.class);
	}

	@Override
	public void unbind() {
		BindCashierPointActivity target = this.target;
		// A second unbind is rejected because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.wheelView = null;
		target.bindBtn = null;
	}
}
