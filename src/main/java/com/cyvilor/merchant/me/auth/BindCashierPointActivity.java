/*
 * Lets the user pick a cashier point for a scanned table card, then either binds the card directly
 * or hands off to merchant authentication. The card URL arrives in the launching intent. initView
 * fetches the cashier list into the wheel, and each wheel selection replaces selectedCashier. The
 * bind button picks a confirm dialog by whether the chosen point already has a card. The dialog's
 * positive button then either posts the binding or opens AuthMerchantInfoActivity. The screen is
 * registered on EventBus from initView until onDestroy, and any EventMarker closes it.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.me.auth.bean.CashierBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.CashierWheelView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCashierPointActivity extends BaseActivity
		implements View.OnClickListener, CommonDialog.DialogActionListener, CashierWheelView.OnWheelViewListener {
	/**
	 * Comes from the 'table_card_url' extra and stays null if there is no intent. It is forwarded
	 * unchanged both to the bind request and to the auth screen.
	 */
	private String tableCardUrl;
	/**
	 * Null until the list loads or the wheel reports a choice; bindPoint checks it before showing
	 * any dialog.
	 */
	private CashierBean.CashierData selectedCashier;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.wheel_view)
	CashierWheelView wheelView;
	@BindView(R.id.bind_btn)
	Button bindBtn;

	@Override
	protected void preCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			tableCardUrl = intent.getStringExtra("table_card_url");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bind_cahier_point;
	}

	@Override
	protected void initView() {
		setupToolbar(toolbar);
		bindBtn.setOnClickListener(this);
		wheelView.setOnWheelViewListener(this);
		// Unregistered in onDestroy, so an EventMarker can finish this screen for its whole life.
		EventBus.getDefault().register(this);

		loadCashierList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bind_btn:
				bindPoint();
				break;
		}
	}

	private void bindPoint() {
		// Pressing bind before the list arrives, or after the server returned no points, only
		// shows a hint.
		if (selectedCashier == null) {
			Toast.makeText(this, R.string.text_select_cashier_point, Toast.LENGTH_SHORT).show();
		} else {
			// 收银点已绑定过台卡时提示替换
			if (selectedCashier.qrid > 0) {
				showReplaceConfirmDialog();
			} else {
				showBindConfirmDialog();
			}
		}
	}

	private void showBindConfirmDialog() {
		// Both confirm dialogs pass extraType 1 and onPositiveClick ignores the type, so either
		// dialog leads to the same decision; onNegativeClick does nothing, leaving the wheel free
		// for another pick.
		new CommonDialog.Builder(this)
				.title("正在将此台卡绑定当前收银点")
				.message("确认此操作将绑定成功，本次过程也将退出")
				.negativeBtnString("重新选择")
				.positiveBtnString("确认")
				.extraType(1)
				.messageColor(R.color.colorLightGrey)
				.positiveBtnColor(R.color.colorPrimary)
				.messageTextSize(16)
				.titleTextSize(18).show();
	}

	private void showReplaceConfirmDialog() {
		new CommonDialog.Builder(this)
				.title("当前收银点已绑定台卡")
				.message("确认此操作将使此台卡替换掉已绑定台卡，本次认证过程也将退出")
				.negativeBtnString("重新选择")
				.positiveBtnString("确认")
				.extraType(1)
				.messageColor(R.color.colorLightGrey)
				.positiveBtnColor(R.color.colorPrimary)
				.messageTextSize(16)
				.titleTextSize(18).show();
	}

	@Override
	public void onItemSelected(int selectedIndex, CashierBean.CashierData item) {
		selectedCashier = item;
	}

	@Override
	public void onNegativeClick(DialogFragment dialog, int type) {
	}

	@Override
	public void onPositiveClick(DialogFragment dialog, int type) {
		// A positive auth_type posts the binding at once. Zero or less opens the merchant info
		// screen instead, carrying the point's code_id and the card URL.
		if (selectedCashier.auth_type > 0) {
			submitBinding();
		} else {
			goToAuthMerchant();
		}
	}

	private void loadCashierList() {
		HttpUtils.getInstance().post("/user/codelist", null, this,
				new JsonCallback<CashierBean>(CashierBean.class) {
					@Override
					public void onSuccess(Response<CashierBean> response) {
						CashierBean body = response.body();
						if (body != null) {
							if (body.result) {
								List<CashierBean.CashierData> cashiers = body.data;
								if (cashiers != null && !cashiers.isEmpty()) {
									// If the wheel is already null when the response arrives, the
									// list is dropped. Otherwise the first point is preselected so
									// bind works without moving the wheel.
									if (wheelView != null) {
										selectedCashier = cashiers.get(0);
										wheelView.setItems(cashiers);
									}
								}
							} else {
								Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	private void submitBinding() {
		Map<String, Object> params = new HashMap<>();
		params.put("code_id", selectedCashier.code_id);
		params.put("qrurl", tableCardUrl);
		HttpUtils.getInstance().post("/user/setting", params, this,
				new JsonCallback<BaseBean>(BaseBean.class) {
					@Override
					public void onSuccess(Response<BaseBean> response) {
						BaseBean body = response.body();
						if (body != null) {
							if (body.result) {
								finish();
							} else {
								Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	private void goToAuthMerchant() {
		Intent intent = new Intent(this, AuthMerchantInfoActivity.class);
		intent.putExtra("cashier_point_id", selectedCashier.code_id);
		intent.putExtra("table_card_url", tableCardUrl);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests posted with this activity as their tag are cancelled here.
		HttpUtils.getInstance().cancel(this);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinishEvent(EventMarker event) {
		// The event's content is never read; any non-null EventMarker closes the screen.
		if (event != null) finish();
	}
}
