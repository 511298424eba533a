/*
 * Binds SubmitAuditActivity's complete text, toolbar and RecyclerView to their layout ids, and
 * nulls all three in unbind. Each lookup throws if the view is missing or has a different type.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SubmitAuditActivity_ViewBinding implements Unbinder {
    private SubmitAuditActivity target;

    /**
     * Fills the three annotated fields from source, which must already contain the inflated
     * layout.
     */
    public SubmitAuditActivity_ViewBinding(SubmitAuditActivity target, View source) {
        this.target = target;

        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Can be called only once: target is cleared first, and a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        SubmitAuditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvComplete = null;
        target.toolbar = null;
        target.recyclerView = null;
    }
}
