/*
 * Looks up the holder's content row and text views in the given view by their ids and stores them
 * in the holder's fields, then clears those fields on unbind. The constructor must run first, and
 * unbind can run only once, after which the binding no longer refers to any holder.
 */
package com.cyvilor.merchant.setting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class BroadcastHelperAdapter$BroadcastHelper_ViewBinding implements Unbinder {
    private BroadcastHelperAdapter.BroadcastHelper target;

    public BroadcastHelperAdapter$BroadcastHelper_ViewBinding(BroadcastHelperAdapter.BroadcastHelper target, View source) {
        this.target = target;
        
        
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.item_content_ll, "field 'contentLl'", LinearLayout.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BroadcastHelperAdapter.BroadcastHelper target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        
        target.contentLl = null;
        target.contentTv = null;
    }
}
