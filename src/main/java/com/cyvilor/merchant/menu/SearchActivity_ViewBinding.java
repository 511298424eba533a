/*
 * Connects SearchActivity's six view fields to views in an inflated layout, and later clears them.
 * The constructor looks up each id under source, and unbind nulls the same fields and can run only
 * once per binding.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * findRequiredViewAsType fails with the quoted field description when an id is missing or has
     * another view type, so every field is non-null once construction finishes.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
        target.tipInputTv = Utils.findRequiredViewAsType(source, R.id.tip_input_tv, "field 'tipInputTv'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.clearInputIv = Utils.findRequiredViewAsType(source, R.id.clear_input_iv, "field 'clearInputIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are, so a second unbind finds null and throws
        // instead of running twice.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputEt = null;
        target.searchTv = null;
        target.searchRv = null;
        target.tipInputTv = null;
        target.swipeLayout = null;
        target.clearInputIv = null;
    }
}
