/*
 * Sends the collected verification data to "/user/saveauthdata" as a chain of requests. After
 * checkRequiredPhotos passes, uploadPhoto sends one photo per request with flag 0, starting the
 * next only from the previous success callback. submitAuthInfo then sends the license text fields
 * with flag 1. Every request carries shopSubId plus the table-card URL and cashier point id that
 * preCreate reads from the launching intent. A successful submission posts an EventMarker, opens
 * VideoAuditActivity and finishes.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.me.video.VideoAuditActivity;
import com.cyvilor.merchant.setting.bean.AboutUsBean;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AuthMerchantInfoActivity extends AbstractAuthInfoActivity {

    /**
     * Both stay null if the intent lacks them, and are then put into every request's parameters as
     * null.
     */
    private String qrUrl;
    private String cashierPointId;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            qrUrl = intent.getStringExtra("table_card_url");
            cashierPointId = intent.getStringExtra("cashier_point_id");
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void onUploadClick(View v) {
        // The loading dialog opened here stays up across the whole chain. It closes only on a
        // failure or on final success.
        if (checkRequiredPhotos()) {
            showLoadingDialog(getString(R.string.text_uploading));
            uploadPhoto(1);
        }
    }


    /**
     * Sends the photo for one step. The btn_index order is 1 identity front, 2 back, 3 handheld, 4
     * store header, 6 bank card, 5 license. These numbers differ from the slot codes the base
     * class uses when photos are chosen.
     */
    private void uploadPhoto(final int index) {
        String imgData = null;
        if (index == 1) {
            imgData = identityPosPhotoPath;
        } else if (index == 2) {
            imgData = identityNegPhotoPath;
        } else if (index == 3) {
            imgData = identityHandheldPhotoPath;
        } else if (index == 4) {
            imgData = storeHeaderPhotoPath;
        } else if (index == 6) {
            imgData = bankCardPhotoPath;
        } else if (index == 5) {
            imgData = licensePhotoPath;
            // The license photo is optional. When none was chosen, the upload is skipped and the
            // chain goes straight to the final submission.
            if (TextUtils.isEmpty(imgData)) {
                submitAuthInfo();
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("flag", 0);
        params.put("btn_index", index);
        params.put("qrurl", qrUrl);
        params.put("code_id", cashierPointId);
        // The stored photo value is appended after a JPEG base64 data-URI prefix.
        params.put("img_data", "data:image/jpeg;base64," + imgData);
        LogUtils.info("jdoe", "Upload photo index: " + index);
        params.put("shop_sub_id", shopSubId);
        HttpUtils.getInstance().post("/user/saveauthdata", params, this,
                new JsonCallback<AboutUsBean>(AboutUsBean.class) {
                    @Override
                    public void onSuccess(Response<AboutUsBean> response) {
                        AboutUsBean bean = response.body();
                        if (bean != null) {
                            if (bean.result) {
                                LogUtils.error("jdoe", "Upload photo index " + index
                                        + " success.");
                                // Advancing from the success callback, rather than after the post
                                // call, keeps uploads strictly one at a time. For example, success
                                // for 4 starts 6, success for 6 starts 5, and success for 5
                                // submits.
                                if (index == 1) {
                                    uploadPhoto(2);
                                } else if (index == 2) {
                                    uploadPhoto(3);
                                } else if (index == 3) {
                                    uploadPhoto(4);
                                } else if (index == 4) {
                                    uploadPhoto(6);
                                } else if (index == 6) {
                                    uploadPhoto(5);
                                } else if (index == 5) {
                                    submitAuthInfo();
                                }
                            } else {
                                // A false result stops the chain here. Tapping upload again
                                // restarts from index 1.
                                dismissLoadingDialog();
                                Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<AboutUsBean> response) {
                        super.onError(response);
                        // A network error also stops the chain, closing the dialog and showing the
                        // response message.
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(),
                                "Error: " + response.message(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Final request with flag 1, carrying the trimmed license name, address and number. Each is
     * URL-encoded with the single-argument URLEncoder.encode, which uses the platform default
     * charset. Empty fields are sent as empty strings.
     */
    private void submitAuthInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("flag", 1);
        params.put("qrurl", qrUrl);
        params.put("code_id", cashierPointId);
        params.put("permit_name", URLEncoder.encode(licenseNameEdit.getText().toString().trim()));
        params.put("permit_address", URLEncoder.encode(licenseAddressEdit.getText().toString().trim()));
        params.put("permit_num", URLEncoder.encode(licenseNumEdit.getText().toString().trim()));
        LogUtils.info("jdoe", "Upload final auth info.");
        params.put("shop_sub_id", shopSubId);
        HttpUtils.getInstance().post("/user/saveauthdata", params, this,
                new JsonCallback<AboutUsBean>(AboutUsBean.class) {
                    @Override
                    public void onSuccess(Response<AboutUsBean> response) {
                        AboutUsBean bean = response.body();
                        if (bean != null) {
                            if (bean.result) {
                                Toast.makeText(getApplicationContext(), "提交成功",
                                        Toast.LENGTH_SHORT).show();
                                dismissLoadingDialog();
                                // AuthTableCardActivity subscribes to this event and finishes
                                // itself when it arrives.
                                EventBus.getDefault().post(new EventMarker());
                                Intent intent = new Intent(AuthMerchantInfoActivity.this,
                                        VideoAuditActivity.class);
                                startActivity(intent);
                                // Stores 0 under key_skip_to_switch_node before this screen
                                // closes.
                                PrefsManager.getInstance().putInt("key_skip_to_switch_node", 0);
                                finish();
                            } else {
                                dismissLoadingDialog();
                                Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onError(Response<AboutUsBean> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), "Error: " + response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // cancel receives the same object that each request above was posted with.
        HttpUtils.getInstance().cancel(this);
    }
}
