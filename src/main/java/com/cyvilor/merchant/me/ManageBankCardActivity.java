/*
 * Fills in the hooks of BankCardActivity: the title, an empty view with an add button, the card
 * request and the handling of a tapped card. loadCards posts to /user/shopbanklist with no
 * parameters, rebuilds bankCardList from the response and hands it to setCards. A tapped card of
 * type 1 opens BankCardDetailActivity with its id, and any other type opens
 * CreditCardDetailActivity with bank_card_id as the card number.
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

import java.util.ArrayList;
import java.util.List;

public class ManageBankCardActivity extends BankCardActivity {

    private List<BankCardBean.BankCardData.BankCardInfo> bankCardList = new ArrayList<>();

    @Override
    protected int getTitleText() {
        return R.string.text_bank_card_managment;
    }

    @Override
    protected View createEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_bankcard, null, false);
        View addBtn = emptyView.findViewById(R.id.add_btn);
        // The add button uses this activity's onClick, which routes it to addCard.
        addBtn.setOnClickListener(this);
        return emptyView;
    }

    @Override
    protected void loadCards() {
        HttpUtils.getInstance().post("/user/shopbanklist", null, this, new JsonCallback<BankCardBean>(BankCardBean.class) {
            @Override
            public void onSuccess(Response<BankCardBean> response) {
                if (!isDestroyed) {
                    // The refresh spinner stops on any parsed response, including one whose result
                    // is false.
                    swipeLayout.setRefreshing(false);
                    BankCardBean bankCardBean = response.body();
                    if (bankCardBean != null) {
                        if (bankCardBean.result) {
                            // With no data, the previous list stays on screen.
                            if (bankCardBean.data != null) {
                                // Clearing first makes a refresh replace the list. With 2 debit
                                // cards and 1 credit card the list holds 3, with the debit cards
                                // at positions 0 and 1.
                                bankCardList.clear();
                                if (bankCardBean.data.debit_card != null) {
                                    bankCardList.addAll(bankCardBean.data.debit_card);
                                }
                                if (bankCardBean.data.credit_card != null) {
                                    bankCardList.addAll(bankCardBean.data.credit_card);
                                }
                                setCards(bankCardList);
                            }
                        } else {
                            Toast.makeText(ManageBankCardActivity.this, bankCardBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only add_btn is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_btn:
                addCard();
                break;
        }
    }

    @Override
    protected void onCardSelected(BankCardBean.BankCardData.BankCardInfo cardInfo, int position) {
        if (cardInfo != null) {
            int type = cardInfo.type;

            Intent intent = new Intent();
            Class target;
            if (type == 1) {
                target = BankCardDetailActivity.class;
                intent.putExtra("bank_card_id", cardInfo.id);
            } else {
                target = CreditCardDetailActivity.class;
                intent.putExtra("credit_card_number", cardInfo.bank_card_id);
            }
            intent.setClass(this, target);
            startActivity(intent);
        }
    }

    @Override
    protected void addCard() {
        startActivity(new Intent(this, AddBankCardActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
