/*
 * Submits a new store in five requests to the same /user/addshop endpoint. submitForm starts a
 * chain that uploads four Base64 photos, held by the base class, one at a time, each request
 * carrying the verify_id returned by the one before it. The last step posts the text fields with
 * that id. The loading dialog opened at the start stays up through the whole chain and closes on
 * the first failure, on an empty response, or when the final post answers. Pending requests are
 * handed to HttpUtils.cancel when the activity is destroyed.
 */
package com.cyvilor.merchant.menu;

import android.widget.Toast;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.menu.bean.UploadImageBean;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AddStoreActivity extends AbstractAddStoreActivity {

    /**
     * Answers the base class's query with false, so no sale code is collected on this screen.
     */
    @Override
    protected boolean needSaleCode() {
        return false;
    }

    @Override
    protected void submitForm() {
        showLoadingDialog("提交中...");
        // Starts at index 1 with no verify id; the chain runs 1, 2, 3, 4 and then submitStoreInfo.
        uploadImage(1, null);
    }

    private void uploadImage(final int index, String verifyId) {
        String baseImage;
        // Index picks the photo: 1 indoor, 2 header, 3 business licence, and anything else (in
        // practice 4) the store picture. Each is sent as a JPEG data URI.
        if (index == 1) {
            baseImage = "data:image/jpeg;base64," + indoorPhotoBase64;
        } else if (index == 2) {
            baseImage = "data:image/jpeg;base64," + storeHeaderBase64;
        } else if (index == 3) {
            baseImage = "data:image/jpeg;base64," + businessLicenseBase64;
        } else {
            baseImage = "data:image/jpeg;base64," + storePicBase64;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("img_data", baseImage);
        paramsMap.put("btn_index", index);
        // Null on the first upload; afterwards the id from the previous response.
        paramsMap.put("verify_id", verifyId);
        // Used only to log how long this single upload took.
        final long startTime = System.currentTimeMillis();

        HttpUtils.getInstance().post("/user/addshop", paramsMap, this, new JsonCallback<UploadImageBean>(UploadImageBean.class) {
            @Override
            public void onSuccess(Response<UploadImageBean> response) {
                final UploadImageBean uploadImageBean = response.body();
                // A missing body or data section stops the chain and closes the dialog without any
                // message.
                if (uploadImageBean != null && uploadImageBean.data != null) {
                    LogUtils.error("JsonCallback", "Upload cost time: "
                            + (System.currentTimeMillis() - startTime) + " ms. " + "Upload index: " + index);
                    // Read before result is checked and passed to the next step, so all four
                    // uploads and the final post carry the id from the previous answer.
                    String verifyId = uploadImageBean.data.verify_id;
                    // Each success triggers the next step. For example, a success for index 3
                    // sends index 4, and a success for index 4 posts the store details.
                    if (uploadImageBean.result) {
                        if (index == 1) {
                            uploadImage(2, verifyId);
                        } else if (index == 2) {
                            uploadImage(3, verifyId);
                        } else if (index == 3) {
                            uploadImage(4, verifyId);
                        } else if (index == 4) {
                            // 图片上传完毕，提交门店信息
                            submitStoreInfo(verifyId);
                        }
                    } else {
                        // A refused upload ends the chain here and shows the server's message.
                        dismissLoadingDialog();
                        Toast.makeText(AddStoreActivity.this, uploadImageBean.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Response<UploadImageBean> response) {
                super.onError(response);
                dismissLoadingDialog();
                if (response != null) {
                    // Shows the response message through the application context rather than the
                    // activity.
                    Toast.makeText(AddStoreActivity.this.getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void submitStoreInfo(String verifyId) {
        // Nothing is validated here. This runs only after all four uploads succeeded and reads the
        // form as it stands at that moment.
        String storeName = storeNameEdit.getText().toString().trim();
        String storeAddress = storeAddressTv.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        String storeMobile = storeMobileEdit.getText().toString().trim();
        String businessTime = businessTimeTv.getText().toString().trim();

        String businessLicense = businessLicenseEdit.getText().toString().trim();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shop_name", URLEncoder.encode(storeName));
        paramsMap.put("provinces", URLEncoder.encode(storeAddress));
        paramsMap.put("address", URLEncoder.encode(detailAddress));
        // categoryId is a field inherited from AbstractAddStoreActivity.
        paramsMap.put("wx_id", categoryId);
        paramsMap.put("service_phone", storeMobile);
        paramsMap.put("shop_time", businessTime);
        paramsMap.put("permit_num", businessLicense);
        paramsMap.put("verify_id", verifyId);
        // flag 1 and the absence of img_data set this request apart from the four uploads to the
        // same path.
        paramsMap.put("flag", 1);

        HttpUtils.getInstance().post("/user/addshop", paramsMap, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // The final answer closes the dialog in every case; the screen finishes only when
                // result is true.
                dismissLoadingDialog();
                BaseBean baseBean = response.body();
                if (baseBean != null) {
                    if (baseBean.result) {
                        Toast.makeText(AddStoreActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        AddStoreActivity.this.finish();
                    } else {
                        Toast.makeText(AddStoreActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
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
        // Passes the same activity object that each post here received as its third argument.
        HttpUtils.getInstance().cancel(this);
    }
}
