/*
 * Binds the eight annotated view fields of StaffManagementActivity to their layout ids and clears
 * them again. The constructor looks up each view in the given source, and unbind nulls every
 * field, so the activity must not touch those views afterwards.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StaffManagementActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private StaffManagementActivity target;

    /**
     * Each lookup throws if the id is missing or the view has a different type. roleStaffLl is
     * bound to role_staff_ll.
     */
    public StaffManagementActivity_ViewBinding(StaffManagementActivity target, View source) {
        this.target = target;

        target.staffRv = Utils.findRequiredViewAsType(source, R.id.staff_rv, "field 'staffRv'", RecyclerView.class);
        target.storeStaffLl = Utils.findRequiredViewAsType(source, R.id.store_staff_ll, "field 'storeStaffLl'", LinearLayout.class);
        target.roleStaffLl = Utils.findRequiredViewAsType(source, R.id.role_staff_ll, "field 'roleStaffLl'", LinearLayout.class);
        target.storeStaffTv = Utils.findRequiredViewAsType(source, R.id.store_staff_tv, "field 'storeStaffTv'", TextView.class);
        target.storeStaffCb = Utils.findRequiredViewAsType(source, R.id.store_staff_cb, "field 'storeStaffCb'", CheckBox.class);
        target.roleStaffCb = Utils.findRequiredViewAsType(source, R.id.role_staff_cb, "field 'roleStaffCb'", CheckBox.class);
        target.roleStaffTv = Utils.findRequiredViewAsType(source, R.id.role_staff_tv, "field 'roleStaffTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Fails with IllegalStateException on a second call. The target reference is dropped before
     * the fields are nulled, so a repeated call is caught by that check.
     */
    @Override
    public void unbind() {
        StaffManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.staffRv = null;
        target.storeStaffLl = null;
        target.roleStaffLl = null;
        target.storeStaffTv = null;
        target.storeStaffCb = null;
        target.roleStaffCb = null;
        target.roleStaffTv = null;
        target.toolbar = null;
    }
}
