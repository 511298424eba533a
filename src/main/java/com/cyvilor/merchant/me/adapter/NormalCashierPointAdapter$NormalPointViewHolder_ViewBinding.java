/*
 * Binds the checkbox and divider of a cashier point row into
 * NormalCashierPointAdapter.NormalPointViewHolder. The checkbox must be a CheckBox, while the
 * divider is taken as a plain View of any type. A missing id fails in the constructor, and unbind
 * may run only once.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class NormalCashierPointAdapter$NormalPointViewHolder_ViewBinding implements Unbinder {
    private NormalCashierPointAdapter.NormalPointViewHolder target;

    public NormalCashierPointAdapter$NormalPointViewHolder_ViewBinding(NormalCashierPointAdapter.NormalPointViewHolder target, View source) {
        this.target = target;

        target.cashierPointCb = Utils.findRequiredViewAsType(source, R.id.cashier_Point_cb, "field 'cashierPointCb'", CheckBox.class);
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    }

    @Override
    public void unbind() {
        NormalCashierPointAdapter.NormalPointViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw at the check above.
        this.target = null;

        target.cashierPointCb = null;
        target.lineView = null;
    }
}
