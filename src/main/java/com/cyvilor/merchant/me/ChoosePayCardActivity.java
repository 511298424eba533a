/*
 * Reuses the saved-card list screen to pick the credit card for a payment of a given amount.
 * loadCards fetches the cards with type 2 and shows only the credit_card part of the reply. The
 * empty view and the add action both open the add-credit-card screen. Picking a card passes the
 * card and the amount on to the screen that collects the remaining card details.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.bean.BankCardBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ChoosePayCardActivity extends BankCardActivity {
    /**
     * The amount to pay, from the "pay_value" extra. It is 0.0 when the extra or the intent is
     * missing, and it is only passed on, never checked here.
     */
    private double payValue;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            payValue = intent.getDoubleExtra("pay_value", 0.0);
        }
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.text_empty_credit_card;
    }

    @Override
    protected View createEmptyView() {
        // The empty view's add button uses this activity as its click listener, so its clicks
        // reach onClick below.
        View addCardView = getLayoutInflater().inflate(R.layout.layout_empty_bankcard, null, false);
        addCardView.findViewById(R.id.add_btn).setOnClickListener(this);
        return addCardView;
    }

    @Override
    protected void initView() {
        super.initView();
        addCardTv.setText(R.string.text_add_credit);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own view ids first, and only add_btn is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_btn:
                addCard();
                break;
        }
    }

    @Override
    protected void addCard() {
        Intent intent = new Intent(this, AddCreditCardActivity.class);
        // "show_menu" is false for the add screen opened from here. It is started without waiting
        // for a result, so this list is not refreshed from a result.
        intent.putExtra("show_menu", false);
        startActivity(intent);
    }

    @Override
    protected int getTitleText() {
        return R.string.text_select_pay_credit_card;
    }

    @Override
    protected void loadCards() {
        Map<String, Object> params = new HashMap<>();
        // Type 2 selects the card list used for credit cards.
        params.put("type", 2);
        HttpUtils.getInstance().post("/user/shopbanklist", params, this, new JsonCallback<BankCardBean>(BankCardBean.class) {
            @Override
            public void onSuccess(Response<BankCardBean> response) {
                // The pull-to-refresh spinner is stopped as soon as a reply arrives, whatever its
                // content.
                swipeLayout.setRefreshing(false);
                BankCardBean bankCardBean = response.body();
                if (bankCardBean != null) {
                    if (bankCardBean.result) {
                        // A true result with no data block changes nothing. Otherwise only
                        // credit_card is shown.
                        if (bankCardBean.data != null) {
                            setCards(bankCardBean.data.credit_card);
                        }
                    } else {
                        Toast.makeText(ChoosePayCardActivity.this, bankCardBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onCardSelected(BankCardBean.BankCardData.BankCardInfo data, int position) {
        // A null card is ignored. Otherwise the card and the amount go to the next screen, and
        // this one stays open.
        if (data != null) {
            Intent intent = new Intent(this, AdditionalCreditCardInfoActivity.class);
            intent.putExtra("bank_card_info", data);
            intent.putExtra("pay_value", payValue);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }

}
