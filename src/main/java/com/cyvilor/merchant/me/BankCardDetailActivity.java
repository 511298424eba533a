/*
 * Shows one saved bank card read-only and lets the user make it the default card or unbind it. The
 * card id comes from the launching intent in preCreate. initView disables every input and then
 * fetches the card from "/user/shopbankinfo", and showBankCardInfo fills the inherited views from
 * the reply. The default-card and unbind calls both send the same id. Every request is tagged with
 * this activity, and onDestroy cancels them.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.me.bean.BankCardDetailBean;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class BankCardDetailActivity extends AbstractBankCardActivity {
    /**
     * Server id of the card, read from the "bank_card_id" extra. Every request in this screen
     * sends it as "id".
     */
    private String bankCardId;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            bankCardId = intent.getStringExtra("bank_card_id");
        }

        // A missing intent, a missing extra and an empty string all end here. The user sees a
        // toast and the activity finishes, because no request can work without the id.
        if (TextUtils.isEmpty(bankCardId)) {
            Toast.makeText(this, "非法银行卡id", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected boolean isEditable() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.text_bank_card_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // The inherited form is reused as a viewer: the commit button is hidden and each field and
        // picker row is disabled, so nothing here can be edited.
        commitBtn.setVisibility(View.GONE);
        cardHolderEdit.setEnabled(false);
        cardNumberEdit.setEnabled(false);

        bankNameLl.setEnabled(false);
        bankAddressLl.setEnabled(false);
        bankAccountLl.setEnabled(false);

        bankCardIv.setEnabled(false);

        // Loading starts only after the views are set up, because the success callback writes
        // straight into them.
        loadBankCardDetail();
    }

    private void loadBankCardDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", bankCardId);
        HttpUtils.getInstance().post("/user/shopbankinfo", params, this,
                new JsonCallback<BankCardDetailBean>(BankCardDetailBean.class) {
                    @Override
                    public void onSuccess(Response<BankCardDetailBean> response) {
                        BankCardDetailBean bankCardDetail = response.body();
                        // A null body or a false result leaves the fields empty. A false result
                        // shows the server's msg; a null body shows nothing.
                        if (bankCardDetail != null) {
                            if (bankCardDetail.result) {
                                showBankCardInfo(bankCardDetail.data);
                            } else {
                                Toast.makeText(BankCardDetailActivity.this, bankCardDetail.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void showBankCardInfo(BankCardDetailBean.BankCardDetailData bankCardDetailData) {
        // A null data or info block leaves the screen unchanged.
        if (bankCardDetailData != null && bankCardDetailData.info != null) {
            BankCardDetailBean.BankCardDetailData.BankCardInfo bankCardInfo = bankCardDetailData.info;
            cardHolderEdit.setText(bankCardInfo.bank_kh_name);
            cardNumberEdit.setText(CommonUtils.maskCardNumber(bankCardInfo.bank_card_id));

            bankNameTv.setText(bankCardInfo.khh);
            bankAccountTv.setText(bankCardInfo.khh_name);

            if (bankCardInfo.is_default == 1) {
                // The listener is cleared before setChecked(true), so this programmatic check does
                // not fire onDefaultCardChecked and send a needless default request. The listener
                // stays cleared afterwards. This only happens when is_default is 1.
                defaultCardCb.setOnCheckedChangeListener(null);
                defaultCardCb.setChecked(true);
            }

            // The image path from the server is relative, so the base API address is put in front
            // of it.
            ImageLoader.display(this, ApiConfig.baseUrl + bankCardInfo.img, bankCardIv);

            // Builds "province city". For province "A" and city "B" the text is "A B". With no
            // city it is "A " with a trailing space, and with neither part it is an empty string.
            StringBuffer sb = new StringBuffer();
            if (bankCardDetailData.check_province != null) {
                sb.append(bankCardDetailData.check_province.name).append(" ");
            }

            if (bankCardDetailData.check_city != null) {
                sb.append(bankCardDetailData.check_city.name);
            }

            bankAddressTv.setText(sb.toString());
        }
    }

    @Override
    protected void onDefaultCardChecked() {
        // Asks the server to make this card the default, by id. On success it only shows a toast;
        // the checkbox state is not changed here.
        Map<String, Object> params = new HashMap<>();
        params.put("id", bankCardId);
        HttpUtils.getInstance().post("/user/shopbankdefault", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                if (baseBean != null) {
                    if (baseBean.result) {
                        Toast.makeText(BankCardDetailActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BankCardDetailActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void toggleDefaultCard(CheckBox checkBox) {
        // Once the box is unchecked it is checked again at once, so the user can only turn the
        // default on, never off.
        if (!checkBox.isChecked()) {
            // 默认卡, 选项置为选中状态
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    protected boolean isDetailMode() {
        return true;
    }

    @Override
    protected void submitBankCard(String cardHolder, String cardNumber, String bankName, String bankAddress, String bankAccount, String bankCode, String encodedImage) {
        // 详情页的提交操作为解绑银行卡
        Map<String, Object> params = new HashMap<>();
        params.put("id", bankCardId);
        // The reply uses getApplicationContext for its toasts because a successful reply also
        // finishes the activity.
        HttpUtils.getInstance().post("/user/shopbankdel", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bankCardsBean = response.body();
                if (bankCardsBean != null) {
                    if (bankCardsBean.result) {
                        Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), bankCardsBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with this activity, the same object passed to each
        // post call, so no callback touches views after they are destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
