/*
 * Connects ManageConsultantActivity's view fields to the inflated layout and later disconnects
 * them. The constructor looks up each id in source, checks the view's type and stores it in the
 * matching field. unbind nulls the same fields and drops the activity reference, so it works only
 * once per binding. Both methods must cover the same set of fields, or a view would be left set or
 * never bound.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.LineChartView;

/**
 * One instance per bound activity; it keeps the activity only so that unbind can clear its fields.
 */
public class ManageConsultantActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as cleared.
     */
    private ManageConsultantActivity target;

    /**
     * Each lookup fails with an exception if the id is missing or the view has another type; the
     * quoted field name goes into that failure message. The lookups are independent, so their
     * order does not matter.
     */
    public ManageConsultantActivity_ViewBinding(ManageConsultantActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'",
                SwipeRefreshLayout.class);
        target.tradeChart = Utils.findRequiredViewAsType(source, R.id.trade_chart, "field 'tradeChart'",
                LineChartView.class);
        target.memberChart = Utils.findRequiredViewAsType(source, R.id.member_chart, "field 'memberChart'",
                LineChartView.class);
        target.cashierChart = Utils.findRequiredViewAsType(source, R.id.cashier_chart, "field 'cashierChart'",
                LineChartView.class);
        target.timeChart = Utils.findRequiredViewAsType(source, R.id.time_chart, "field 'timeChart'",
                LineChartView.class);
        target.tradeAmountTv = Utils.findRequiredViewAsType(source, R.id.trade_amount_tv, "field 'tradeAmountTv'",
                TextView.class);
        target.tradeCountTv = Utils.findRequiredViewAsType(source, R.id.trade_count_tv, "field 'tradeCountTv'",
                TextView.class);
        target.tradePriceTv = Utils.findRequiredViewAsType(source, R.id.trade_price_tv, "field 'tradePriceTv'",
                TextView.class);
        target.tradeIncreaseTv = Utils.findRequiredViewAsType(source, R.id.trade_increase_tv, "field 'tradeIncreaseTv'",
                TextView.class);
        target.cashierPointNameTv = Utils.findRequiredViewAsType(source, R.id.cashier_point_name_tv,
                "field 'cashierPointNameTv'", TextView.class);
        target.switchCashierPointTv = Utils.findRequiredViewAsType(source, R.id.switch_cashier_point_tv,
                "field 'switchCashierPointTv'", TextView.class);
        target.cashierAmountTv = Utils.findRequiredViewAsType(source, R.id.cashier_amount_tv, "field 'cashierAmountTv'",
                TextView.class);
        target.cashierCountTv = Utils.findRequiredViewAsType(source, R.id.cashier_count_tv, "field 'cashierCountTv'",
                TextView.class);
        target.cashierPriceTv = Utils.findRequiredViewAsType(source, R.id.cashier_price_tv, "field 'cashierPriceTv'",
                TextView.class);
        target.cashierIncreasePercentTv = Utils.findRequiredViewAsType(source, R.id.cashier_increase_percent_tv,
                "field 'cashierIncreasePercentTv'", TextView.class);
        target.storeLl = Utils.findRequiredViewAsType(source, R.id.store_ll, "field 'storeLl'",
                LinearLayout.class);
        target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'",
                TextView.class);
        target.storeCb = Utils.findRequiredViewAsType(source, R.id.store_cb, "field 'storeCb'",
                CheckBox.class);
    }

    /**
     * Clears every field the constructor set, so the activity no longer holds references to the
     * views.
     */
    @Override
    public void unbind() {
        ManageConsultantActivity target = this.target;
        // A second call throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared; any later call then takes the exception branch
        // above.
        this.target = null;

        target.toolbar = null;
        target.swipeLayout = null;
        target.tradeChart = null;
        target.memberChart = null;
        target.cashierChart = null;
        target.timeChart = null;
        target.tradeAmountTv = null;
        target.tradeCountTv = null;
        target.tradePriceTv = null;
        target.tradeIncreaseTv = null;
        target.cashierPointNameTv = null;
        target.switchCashierPointTv = null;
        target.cashierAmountTv = null;
        target.cashierCountTv = null;
        target.cashierPriceTv = null;
        target.cashierIncreasePercentTv = null;
        target.storeLl = null;
        target.storeNameTv = null;
        target.storeCb = null;
    }
}
