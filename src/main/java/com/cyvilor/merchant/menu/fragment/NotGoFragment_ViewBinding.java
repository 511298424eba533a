/*
 * Butter Knife binder for NotGoFragment. The constructor looks up recyclerView and swipe_layout in
 * the source view and stores them in the fragment's fields, and it fails if either is absent or of
 * another type. unbind nulls both fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class NotGoFragment_ViewBinding implements Unbinder {
    private NotGoFragment target;

    public NotGoFragment_ViewBinding(NotGoFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NotGoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
    }
}
