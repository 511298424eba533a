/*
 * Connects the views of a TransactionDetailActivity layout to the activity's fields by resource
 * id. It also wires the save button's click to onViewClicked, and unbind later clears all of it.
 * The constructor writes every field in the target, and unbind sets them back to null and detaches
 * the button listener. unbind may be called once per binding; a second call throws. The
 * server_problem icon is looked up here but gets no listener; the activity sets its own in
 * initView.
 */
package com.cyvilor.merchant.menu;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

/**
 * project:Merchant
 * description:交易详情
 */

public class TransactionDetailActivity_ViewBinding implements Unbinder
{
	/**
	 * Null after unbind. unbind uses this to detect a repeated call.
	 */
	private TransactionDetailActivity target;

	/**
	 * Kept so that unbind can remove the click listener from the same view.
	 */
	private View saveStoreView;

	public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target, View source)
	{
		this.target = target;
		// findRequiredViewAsType throws if the id is missing from source or the view has a
		// different type. The quoted field text is used in that error message.
		target.detailTimeTv = Utils.findRequiredViewAsType(source, R.id.detail_time_tv, "field 'detailTimeTv'", TextView.class);
		target.trade_money = Utils.findRequiredViewAsType(source, R.id.trade_money, "field 'trade_money'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.detailSerialTv = Utils.findRequiredViewAsType(source, R.id.detail_serial_tv, "field 'detailSerialTv'", TextView.class);
		target.detailCashierTv = Utils.findRequiredViewAsType(source, R.id.detail_cashier_tv, "field 'detailCashierTv'", TextView.class);
		target.detailStoreTv = Utils.findRequiredViewAsType(source, R.id.detail_store_tv, "field 'detailStoreTv'", TextView.class);
		target.detailPointTv = Utils.findRequiredViewAsType(source, R.id.detail_point_tv, "field 'detailPointTv'", TextView.class);
		target.detailPayTypeTv = Utils.findRequiredViewAsType(source, R.id.detail_pay_type_tv, "field 'detailPayTypeTv'", TextView.class);
		target.detailPayPriceTv = Utils.findRequiredViewAsType(source, R.id.detail_pay_price_tv, "field 'detailPayPriceTv'", TextView.class);
		target.detailTradeTv = Utils.findRequiredViewAsType(source, R.id.detail_trade_tv, "field 'detailTradeTv'", TextView.class);
		target.detailNetReceiptsTv = Utils.findRequiredViewAsType(source, R.id.detail_net_receipts_tv, "field 'detailNetReceiptsTv'", TextView.class);
		target.detailServiceTv = Utils.findRequiredViewAsType(source, R.id.detail_service_tv, "field 'detailServiceTv'", TextView.class);
		target.detailRewardTv = Utils.findRequiredViewAsType(source, R.id.detail_reward_tv, "field 'detailRewardTv'", TextView.class);
		View view;
		// The button is found as a plain View first, so the same reference can be cast for the
		// field and also stored for the listener.
		view = Utils.findRequiredView(source, R.id.save_store_btn, "field 'saveStoreBtn' and method 'onViewClicked'");
		target.saveStoreBtn = Utils.castView(view, R.id.save_store_btn, "field 'saveStoreBtn'", Button.class);
		saveStoreView = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before they reach doClick.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.headTop = Utils.findRequiredViewAsType(source, R.id.head_top, "field 'headTop'", LinearLayout.class);
		target.serverProblem = Utils.findRequiredViewAsType(source, R.id.server_problem, "field 'serverProblem'", ImageView.class);
	}

	@Override
	public void unbind()
	{
		// The target is copied to a local before the field is cleared, so the view fields can
		// still be nulled through it.
		TransactionDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.detailTimeTv = null;
		target.trade_money = null;
		target.toolbar = null;
		target.detailSerialTv = null;
		target.detailCashierTv = null;
		target.detailStoreTv = null;
		target.detailPointTv = null;
		target.detailPayTypeTv = null;
		target.detailPayPriceTv = null;
		target.detailTradeTv = null;
		target.detailNetReceiptsTv = null;
		target.detailServiceTv = null;
		target.detailRewardTv = null;
		target.saveStoreBtn = null;
		target.headTop = null;
		target.serverProblem = null;
		// The listener is detached here because the anonymous listener still holds the target.
		saveStoreView.setOnClickListener(null);
		saveStoreView = null;
	}
}
