/*
 * Binds the single content_tv TextView of a version-update row into its holder and clears it on
 * unbind, throwing IllegalStateException if unbind is called a second time.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VersionUpdateAdapter$VersionUpdateViewHolder_ViewBinding implements Unbinder {
    private VersionUpdateAdapter.VersionUpdateViewHolder target;

    /**
     * The lookup is required, so building this binding fails if the row has no content_tv
     * TextView.
     */
    public VersionUpdateAdapter$VersionUpdateViewHolder_ViewBinding(VersionUpdateAdapter.VersionUpdateViewHolder target, View source) {
        this.target = target;

        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionUpdateAdapter.VersionUpdateViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
    }
}
