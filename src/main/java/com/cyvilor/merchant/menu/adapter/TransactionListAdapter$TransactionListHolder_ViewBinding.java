/*
 * Wires the views of one transaction-list row into a TransactionListHolder and later releases
 * them. The constructor looks up each view by its resource id inside the inflated row and stores
 * it in the holder's package-visible field of the same name. unbind nulls those fields and drops
 * the holder reference. The constructor must run first, and unbind may run only once: a second
 * call finds target null and throws IllegalStateException.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class TransactionListAdapter$TransactionListHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private TransactionListAdapter.TransactionListHolder target;

    /**
     * Every lookup here is required, so the row layout must contain all eighteen ids with
     * compatible view classes. A missing id makes the Utils lookup fail while the binding is
     * built, and the quoted field label only names the field in that error message.
     */
    public TransactionListAdapter$TransactionListHolder_ViewBinding(TransactionListAdapter.TransactionListHolder target, View source) {
        this.target = target;

        target.monthTv = Utils.findRequiredViewAsType(source, R.id.item_month_tv, "field 'monthTv'", TextView.class);
        target.toalIn = Utils.findRequiredViewAsType(source, R.id.item_toal_in_tv, "field 'toalIn'", TextView.class);
        target.numberCount = Utils.findRequiredViewAsType(source, R.id.item_number_tv, "field 'numberCount'", TextView.class);
        target.storeTv = Utils.findRequiredViewAsType(source, R.id.item_store_tv, "field 'storeTv'", TextView.class);
        target.derailLl = Utils.findRequiredViewAsType(source, R.id.item_detail_ll, "field 'derailLl'", LinearLayout.class);
        // lineV, item_transaction_content and stickyView are looked up as plain View, so no
        // view-class check is made for them.
        target.lineV = Utils.findRequiredView(source, R.id.item_line_view, "field 'lineV'");
        target.item_transaction_content = Utils.findRequiredView(source, R.id.item_transaction_content, "field 'item_transaction_content'");
        target.revenueTv = Utils.findRequiredViewAsType(source, R.id.item_revenue_tv, "field 'revenueTv'", TextView.class);
        target.stickyView = Utils.findRequiredView(source, R.id.item_sticky_view, "field 'stickyView'");
        target.subsidyTv = Utils.findRequiredViewAsType(source, R.id.item_subsidy_tv, "field 'subsidyTv'", TextView.class);
        target.serviceFeeTv = Utils.findRequiredViewAsType(source, R.id.item_service_fee_tv, "field 'serviceFeeTv'", TextView.class);
        target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.item_order_amount_tv, "field 'orderAmountTv'", TextView.class);
        target.transactionNumTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_num_tv, "field 'transactionNumTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_iv, "field 'iconIv'", ImageView.class);
        target.moreCb = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_more_cb, "field 'moreCb'", CheckBox.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_time_tv, "field 'timeTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_type_tv, "field 'typeTv'", TextView.class);
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.item_transaction_list_money_tv, "field 'moneyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is nulled, so the remaining lines still
        // reach the holder after this binding has let go of it.
        TransactionListAdapter.TransactionListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthTv = null;
        target.toalIn = null;
        target.numberCount = null;
        target.storeTv = null;
        target.derailLl = null;
        target.lineV = null;
        target.item_transaction_content = null;
        target.revenueTv = null;
        target.stickyView = null;
        target.subsidyTv = null;
        target.serviceFeeTv = null;
        target.orderAmountTv = null;
        target.transactionNumTv = null;
        target.iconIv = null;
        target.moreCb = null;
        target.timeTv = null;
        target.typeTv = null;
        target.moneyTv = null;
    }
}
