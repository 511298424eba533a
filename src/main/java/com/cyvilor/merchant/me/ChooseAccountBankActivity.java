/*
 * Lists the branches of one bank within one city and returns the chosen branch to the caller. The
 * bank and city ids come from the intent. loadData sends them to "/user/bankarea" and replaces the
 * list in place, which the adapter already holds. A tap on an item returns it with RESULT_OK and
 * closes the screen.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.adapter.AccountBankAdapter;
import com.cyvilor.merchant.me.bean.AccountBankBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAccountBankActivity extends AbstractChooseBankActivity implements OnItemClickListener<AccountBankBean.AccountBankData> {
    /**
     * Sent as "short_name" in the query.
     */
    private String bankId;
    /**
     * Sent as "area" in the query. Either id can be null if its extra is missing, and it is sent
     * as it is.
     */
    private String cityId;
    /**
     * The adapter gets this same list object, so updates must change its contents and never
     * replace the field.
     */
    private List<AccountBankBean.AccountBankData> accountBankList = new ArrayList<>();
    private AccountBankAdapter adapter;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            bankId = intent.getStringExtra("bank_id");
            cityId = intent.getStringExtra("city_id");
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected int getTitleResId() {
        return R.string.text_account_bank_title;
    }

    @Override
    protected void setupAdapter(RecyclerView rvBankList) {
        adapter = new AccountBankAdapter(this, accountBankList);
        adapter.setOnItemClickListener(this);
        rvBankList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("area", cityId);
        params.put("short_name", bankId);
        HttpUtils.getInstance().post("/user/bankarea", params, this, new JsonCallback<AccountBankBean>(AccountBankBean.class) {
            @Override
            public void onSuccess(Response<AccountBankBean> response) {
                // The loading state ends before the body is checked, so even a failed or empty
                // reply leaves the content state shown, unless showEmpty follows.
                showContent();
                AccountBankBean accountBankBean = response.body();
                if (accountBankBean != null) {
                    if (accountBankBean.result) {
                        updateBankList(accountBankBean.data);
                    } else {
                        Toast.makeText(ChooseAccountBankActivity.this, accountBankBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<AccountBankBean> response) {
                super.onError(response);
                // On a network or parse error the base class handler runs first, then the error
                // view is shown.
                showLoadingError();
            }
        });
    }

    private void updateBankList(List<AccountBankBean.AccountBankData> bankDataList) {
        // A null or empty reply shows the empty view and leaves any earlier items in the list.
        // Otherwise the list is cleared and refilled, then the adapter is told to redraw.
        if (bankDataList != null && !bankDataList.isEmpty()) {
            this.accountBankList.clear();
            this.accountBankList.addAll(bankDataList);
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onItemClick(AccountBankBean.AccountBankData data, int position) {
        Intent intent = new Intent();
        // The picked branch goes back in the "account_bank_info" extra. The caller must read it in
        // onActivityResult under the RESULT_OK code.
        intent.putExtra("account_bank_info", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
