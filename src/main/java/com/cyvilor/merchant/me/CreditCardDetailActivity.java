/*
 * Shows one saved credit card read-only and lets the user unbind it from the menu. The card number
 * comes from the intent. initView disables the inputs, hides the commit button and default-card
 * row, and then loads the card from "/user/shopbankxy". The menu's commit action is relabelled as
 * delete and calls unbindCard, which finishes the screen on success. Requests are tagged with the
 * activity and cancelled in onDestroy.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.me.bean.CreditCardDetailBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class CreditCardDetailActivity extends AbstractCreditCardActivity {
    /**
     * The full card number from "credit_card_number". It keys both the detail and the unbind
     * request as "card_no".
     */
    private String cardNumber;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            cardNumber = intent.getStringExtra("credit_card_number");
        }

        // A missing intent or an empty number shows a toast and finishes the activity, because
        // both requests need the number.
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(this, "非法银行卡号", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        bankCardIv.setEnabled(false);
        phoneNumberEdit.setEnabled(false);
        creditCardNumberEdit.setEnabled(false);

        commitBtn.setVisibility(View.GONE);

        // The default-card row is hidden here, so toggleDefaultCard below has no visible box to
        // act on from this screen.
        defaultCardRl.setVisibility(View.GONE);

        loadCardDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the add-store menu and renames its commit item to delete, so action_commit means
        // unbind on this screen.
        getMenuInflater().inflate(R.menu.menu_add_store, menu);
        MenuItem item = menu.findItem(R.id.action_commit);
        item.setTitle(R.string.text_delete);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit:
                unbindCard();
                break;
        }
        // After action_commit, handling still passes to the base class, which may act on other ids
        // such as home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void toggleDefaultCard(CheckBox checkBox) {
        // An unchecked box is checked again at once, so the default can only be turned on.
        if (!checkBox.isChecked()) {
            // 默认卡, 选项置为选中状态
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    protected void submitCard(String cardNumber, String mobile, String cvv2, int period) {

    }

    private void loadCardDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("card_no", cardNumber);
        HttpUtils.getInstance().post("/user/shopbankxy", params, this,
                new JsonCallback<CreditCardDetailBean>(CreditCardDetailBean.class) {
                    @Override
                    public void onSuccess(Response<CreditCardDetailBean> response) {
                        CreditCardDetailBean creditCardDetailBean = response.body();
                        // A null body changes nothing. A false result shows the server message.
                        if (creditCardDetailBean != null) {
                            if (creditCardDetailBean.result) {
                                showCardInfo(creditCardDetailBean.data);
                            } else {
                                Toast.makeText(getApplicationContext(), creditCardDetailBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void showCardInfo(CreditCardDetailBean.CreditCardDetailData creditCardDetailData) {
        // Nothing is shown unless both data and info are present.
        if (creditCardDetailData != null && creditCardDetailData.info != null) {
            CreditCardDetailBean.CreditCardDetailData.CreditCardInfo cardInfo = creditCardDetailData.info;
            // The displayed number comes from the server reply, not from the intent extra, and is
            // passed through maskCardNumber first.
            creditCardNumberEdit.setText(CommonUtils.maskCardNumber(cardInfo.card_no));
            phoneNumberEdit.setText(cardInfo.mobile);
            // The placeholder image is shown until the card image, found at the base API address
            // plus the relative path, has loaded.
            ImageLoader.displayWithPlaceholder(this, ApiConfig.baseUrl + cardInfo.img, R.drawable.bg_identity_handheld, bankCardIv);
        }
    }

    private void unbindCard() {
        Map<String, Object> params = new HashMap<>();
        // The same endpoint as the debit-card unbind, but this one sends the card number as
        // "card_no" instead of an "id".
        params.put("card_no", cardNumber);
        HttpUtils.getInstance().post("/user/shopbankdel", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                if (baseBean != null) {
                    if (baseBean.result) {
                        Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_SHORT).show();
                        // The activity closes only when the server reports success. A failure
                        // keeps it open and shows the server's msg.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), baseBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending detail or unbind requests tagged with this activity, so their callbacks
        // don't run after it is destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
