/*
 * Shows a list of account bank entries in a RecyclerView, one row per entry with the bank's full
 * name, using the view holder type declared in BankItemAdapter. The list passed in is held by
 * reference and read on each bind. Row clicks go to an optional listener set through
 * setOnItemClickListener, which can be set before or after binding because the click handler reads
 * the field at click time.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.bean.AccountBankBean;
import com.cyvilor.merchant.menu.adapter.BankItemAdapter;

import java.util.List;

public class AccountBankAdapter extends RecyclerView.Adapter<BankItemAdapter.BankViewHolder> {

    private LayoutInflater inflater;
    private List<AccountBankBean.AccountBankData> banks;
    private OnItemClickListener listener;

    public AccountBankAdapter(Context context, List<AccountBankBean.AccountBankData> banks) {
        this.inflater = LayoutInflater.from(context);
        this.banks = banks;
    }

    @Override
    public BankItemAdapter.BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bank, parent, false);
        return new BankItemAdapter.BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankItemAdapter.BankViewHolder holder, final int position) {
        // The bank and the position are captured as finals so the click handler below reports the
        // row that was bound here.
        final AccountBankBean.AccountBankData bank = banks.get(position);
        holder.bankNameTv.setText(bank.bank_full_name);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(bank, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return banks == null ? 0 : banks.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
