/*
 * Connects the revenue fragment's six text views, date checkbox and chart to the inflated view and
 * clears them again. Each lookup checks both presence and type and fails with an exception naming
 * the field. unbind throws if run twice and nulls every field, so the fragment's late callbacks
 * test tradeAmountTv and chartView for null.
 */
package com.cyvilor.merchant.menu.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.DualLineChartView;

public class BaseRevenueFragment_ViewBinding implements Unbinder {
    private BaseRevenueFragment target;

    public BaseRevenueFragment_ViewBinding(BaseRevenueFragment target, View view) {
        this.target = target;

        // Lookups run in field order, so a missing id stops the constructor there and leaves the
        // later fields unset.
        target.tradeAmountTv = Utils.findRequiredViewAsType(view, R.id.trade_amount_tv, "field 'tradeAmountTv'", TextView.class);
        target.amountIncreasePercentTv = Utils.findRequiredViewAsType(view, R.id.amount_increase_percent_tv, "field 'amountIncreasePercentTv'", TextView.class);
        target.tradeCountTv = Utils.findRequiredViewAsType(view, R.id.trade_count_tv, "field 'tradeCountTv'", TextView.class);
        target.countIncreasePercentTv = Utils.findRequiredViewAsType(view, R.id.count_increase_percent_tv, "field 'countIncreasePercentTv'", TextView.class);
        target.amountTv = Utils.findRequiredViewAsType(view, R.id.amount_tv, "field 'amountTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(view, R.id.count_tv, "field 'countTv'", TextView.class);
        target.dateCb = Utils.findRequiredViewAsType(view, R.id.date_cb, "field 'dateCb'", CheckBox.class);
        target.chartView = Utils.findRequiredViewAsType(view, R.id.chart_view, "field 'chartView'", DualLineChartView.class);
    }

    @Override
    public void unbind() {
        BaseRevenueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so a second unbind finds null and throws.
        this.target = null;

        target.tradeAmountTv = null;
        target.amountIncreasePercentTv = null;
        target.tradeCountTv = null;
        target.countIncreasePercentTv = null;
        target.amountTv = null;
        target.countTv = null;
        target.dateCb = null;
        target.chartView = null;
    }
}
