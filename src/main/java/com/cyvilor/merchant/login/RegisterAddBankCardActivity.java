/*
 * Fills a bank card form from the card data the server already holds for this registration, then
 * submits it to /user/bindbank in two posts before moving on to the store step. loadAuthInfo
 * fetches the stored data when the view is set up, and fillBankInfo writes it into the form
 * widgets and into the bank fields inherited from AbstractBankCardActivity. submitBankCard first
 * sends the card image with flag 0, and bindBankCard sends the text fields with flag 1 only when
 * that reply has result true. When the second post succeeds, the "code_code" value read in
 * preCreate goes to RegisterAddStoreActivity and this screen finishes.
 */
package com.cyvilor.merchant.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.login.bean.RegisterBankBean;
import com.cyvilor.merchant.me.AbstractBankCardActivity;
import com.cyvilor.merchant.me.RegisterAddStoreActivity;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RegisterAddBankCardActivity extends AbstractBankCardActivity {

    /**
     * Card data from the last /user/authinfo reply. It stays null until that reply arrives with a
     * non-null data object, and isCardImageMissing relies on this.
     */
    private RegisterBankBean.RegisterBankData bankInfo;
    /**
     * Value passed in under "code_code" and forwarded unchanged to RegisterAddStoreActivity after
     * the card is bound. It is null when the activity was started without that extra.
     */
    private String code;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra("code_code");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The default-card row is hidden here, and the default-card hooks below only flip the box.
        defaultCardRl.setVisibility(View.GONE);
        commitBtn.setText(R.string.text_next_step);
        loadAuthInfo();
    }

    private void loadAuthInfo() {
        Map<String, Object> map = new HashMap<>();
        // A flag of 2 selects the auth info request. A null body or a false result leaves the form
        // as it is.
        map.put("flag", 2);
        HttpUtils.getInstance().post("/user/authinfo", map, this, new JsonCallback<RegisterBankBean>(RegisterBankBean.class) {
            @Override
            public void onSuccess(Response<RegisterBankBean> response) {
                RegisterBankBean data = response.body();
                if (data != null && data.result) {
                    fillBankInfo(data.data);
                }
            }
        });
    }

    private void fillBankInfo(RegisterBankBean.RegisterBankData data) {
        if (data != null) {
            bankInfo = data;
            cardHolderEdit.setText(data.bank_kh_name);
            cardNumberEdit.setText(data.bank_card_id);
            bankNameTv.setText(data.khh);
            bankAddressTv.setText(data.name);
            bankAccountTv.setText(data.khh_name);
            String url = BaseApplication.getInstance().getUploadUrl() + data.img4;
            ImageLoader.displayWithPlaceholder(this, url, R.drawable.bg_identity_positive, bankCardIv);
            String area = data.area;
            // Only the segment after the last comma is kept as the area, so "A,B,C" gives "C". A
            // null, empty or comma-free area is used unchanged.
            if (!TextUtils.isEmpty(area) && area.contains(",")) {
                // keep only the last part of a comma separated area
                String[] areas = area.split(",");
                bankArea = areas[areas.length - 1];
            } else {
                bankArea = area;
            }
            bankJx = data.bank_jx;
            bankCode = data.bank_code;
        }
    }

    @Override
    protected void onDefaultCardCleared() {

    }

    @Override
    protected void toggleDefaultCard(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    protected boolean isCardImageMissing() {
        // Returns true until card data with a non-empty img4 has been loaded.
        return bankInfo == null || TextUtils.isEmpty(bankInfo.img4);
    }

    @Override
    protected void submitBankCard(final String cardHolder, final String cardNumber, final String bankName, final String bankAddress,
                                  final String bankAccount, final String bankCode, String encodedImag) {
        if (canSubmit()) {
            showLoadingDialog("提交中...");
            Map<String, Object> map = new HashMap<>();
            // An image string "abc" becomes "data:image/jpeg;base64,abc". When the string is null
            // or empty, the raw value is sent instead, so a bare prefix never goes out.
            String imgData = "data:image/jpeg;base64," + encodedImag;
            if (TextUtils.isEmpty(encodedImag)) {
                imgData = encodedImag;
            }
            map.put("flag", 0);
            map.put("btn_index", 4);
            map.put("img_data", imgData);
            // The first post carries only the image, with flag 0 and btn_index 4, and the text
            // fields follow in bindBankCard. The loading dialog therefore stays up across both
            // requests until the second reply.
            HttpUtils.getInstance().post("/user/bindbank", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    BaseBean data = response.body();
                    // A null body only closes the dialog and shows no message.
                    if (data == null) {
                        dismissLoadingDialog();
                    } else if (data.result) {
                        bindBankCard(cardHolder, cardNumber, bankName, bankAccount, bankCode);
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(RegisterAddBankCardActivity.this, data.msg, Toast.LENGTH_SHORT).show();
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

    private void bindBankCard(String cardHolder, String cardNumber, String bankName, String bankAccount, String bankCode) {
        Map<String, Object> map = new HashMap<>();
        // Holder name, bank name and account name are URL-encoded before sending. Spaces are
        // stripped from the card number, so "6222 0000" goes as "62220000".
        map.put("bank_kh_name", URLEncoder.encode(cardHolder));
        map.put("bank_card_id", cardNumber.replace(" ", ""));
        map.put("khh", URLEncoder.encode(bankName));
        map.put("khh_name", URLEncoder.encode(bankAccount));
        map.put("bank_code", bankCode);
        map.put("flag", 1);
        HttpUtils.getInstance().post("/user/bindbank", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                dismissLoadingDialog();
                BaseBean data = response.body();
                if (data != null) {
                    if (data.result) {
                        Intent intent = new Intent(RegisterAddBankCardActivity.this, RegisterAddStoreActivity.class);
                        intent.putExtra("code_code", code);
                        startActivity(intent);
                        // Finishing keeps this step out of the back stack once the store step is
                        // open.
                        finish();
                    } else {
                        Toast.makeText(RegisterAddBankCardActivity.this, data.msg, Toast.LENGTH_SHORT).show();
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
        // Cancels requests registered under this activity, which is the object passed as the third
        // argument of every post here.
        HttpUtils.getInstance().cancel(this);
    }
}
