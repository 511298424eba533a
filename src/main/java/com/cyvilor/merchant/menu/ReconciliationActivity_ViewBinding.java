/*
 * Assigns the @BindView view fields of ReconciliationActivity from a source view and clears them
 * on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails with
 * the quoted field description if the view is missing or of another type. After unbind, every one
 * of those activity fields is null, and a second unbind throws. The assignments here must match
 * the activity's annotations one for one, ids included.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ReconciliationActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, where null marks the bindings as already
     * cleared.
     */
    private ReconciliationActivity target;

    /**
     * source is the view tree searched for every id. Each lookup must succeed, and the string
     * argument names the field in the resulting error.
     */
    public ReconciliationActivity_ViewBinding(ReconciliationActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.storeLl = Utils.findRequiredViewAsType(source, R.id.store_ll, "field 'storeLl'", LinearLayout.class);
        target.storeTv = Utils.findRequiredViewAsType(source, R.id.store_tv, "field 'storeTv'", TextView.class);
        target.storeCb = Utils.findRequiredViewAsType(source, R.id.store_cb, "field 'storeCb'", CheckBox.class);
        target.receiptPointLl = Utils.findRequiredViewAsType(source, R.id.receipt_point_ll, "field 'receiptPointLl'", LinearLayout.class);
        target.receiptPointTv = Utils.findRequiredViewAsType(source, R.id.receipt_point_tv, "field 'receiptPointTv'", TextView.class);
        target.receiptPointCb = Utils.findRequiredViewAsType(source, R.id.receipt_point_cb, "field 'receiptPointCb'", CheckBox.class);
        // R.id.date_ll fills timeLl, matching the annotation on that field in the activity.
        target.timeLl = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'timeLl'", LinearLayout.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.timeCb = Utils.findRequiredViewAsType(source, R.id.time_cb, "field 'timeCb'", CheckBox.class);
        target.balanceMoney = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'balanceMoney'", TextView.class);
        target.marking_problem = Utils.findRequiredViewAsType(source, R.id.marking_problem, "field 'marking_problem'", ImageView.class);
        target.cancle_problem = Utils.findRequiredViewAsType(source, R.id.cancle_problem, "field 'cancle_problem'", ImageView.class);
        target.balanceSpcMoney = Utils.findRequiredViewAsType(source, R.id.balance_spc_money, "field 'balanceSpcMoney'", TextView.class);
        target.tradeDetail = Utils.findRequiredViewAsType(source, R.id.trade_detail, "field 'tradeDetail'", LinearLayout.class);
        target.totalPayCount = Utils.findRequiredViewAsType(source, R.id.total_pay_count, "field 'totalPayCount'", LinearLayout.class);
        target.cardHead = Utils.findRequiredViewAsType(source, R.id.card_head, "field 'cardHead'", RelativeLayout.class);
        target.wechatTitle = Utils.findRequiredViewAsType(source, R.id.wechat_title, "field 'wechatTitle'", LinearLayout.class);
        target.cardItemContent = Utils.findRequiredViewAsType(source, R.id.card_item_content, "field 'cardItemContent'", LinearLayout.class);
        target.moneyOrder = Utils.findRequiredViewAsType(source, R.id.money_order, "field 'moneyOrder'", TextView.class);
        target.moneyServer = Utils.findRequiredViewAsType(source, R.id.money_server, "field 'moneyServer'", TextView.class);
        target.moneyMarking = Utils.findRequiredViewAsType(source, R.id.money_marking, "field 'moneyMarking'", TextView.class);
        target.moneyPayCount = Utils.findRequiredViewAsType(source, R.id.money_pay_count, "field 'moneyPayCount'", TextView.class);
        target.moneyCancle = Utils.findRequiredViewAsType(source, R.id.money_cancle, "field 'moneyCancle'", TextView.class);
        target.recon_problem = Utils.findRequiredViewAsType(source, R.id.recon_problem, "field 'recon_problem'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a repeated unbind throws IllegalStateException instead of clearing twice.
        ReconciliationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view reference bound by the constructor is set back to null here, so the activity
        // holds none of these views after unbind.
        target.toolbar = null;
        target.storeLl = null;
        target.storeTv = null;
        target.storeCb = null;
        target.receiptPointLl = null;
        target.receiptPointTv = null;
        target.receiptPointCb = null;
        target.timeLl = null;
        target.timeTv = null;
        target.timeCb = null;
        target.balanceMoney = null;
        target.marking_problem = null;
        target.cancle_problem = null;
        target.balanceSpcMoney = null;
        target.tradeDetail = null;
        target.totalPayCount = null;
        target.cardHead = null;
        target.wechatTitle = null;
        target.cardItemContent = null;
        target.moneyOrder = null;
        target.moneyServer = null;
        target.moneyMarking = null;
        target.moneyPayCount = null;
        target.moneyCancle = null;
        target.recon_problem = null;
    }
}
