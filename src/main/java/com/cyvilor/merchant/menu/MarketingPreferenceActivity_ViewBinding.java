/*
 * Binds MarketingPreferenceActivity's tab strip, pager, toolbar and add button from the inflated
 * layout; unbind clears the same four fields. A binding can be cleared only once; a second unbind
 * throws.
 */
package com.cyvilor.merchant.menu;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MarketingPreferenceActivity_ViewBinding implements Unbinder {

    private MarketingPreferenceActivity target;

    public MarketingPreferenceActivity_ViewBinding(MarketingPreferenceActivity target,
                                                   View source) {
        // Kept so that unbind knows which activity's fields to clear.
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",
                TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
                ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'",
                TextView.class);
    }

    @Override
    public void unbind() {
        MarketingPreferenceActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.toolbar = null;
        target.tvAdd = null;
    }
}
