/*
 * Binds MemberActivity's view fields from a source view by resource id and clears them again on
 * unbind. The constructor looks up each view with findRequiredViewAsType, which fails at bind time
 * if the id is missing or the view has another type. Because of that, the layout and the field
 * declarations must stay in step. unbind takes the target once, nulls it before clearing the
 * fields, and throws IllegalStateException on a second call.
 */
package com.cyvilor.merchant.menu.member;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.MemberChartView;
import com.cyvilor.merchant.view.scrollable.ScrollableLayout;

public class MemberActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what lets a second unbind call be detected.
     */
    private MemberActivity target;

    /**
     * Assigns every field straight away, so the activity's views are usable as soon as this
     * constructor returns.
     */
    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollableLayout.class);
        target.topFrameLayout = Utils.findRequiredViewAsType(source, R.id.top_frame_layout, "field 'topFrameLayout'", FrameLayout.class);
        target.tabLl = Utils.findRequiredViewAsType(source, R.id.tab_ll, "field 'tabLl'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.todayMemberTv = Utils.findRequiredViewAsType(source, R.id.today_member_tv, "field 'todayMemberTv'", TextView.class);
        target.todayMemberLl = Utils.findRequiredViewAsType(source, R.id.today_member_ll, "field 'todayMemberLl'", LinearLayout.class);
        target.losingMemberLl = Utils.findRequiredViewAsType(source, R.id.losing_member_ll, "field 'losingMemberLl'", LinearLayout.class);
        target.newMemberLl = Utils.findRequiredViewAsType(source, R.id.new_member_ll, "field 'newMemberLl'", LinearLayout.class);
        // The indicator is declared as a plain View, so it needs only findRequiredView and no type
        // check.
        target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", MemberChartView.class);
        target.filterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'filterLl'", LinearLayout.class);
        target.filterCb = Utils.findRequiredViewAsType(source, R.id.filter_cb, "field 'filterCb'", CheckBox.class);
        target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
        target.shopTv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shopTv'", TextView.class);
        target.shopCb = Utils.findRequiredViewAsType(source, R.id.shop_cb, "field 'shopCb'", CheckBox.class);
        target.tabAllTv = Utils.findRequiredViewAsType(source, R.id.tab_all_tv, "field 'tabAllTv'", TextView.class);
        target.tabLoseTv = Utils.findRequiredViewAsType(source, R.id.tab_lose_tv, "field 'tabLoseTv'", TextView.class);
        target.tabNewTv = Utils.findRequiredViewAsType(source, R.id.tab_new_tv, "field 'tabNewTv'", TextView.class);
        target.allMemberTv = Utils.findRequiredViewAsType(source, R.id.all_member_tv, "field 'allMemberTv'", TextView.class);
        target.newMemberTv = Utils.findRequiredViewAsType(source, R.id.new_member_tv, "field 'newMemberTv'", TextView.class);
        target.oldMemberTv = Utils.findRequiredViewAsType(source, R.id.old_member_tv, "field 'oldMemberTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberActivity target = this.target;
        // A second unbind fails loudly here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding no longer holds the activity.
        this.target = null;

        // After this, activity code such as onDismissed has to allow for null views.
        target.toolbar = null;
        target.scrollLayout = null;
        target.topFrameLayout = null;
        target.tabLl = null;
        target.viewPager = null;
        target.todayMemberTv = null;
        target.todayMemberLl = null;
        target.losingMemberLl = null;
        target.newMemberLl = null;
        target.indicator = null;
        target.chartView = null;
        target.filterLl = null;
        target.filterCb = null;
        target.shopLl = null;
        target.shopTv = null;
        target.shopCb = null;
        target.tabAllTv = null;
        target.tabLoseTv = null;
        target.tabNewTv = null;
        target.allMemberTv = null;
        target.newMemberTv = null;
        target.oldMemberTv = null;
    }
}
