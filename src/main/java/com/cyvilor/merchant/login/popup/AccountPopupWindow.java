/*
 * Shows the saved accounts of one type in a popup list, loaded from CommonUtils when the window is
 * built. The window owns the list, hands that same list object to AccountListAdapter and registers
 * itself as the adapter's listener. A row tap passes the account to the AccountSelectListener and
 * closes the popup. A delete tap removes the account, updates the adapter, saves the shorter list
 * under the same type and closes the popup once the list is empty.
 */
package com.cyvilor.merchant.login.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.login.adapter.AccountListAdapter;
import com.cyvilor.merchant.login.adapter.AccountListAdapter.AccountActionListener;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountPopupWindow extends PopupWindow implements AccountActionListener{

    private Context context;
    private List<String> accounts = new ArrayList<>();
    private AccountListAdapter adapter;
    private AccountSelectListener listener;
    /**
     * The same key is used to load and to save the account list, so deletions are stored back
     * under the type they came from.
     */
    private int accountType;

    public AccountPopupWindow(Activity context, int accountType) {
        this.context = context;
        this.accountType = accountType;
        View root = LayoutInflater.from(context).inflate(R.layout.pop_account_list, null);
        setContentView(root);
        initWindow();
        initRecycler(root);
    }

    /**
     * The list is cleared and refilled in place before the adapter is created, so the adapter and
     * this window share one list object and the first layout already shows every saved account.
     */
    private void initRecycler(View root) {
        RecyclerView recycler = (RecyclerView) root.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(root.getContext()));
        accounts.clear();
        accounts.addAll(CommonUtils.getSavedAccounts(accountType));
        adapter = new AccountListAdapter(context, accounts);
        adapter.setListener(this);
        recycler.setAdapter(adapter);
    }

    private void initWindow() {
        // Leaves a 30 dp margin on each side. If dpToPx(30.0F) gives 90 on a 1080 px wide screen,
        // the width is 1080 - 180 = 900.
        setWidth(ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(30.0F) * 2);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        //ColorDrawable 颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAccountSelected(String account) {
        // With no listener set, the tap does nothing and the popup stays open.
        if (listener != null) {
            listener.onAccountChosen(account);
            dismiss();
        }
    }

    @Override
    public void onAccountDeleted(String account, int position) {
        // positions captured when rows were bound shift after earlier removals
        int index = accounts.indexOf(account);
        if (index < 0) {
            index = position;
        }
        accounts.remove(account);
        // When one account remains, the whole list is redrawn, which also re-binds that row with
        // its new position; otherwise only the removed row is animated out.
        if (accounts.size() == 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(index);
        }
        // Saves after every delete, before the popup may be dismissed.
        CommonUtils.saveAccountList(accounts, accountType);
        if (accounts.isEmpty()) {
            dismiss();
        }
    }

    public interface AccountSelectListener {
        void onAccountChosen(String account);
    }
}
