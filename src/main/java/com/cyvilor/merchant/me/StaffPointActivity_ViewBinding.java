/*
 * Binds StaffPointActivity's single RecyclerView field to its layout id and clears it in unbind.
 * The lookup throws if the view is missing or of another type.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StaffPointActivity_ViewBinding implements Unbinder {
    private StaffPointActivity target;

    public StaffPointActivity_ViewBinding(StaffPointActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * A second call throws IllegalStateException, because target has already been set to null.
     */
    @Override
    public void unbind() {
        StaffPointActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
