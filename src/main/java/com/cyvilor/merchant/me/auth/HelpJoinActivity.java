/*
 * Fetches an invite URL for one shop and draws it as a square QR code sized to the screen width.
 * preCreate reads the shop id. initView finds the views and starts the request. The success
 * callback renders the bitmap into qrImageView.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.me.auth.bean.HelpUrlBean;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a QR code for the invite link that the server returns for the shop passed in
 * AbstractAuthInfoActivity.shopIdExtraKey.
 */
public class HelpJoinActivity extends BaseActivity {
	private Toolbar toolbar;
	private ImageView qrImageView;
	private int shopId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_help_join;
	}

	@Override
	protected void preCreate() {
		super.preCreate();
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to -1 when the extra is missing, and the value is sent as shop_sub_id
			// without any check.
			shopId = intent.getIntExtra(AbstractAuthInfoActivity.shopIdExtraKey, -1);
		}
	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setupToolbar(toolbar);

		qrImageView = (ImageView) findViewById(R.id.help_qr);

		loadInviteUrl();
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		super.setupToolbar(toolbar);
	}

	private void loadInviteUrl() {
		Map<String, Object> params = new HashMap<>();
		params.put("shop_sub_id", shopId);
		HttpUtils.getInstance().post("/user/inviteapply", params, null, new JsonCallback<HelpUrlBean>(HelpUrlBean.class) {
			@Override
			public void onSuccess(Response<HelpUrlBean> response) {
				if (response != null) {
					// The try block also catches a null body or null data, which would throw while
					// reading url. Such a response is only logged, and no code is drawn.
					try {
						String url = response.body().data.url;
						if (url != null) {
							showQrCode(url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void showQrCode(String url) {
		ViewGroup.LayoutParams lp = qrImageView.getLayoutParams();
		// 二维码边长：屏幕宽度减去两侧各 80dp
		int size = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(80.0F) * 2;
		lp.width = size;
		lp.height = size;
		qrImageView.setLayoutParams(lp);
		Bitmap qrBitmap = CommonUtils.createQrCode(url, size);
		qrImageView.setImageBitmap(qrBitmap);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpUtils.getInstance().cancel(this);
	}
}
