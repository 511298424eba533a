/*
 * Looks up each view by id in the source view and assigns it to the matching field of
 * RevenueReportActivity. unbind clears those fields and the held target. Each lookup goes through
 * Butter Knife's required-view helpers, which fail when an id is missing or the view has the wrong
 * type.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class RevenueReportActivity_ViewBinding implements Unbinder {
    private RevenueReportActivity target;

    public RevenueReportActivity_ViewBinding(RevenueReportActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dailyTv = Utils.findRequiredViewAsType(source, R.id.daily_tv, "field 'dailyTv'", TextView.class);
        target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.weeklyTv = Utils.findRequiredViewAsType(source, R.id.weekly_tv, "field 'weeklyTv'", TextView.class);
        target.monthlyTv = Utils.findRequiredViewAsType(source, R.id.monthly_tv, "field 'monthlyTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.revenue_report_vp, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        RevenueReportActivity target = this.target;
        // unbind may run only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what makes the activity's posted Runnable see a null viewPager and
        // skip its work.
        target.toolbar = null;
        target.dailyTv = null;
        target.indicator = null;
        target.weeklyTv = null;
        target.monthlyTv = null;
        target.viewPager = null;
    }
}
