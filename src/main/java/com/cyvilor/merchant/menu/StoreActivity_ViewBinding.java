/*
 * Connects StoreActivity's tab layout and pager fields to the inflated layout, and nulls them once
 * on unbind.
 */
package com.cyvilor.merchant.menu;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StoreActivity_ViewBinding implements Unbinder {
    private StoreActivity target;

    /**
     * Both lookups fail when an id is missing or has the wrong view type, so the two fields are
     * non-null after construction.
     */
    public StoreActivity_ViewBinding(StoreActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of repeating.
        StoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
