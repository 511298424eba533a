/*
 * Registers a new store during sign-up: the sales code from the launching intent is put into the
 * form, and on submit up to four photos are uploaded one at a time before the store fields are
 * posted. Every upload and the final submit go to the same endpoint, /user/businessreg. The
 * uploads run in a fixed chain, 8, 4, 5, then 7, and each step starts only from the previous
 * step's success callback; the last step calls submitStoreInfo. One loading dialog covers the
 * whole chain and is dismissed on any failure or on the final response. Requests are tagged with
 * the activity, so onDestroy can cancel whatever is still pending.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.menu.AbstractAddStoreActivity;
import com.cyvilor.merchant.setting.SettingIdentityAuthActivity;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册时添加门店
 */
public class RegisterAddStoreActivity extends AbstractAddStoreActivity {

    /**
     * Read from the "code_code" extra in preCreate and null when that extra is absent. initView
     * copies it into saleCodeEdit, so it must be set before initView runs.
     */
    private String saleCode;

    @Override
    protected void preCreate() {
        // 获取业务员编码
        Intent intent = getIntent();
        if (intent != null) {
            saleCode = intent.getStringExtra("code_code");
        }
    }

    @Override
    protected boolean needSaleCode() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // A null saleCode leaves the field empty for the user to fill in.
        saleCodeEdit.setText(saleCode);
        loadAuthInfo();
    }

    private void loadAuthInfo() {
        // The request is tagged with this activity, so the cancel in onDestroy also drops it.
        Map<String, Object> params = new HashMap<>();
        params.put("flag", 3);
        HttpUtils.getInstance().post("/user/authinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseEntry = response.body();
                if (baseEntry != null) {
                    if (baseEntry.result) {

                    }
                }
            }
        });
    }

    @Override
    protected void submitForm() {
        // The dialog is shown once here for the whole upload chain. Only a failure callback or the
        // final submit response dismisses it.
        showLoadingDialog("提交中...");
        // The chain always starts with index 8, the indoor photo.
        uploadPicture(8);
    }

    /**
     * 上传图片
     */
    private void uploadPicture(final int index) {
        String imgData = null;
        // The index picks which photo to send: 8 is the indoor photo, 4 the store header, 5 the
        // business licence, and any other index the auxiliary photo. For 5 and the fallback, an
        // empty photo leaves imgData null, and the step is still posted with a null img_data
        // rather than skipped.
        if (index == 8) {
            imgData = "data:image/jpeg;base64," + indoorPhotoBase64;
        } else if (index == 4) {
            imgData = "data:image/jpeg;base64," + storeHeaderBase64;
        } else if (index == 5){
            if (!TextUtils.isEmpty(businessLicenseBase64)) {
                imgData = "data:image/jpeg;base64," + businessLicenseBase64;
            }
        } else {
            if (!TextUtils.isEmpty(auxiliaryPhotoBase64)) {
                imgData = "data:image/jpeg;base64," + auxiliaryPhotoBase64;
            }
        }
        Map<String, Object> params = new HashMap<>();
        // btn_index tells the server which photo slot this upload fills.
        params.put("btn_index", index);
        params.put("img_data", imgData);
        // This is the same endpoint as the final submit. flag 0 here and flag 1 in submitStoreInfo
        // tell the two calls apart.
        params.put("flag", 0);
        LogUtils.info("JsonCallback", "Picture index: " + index);
        HttpUtils.getInstance().post("/user/businessreg", params, RegisterAddStoreActivity.this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseEntry = response.body();
                // A null body ends the chain with no message, and only the dialog is closed.
                if (baseEntry == null) {
                    dismissLoadingDialog();
                } else {
                    if (baseEntry.result) {
                        // 依次上传各张图片，全部完成后提交门店信息
                        if (index == 8) {
                            uploadPicture(4);
                        } else if (index == 4) {
                            uploadPicture(5);
                        } else if (index == 5) {
                            uploadPicture(7);
                        } else {
                            submitStoreInfo();
                        }
                    } else {
                        // A rejection from the server stops the chain at this photo and shows the
                        // server's msg.
                        dismissLoadingDialog();
                        Toast.makeText(RegisterAddStoreActivity.this, baseEntry.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // A transport failure ends the chain in the same way, and the later photos are
                // never sent.
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    private void submitStoreInfo() {
        // Each form value is trimmed, so a field holding only spaces is sent as an empty string.
        String serviceCode = saleCodeEdit.getText().toString().trim();
        String shopName = storeNameEdit.getText().toString().trim();
        String provinces = storeAddressTv.getText().toString().trim();
        String address = detailAddressEdit.getText().toString().trim();
        String servicePhone = storeMobileEdit.getText().toString().trim();
        String shopTime = businessTimeTv.getText().toString().trim();
        String permitNum = businessLicenseEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("flag", 1);
        params.put("service_code", serviceCode);
        // Only the shop name, region text and address are URL-encoded, with the platform default
        // charset; "A B" is sent as "A+B". The other fields go out as typed.
        params.put("shop_name", URLEncoder.encode(shopName));
        params.put("provinces", URLEncoder.encode(provinces));
        params.put("address", URLEncoder.encode(address));
        // categoryId and areaIds come from the base form and hold the chosen category and region.
        params.put("wx_id", categoryId);
        params.put("service_phone", servicePhone);
        params.put("shop_time", shopTime);
        params.put("permit_num", permitNum);
        params.put("area_code", areaIds);
        HttpUtils.getInstance().post("/user/businessreg", params, RegisterAddStoreActivity.this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The dialog is closed before the body is checked, so it also closes when the body
                // is null.
                dismissLoadingDialog();
                BaseBean baseEntry = response.body();
                if (baseEntry != null) {
                    if (baseEntry.result) {
                        // On success the user moves on to identity verification, and finish()
                        // removes this screen so Back does not return to the submitted form.
                        startActivity(new Intent(RegisterAddStoreActivity.this, SettingIdentityAuthActivity.class));
                        finish();
                    } else {
                        Toast.makeText(RegisterAddStoreActivity.this, baseEntry.msg, Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity, so their callbacks do not touch views
        // after the activity is destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
