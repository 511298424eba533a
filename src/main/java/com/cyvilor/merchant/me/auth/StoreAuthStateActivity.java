/*
 * Shows a shop's submitted authentication data with its review state. When the review failed, it
 * lets the user correct fields and photos and resubmit. preCreate reads the shop id, initView
 * loads the data, and showAuthInfo fills the form, locking it while under review or marking
 * rejected photos. On upload, canSubmit runs first; uploadPhoto then sends each newly chosen photo
 * in turn, each success starting the next, and submitReupload ends the chain by sending the text
 * fields. The loading dialog shown on upload is dismissed by whichever request ends the chain,
 * whether it ends by failure or by final success.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.me.auth.bean.AuthInfoBean;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StoreAuthStateActivity extends AbstractAuthInfoActivity {
	@BindView(R.id.audit_fail_ll)
	LinearLayout auditFailLl;
	@BindView(R.id.audit_tips_tv)
	TextView auditTipsTv;
	@BindView(R.id.audit_fail_tv)
	TextView auditFailTv;
	@BindView(R.id.name_edit)
	EditText nameEdit;
	@BindView(R.id.identity_card_edit)
	EditText identityCardEdit;
	@BindView(R.id.store_name_edit)
	EditText storeNameEdit;
	@BindView(R.id.bank_name_edit)
	EditText bankCardEdit;
	@BindView(R.id.identity_positive_rl)
	RelativeLayout identityPositiveRl;
	@BindView(R.id.identity_pos_tips_tv)
	TextView identityPosTv;
	@BindView(R.id.identity_negative_rl)
	RelativeLayout identityNegativeRl;
	@BindView(R.id.identity_neg_tips_tv)
	TextView identityNegTv;
	@BindView(R.id.identity_handheld_rl)
	RelativeLayout identityHandheldRl;
	@BindView(R.id.identity_handheld_tips_tv)
	TextView identityHandheldTv;
	@BindView(R.id.store_header_rl)
	RelativeLayout storeHeaderRl;
	@BindView(R.id.store_head_photo_tips_tv)
	TextView storeHeaderTv;
	@BindView(R.id.business_rl)
	RelativeLayout licenseRl;
	@BindView(R.id.business_license_tips_tv)
	TextView licenseTv;
	@BindView(R.id.bank_card_rl)
	RelativeLayout bankCardRl;
	@BindView(R.id.bank_card_photo_tips_tv)
	TextView bankCardTv;

	/**
	 * Read from the 'shop_id' extra and sent as shop_sub_id in every request.
	 */
	private int shopId;
	/**
	 * Null until loadShopInfo succeeds, and canSubmit refuses to submit while it is null.
	 * canSubmit compares the form against these values to detect changes.
	 */
	private AuthInfoBean.AuthInfoData authInfo;

	@Override
	protected void preCreate() {
		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getIntExtra("shop_id", 0);
		}

		// A missing extra leaves shopId at 0, which also ends up here.
		if (shopId <= 0) {
			Toast.makeText(this, "店铺id不正确", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onUploadClick(View v) {
		// Example: with only the bank card photo newly chosen, uploadPhoto(1) skips 1, 2, 3 and 4,
		// sends 6, skips 5 and then calls submitReupload.
		if (canSubmit()) {
			showLoadingDialog(getString(R.string.text_uploading));
			uploadPhoto(1);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Home closes the screen, and the item is still passed on to the parent handler.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_auth_state;
	}

	@Override
	protected void initView() {
		super.initView();
		loadShopInfo();
	}

	private void loadShopInfo() {
		Map<String, Object> params = new HashMap<>();
		params.put("shop_sub_id", shopId);
		HttpUtils.getInstance().post("/user/getshopinfo", params, this, new JsonCallback<AuthInfoBean>(AuthInfoBean.class) {
			@Override
			public void onSuccess(Response<AuthInfoBean> response) {
				AuthInfoBean body = response.body();
				if (body != null) {
					if (body.result) {
						showAuthInfo(body.data);
					} else {
						Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void showAuthInfo(AuthInfoBean.AuthInfoData data) {
		if (data != null) {
			authInfo = data;

			// The status box is shown in both branches; only its contents differ.
			auditFailLl.setVisibility(View.VISIBLE);
			// Status zero or above locks every field, every photo view and the upload button. A
			// negative status shows the server's reason from mark, plus a hint beside each photo
			// whose imgN_status is 0.
			if (data.status >= 0) {
				// 审核中，禁止编辑
				disableViews(nameEdit, identityCardEdit, storeNameEdit, bankCardEdit, licenseNumEdit,
						licenseNameEdit, licenseAddressEdit, uploadBtn, identityPosIv, identityNegIv,
						identityHandheldIv, bankCardIv, storeHeaderIv, licenseIv);

				showAuditingStatus();
			} else {
				// 审核不通过
				auditFailTv.setVisibility(View.VISIBLE);
				auditFailTv.setText(String.format(getString(R.string.text_audit_fail_reason), data.mark));
				if (data.img1_status == 0) identityPosTv.setVisibility(View.VISIBLE);
				if (data.img2_status == 0) identityNegTv.setVisibility(View.VISIBLE);
				if (data.img3_status == 0) identityHandheldTv.setVisibility(View.VISIBLE);
				if (data.img4_status == 0) storeHeaderTv.setVisibility(View.VISIBLE);
				if (data.img5_status == 0) licenseTv.setVisibility(View.VISIBLE);
				if (data.img6_status == 0) bankCardTv.setVisibility(View.VISIBLE);
			}

			// img5 is the business license and img6 the bank card, matching upload indices 5 and 6
			// and the order of the hints above.
			ImageLoader.displayWithPlaceholder(this, data.img1, R.drawable.bg_identity_positive, identityPosIv);
			ImageLoader.displayWithPlaceholder(this, data.img2, R.drawable.bg_identity_negative, identityNegIv);
			ImageLoader.displayWithPlaceholder(this, data.img3, R.drawable.bg_identity_handheld, identityHandheldIv);
			ImageLoader.displayWithPlaceholder(this, data.img4, R.drawable.bg_store_head_photo, storeHeaderIv);
			ImageLoader.displayWithPlaceholder(this, data.img6, R.drawable.bg_upload_bank_photo, bankCardIv);
			ImageLoader.displayWithPlaceholder(this, data.img5, R.drawable.bg_business_license_photo, licenseIv);

			nameEdit.setText(data.auth_realname);
			identityCardEdit.setText(data.auth_person_card);
			storeNameEdit.setText(data.auth_shop_name);
			bankCardEdit.setText(data.bank_card_id);
			// The bank card number is locked in both states, so it keeps the loaded value.
			bankCardEdit.setEnabled(false);
			licenseNumEdit.setText(data.permit_num);
			licenseNameEdit.setText(data.permit_name);
			licenseAddressEdit.setText(data.permit_address);
		}
	}

	private void showAuditingStatus() {
		auditFailTv.setVisibility(View.GONE);
		auditTipsTv.setVisibility(View.VISIBLE);
		auditTipsTv.setText(getString(R.string.text_auditing));

		// The top margin is cleared on the existing params object; no setLayoutParams call
		// follows.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) auditTipsTv.getLayoutParams();
		lp.topMargin = 0;
	}

	private void disableViews(View... views) {
		for (View view : views) {
			view.setEnabled(false);
		}
	}

	// 按 1→2→3→4→6→5 的顺序逐张上传照片，未重新选择的照片跳过，最后提交文字信息
	private void uploadPhoto(final int which) {
		// The chosen photo field's value is used directly as base64 text and wrapped below as a
		// JPEG data URI.
		String base64 = null;
		if (which == 1) {
			if (TextUtils.isEmpty(identityPosPhotoPath)) {
				uploadPhoto(2);
				return;
			} else {
				base64 = identityPosPhotoPath;
			}
		} else if (which == 2) {
			if (TextUtils.isEmpty(identityNegPhotoPath)) {
				uploadPhoto(3);
				return;
			} else {
				base64 = identityNegPhotoPath;
			}
		} else if (which == 3) {
			if (TextUtils.isEmpty(identityHandheldPhotoPath)) {
				uploadPhoto(4);
				return;
			} else {
				base64 = identityHandheldPhotoPath;
			}
		} else if (which == 4) {
			if (TextUtils.isEmpty(storeHeaderPhotoPath)) {
				uploadPhoto(6);
				return;
			} else {
				base64 = storeHeaderPhotoPath;
			}
		} else if (which == 6) {
			if (TextUtils.isEmpty(bankCardPhotoPath)) {
				uploadPhoto(5);
				return;
			} else {
				base64 = bankCardPhotoPath;
			}
		} else if (which == 5) {
			if (TextUtils.isEmpty(licensePhotoPath)) {
				submitReupload();
				return;
			} else {
				base64 = licensePhotoPath;
			}
		}

		// flag 0 with btn_index marks this as a single-photo request. The final text request
		// instead sends flag 1 and no image.
		Map<String, Object> params = new HashMap<>();
		params.put("flag", 0);
		params.put("reaudit", 1);
		params.put("btn_index", which);
		params.put("shop_sub_id", shopId);
		params.put("img_data", "data:image/jpeg;base64," + base64);
		LogUtils.info("merchant_dev", "Upload photo index: " + which);
		HttpUtils.getInstance().post("/user/saveauthdata", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
			@Override
			public void onSuccess(Response<BaseBean> response) {
				BaseBean body = response.body();
				if (body != null) {
					// Each success moves to the next index in the same 1, 2, 3, 4, 6, 5 order as
					// the skip branches above, so any change to the order must be made in both
					// places.
					if (body.result) {
						LogUtils.error("merchant_dev", "Upload photo index " + which + " success.");
						if (which == 1) {
							uploadPhoto(2);
						} else if (which == 2) {
							uploadPhoto(3);
						} else if (which == 3) {
							uploadPhoto(4);
						} else if (which == 4) {
							uploadPhoto(6);
						} else if (which == 6) {
							uploadPhoto(5);
						} else if (which == 5) {
							submitReupload();
						}
					} else {
						// A refusal here, or an error below, stops the chain: later photos and the
						// text fields are not sent, and the dialog is closed.
						dismissLoadingDialog();

						Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Response<BaseBean> response) {
				super.onError(response);
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), "Error: " + response.message(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns true only when data is loaded, name and store name are filled, and at least one
	 * photo is newly chosen or one text field differs from the loaded values. Example: same text
	 * and no new photo gives the no-change message and false.
	 */
	private boolean canSubmit() {
		boolean canSubmit = false;
		if (authInfo != null) {
			String realName = nameEdit.getText().toString().trim();
			String identityCard = identityCardEdit.getText().toString().trim();
			String storeName = storeNameEdit.getText().toString().trim();
			String bankCardId = bankCardEdit.getText().toString().trim();
			String licenseNumber = licenseNumEdit.getText().toString().trim();
			String licenseName = licenseNameEdit.getText().toString().trim();
			String licenseAddress = licenseAddressEdit.getText().toString().trim();

			if (TextUtils.isEmpty(realName)) {
				Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(storeName)) {
				Toast.makeText(this, "请填写店铺名称", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(identityPosPhotoPath) && TextUtils.isEmpty(identityNegPhotoPath) &&
					TextUtils.isEmpty(identityHandheldPhotoPath) &&
					TextUtils.isEmpty(storeHeaderPhotoPath) && TextUtils.isEmpty(bankCardPhotoPath) &&
					TextUtils.isEmpty(licensePhotoPath) &&
					realName.equals(authInfo.auth_realname) &&
					identityCard.equals(authInfo.auth_person_card) &&
					storeName.equals(authInfo.auth_shop_name) &&
					bankCardId.equals(authInfo.bank_card_id) &&
					licenseNumber.equals(authInfo.permit_num) &&
					licenseName.equals(authInfo.permit_name) &&
					licenseAddress.equals(authInfo.permit_address)) {
				Toast.makeText(this, "信息未发生变更，无需重新提交", Toast.LENGTH_SHORT).show();
			} else {
				canSubmit = true;
			}
		}
		return canSubmit;
	}

	/**
	 * Reads the form fields again once the photo chain ends. They are sent with flag 1, and each
	 * value is URL-encoded before it goes into the map.
	 */
	private void submitReupload() {
		String realName = nameEdit.getText().toString().trim();
		String identityCard = identityCardEdit.getText().toString().trim();
		String storeName = storeNameEdit.getText().toString().trim();
		String licenseNumber = licenseNumEdit.getText().toString().trim();
		String licenseName = licenseNameEdit.getText().toString().trim();
		String licenseAddress = licenseAddressEdit.getText().toString().trim();

		Map<String, Object> params = new HashMap<>();
		params.put("flag", 1);
		params.put("reaudit", 1);
		params.put("shop_sub_id", shopId);
		params.put("realname", URLEncoder.encode(realName));
		params.put("person_card", URLEncoder.encode(identityCard));
		params.put("shop_name", URLEncoder.encode(storeName));
		params.put("permit_name", URLEncoder.encode(licenseName));
		params.put("permit_address", URLEncoder.encode(licenseAddress));
		params.put("permit_num", URLEncoder.encode(licenseNumber));

		LogUtils.info("merchant_dev", "ReUpload final auth info.");
		HttpUtils.getInstance().post("/user/saveauthdata", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
			@Override
			public void onSuccess(Response<BaseBean> response) {
				BaseBean body = response.body();
				if (body != null) {
					// Only a true result closes the screen; a refusal leaves the form open for
					// another attempt.
					if (body.result) {
						Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
						dismissLoadingDialog();
						finish();
					} else {
						dismissLoadingDialog();
						Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Response<BaseBean> response) {
				super.onError(response);
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), "Error : " + response.message(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests posted with this activity as their tag, including any photo upload
		// still in the chain.
		HttpUtils.getInstance().cancel(this);
	}
}
