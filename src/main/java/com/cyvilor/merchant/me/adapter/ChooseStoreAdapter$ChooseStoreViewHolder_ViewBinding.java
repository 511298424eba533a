/*
 * Connects the store row holder's check box field to the shop_name_cb view of an inflated row,
 * failing at construction if that view is absent or not a CheckBox. unbind clears the field once;
 * a second call throws because target was already nulled.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ChooseStoreAdapter$ChooseStoreViewHolder_ViewBinding implements Unbinder {
    private ChooseStoreAdapter.ChooseStoreViewHolder target;

    public ChooseStoreAdapter$ChooseStoreViewHolder_ViewBinding(ChooseStoreAdapter.ChooseStoreViewHolder target, View source) {
        this.target = target;

        target.shopNameCb = Utils.findRequiredViewAsType(source, R.id.shop_name_cb, "field 'shopNameCb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ChooseStoreAdapter.ChooseStoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopNameCb = null;
    }
}
