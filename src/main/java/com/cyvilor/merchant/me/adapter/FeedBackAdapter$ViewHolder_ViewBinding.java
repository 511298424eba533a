/*
 * Connects the feedback row holder's check box field to the feed_back_item_cb view of an inflated
 * row, failing if it is absent or not a CheckBox, and clears it on the one allowed unbind call.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class FeedBackAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeedBackAdapter.ViewHolder target;

    public FeedBackAdapter$ViewHolder_ViewBinding(FeedBackAdapter.ViewHolder target, View source) {
        this.target = target;

        target.feedbackCb = Utils.findRequiredViewAsType(source, R.id.feed_back_item_cb, "field 'feedbackCb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        FeedBackAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackCb = null;
    }
}
