/*
 * Fills the activity's toolbar and RecyclerView fields by looking up their ids in the given root
 * view, and sets both fields back to null on unbind.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class BroadcastHelperActivity_ViewBinding implements Unbinder {
    private BroadcastHelperActivity activity;

    public BroadcastHelperActivity_ViewBinding(BroadcastHelperActivity activity, View view) {
        this.activity = activity;
        // The lookup throws if the id is missing or the view has a different type; the quoted text
        // names the field in that error.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.helperRv = Utils.findRequiredViewAsType(view, R.id.helper_rv, "field 'helperRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BroadcastHelperActivity target = this.activity;
        // A second unbind throws, because the first call clears the activity reference before it
        // nulls the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.toolbar = null;
        target.helperRv = null;
    }
}
