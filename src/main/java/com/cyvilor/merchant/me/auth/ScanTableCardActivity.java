/*
 * Checks a scanned QR code with the server as a table card. On approval it opens
 * BindCashierPointActivity with the scanned text as 'table_card_url'. Scanning itself comes from
 * QRScanningActivity, and this class only handles its result. It stays registered on EventBus from
 * initView to onDestroy, so an EventMarker finishes it together with the bind screen.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.qrcode.QRScanningActivity;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanTableCardActivity extends QRScanningActivity {

	@Override
	protected void initView() {
		super.initView();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onScanResult(final String result) {
		LogUtils.error("merchant_dev", "Result: " + result);
		// An empty result ends the screen instead of rescanning.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(this, "不支持此二维码", Toast.LENGTH_SHORT).show();
			dismissLoadingDialog();
			finish();
		} else {
			Map<String, Object> params = new HashMap<>();
			params.put("qrurl", result);
			HttpUtils.getInstance().post("/user/checkqrcode", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
				@Override
				public void onSuccess(Response<BaseBean> response) {
					dismissLoadingDialog();
					BaseBean body = response.body();
					if (body != null) {
						// Approval needs both a true result and code 0. Any other body resumes
						// scanning and shows the failure text. On approval this screen stays open
						// beneath the bind screen.
						if (body.result && body.code == 0) {
							Intent intent = new Intent(ScanTableCardActivity.this, BindCashierPointActivity.class);
							intent.putExtra("table_card_url", result);
							startActivity(intent);
						} else {
							restartScanning();

							Toast.makeText(ScanTableCardActivity.this, R.string.text_audit_qr_fail,
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void onError(Response<BaseBean> response) {
					super.onError(response);
					dismissLoadingDialog();
				}
			});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinishEvent(EventMarker event) {
		if (event != null) finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
