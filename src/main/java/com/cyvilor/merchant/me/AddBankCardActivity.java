package com.cyvilor.merchant.me;

import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds one more debit card from the card management screen. Like the registration step it posts
 * /user/bindbank twice: flag 0 with the card photo, then flag 1 with the card details.
 */
public class AddBankCardActivity extends AbstractBankCardActivity {

    @Override
    protected void submitBankCard(final String cardHolder, final String cardNumber, final String bankName, String bankAddress,
                                  final String bankAccount, final String bankCode, String encodedImage) {
        if (canSubmit()) {
            showLoadingDialog("提交中...");
            Map<String, Object> params = new HashMap<>();
            params.put("flag", 0);
            params.put("btn_index", 4);
            params.put("img_data", "data:image/jpeg;base64," + encodedImage);
            HttpUtils.getInstance().post("/user/bindbank", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    BaseBean data = response.body();
                    if (data == null) {
                        dismissLoadingDialog();
                    } else if (data.result) {
                        bindBankCard(cardHolder, cardNumber, bankName, bankAccount, bankCode);
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(AddBankCardActivity.this, data.msg, Toast.LENGTH_SHORT).show();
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
        Map<String, Object> params = new HashMap<>();
        params.put("bank_kh_name", URLEncoder.encode(cardHolder));
        // The number is typed in groups of four; the spaces are not sent.
        params.put("bank_card_id", cardNumber.replace(" ", ""));
        params.put("khh", URLEncoder.encode(bankName));
        params.put("khh_name", URLEncoder.encode(bankAccount));
        params.put("bank_code", bankCode);
        params.put("area", bankArea);
        params.put("is_default", defaultCardCb.isChecked() ? 1 : 0);
        params.put("flag", 1);
        HttpUtils.getInstance().post("/user/bindbank", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                dismissLoadingDialog();
                BaseBean data = response.body();
                if (data != null) {
                    if (data.result) {
                        // The card list reloads when it comes back to the front.
                        Toast.makeText(getApplicationContext(), TextUtils.isEmpty(data.msg) ? "添加成功" : data.msg, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddBankCardActivity.this, data.msg, Toast.LENGTH_SHORT).show();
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
        HttpUtils.getInstance().cancel(this);
    }
}
