/*
 * Loads every bank from "/user/getallbank", shows them in a list, and returns the tapped bank to
 * the caller. The list object is shared with the adapter and is refilled in place. Pending
 * requests are cancelled in onDestroy.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.menu.adapter.BankItemAdapter;
import com.cyvilor.merchant.menu.bean.BankBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends AbstractChooseBankActivity implements OnItemClickListener<BankBean.BankItem> {
    /**
     * Shared with the adapter created in setupAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<BankBean.BankItem> bankList = new ArrayList<>();
    private BankItemAdapter adapter;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.text_choose_bank;
    }

    @Override
    protected void setupAdapter(RecyclerView rvBankList) {
        adapter = new BankItemAdapter(this, bankList);
        adapter.setListener(this);
        rvBankList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The request takes no parameters, so null is passed as the parameter map.
        HttpUtils.getInstance().post("/user/getallbank", null, this, new JsonCallback<BankBean>(BankBean.class) {
            @Override
            public void onSuccess(Response<BankBean> response) {
                // The loading view is dropped before the body is checked, so a false result leaves
                // the content view showing with only a toast.
                showContent();
                BankBean bankBean = response.body();
                if (bankBean != null) {
                    if (bankBean.result) {
                        updateBankList(bankBean.data);
                    } else {
                        Toast.makeText(ChooseBankActivity.this, bankBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BankBean> response) {
                super.onError(response);
                // The base error handling runs first, then the error state is shown in the view.
                showLoadingError();
            }
        });
    }

    private void updateBankList(List<BankBean.BankItem> bankDataList) {
        // A null or empty list switches to the empty view and keeps any previous items. A
        // non-empty list replaces them all.
        if (bankDataList != null && !bankDataList.isEmpty()) {
            this.bankList.clear();
            this.bankList.addAll(bankDataList);
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onItemClick(BankBean.BankItem data, int position) {
        Intent intent = new Intent();
        // The chosen bank goes back in the "bank_info" extra with RESULT_OK, and the screen
        // closes.
        intent.putExtra("bank_info", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
