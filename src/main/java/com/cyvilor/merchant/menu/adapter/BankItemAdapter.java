/*
 * Shows a list of BankBean.BankItem rows, each displaying the bank name from item_bank.
 * RecyclerView calls onCreateViewHolder and onBindViewHolder, which delegate to the public create
 * and bind methods. Each bound row gets a click handler that reports its item and bound position
 * to an OnItemClickListener. The listener is read when a click happens, so it may be set before or
 * after the rows are bound.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.menu.bean.BankBean;

import java.util.List;

public class BankItemAdapter extends RecyclerView.Adapter {

    private List<BankBean.BankItem> items;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public BankItemAdapter(Context context, List<BankBean.BankItem> items) {
        this.items = items;
        // The inflater is built once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createBankViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBankViewHolder((BankViewHolder) holder, position);
    }

    public BankViewHolder createBankViewHolder(ViewGroup parent, int type) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView adds it itself.
        return new BankViewHolder(inflater.inflate(R.layout.item_bank, parent, false));
    }

    public void bindBankViewHolder(BankViewHolder holder, int pos) {
        BankBean.BankItem item = items.get(pos);
        holder.bankNameTv.setText(item.bank_name);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener, or after setting it to null, do nothing.
                if (listener != null) {
                    listener.onItemClick(item, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs and items.get is never reached with a
        // null list.
        return items == null ? 0 : items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so holders can be created without an adapter instance, which createBankViewHolder
     * does not need either.
     */
    public static class BankViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bank_name_tv)
        public TextView bankNameTv;

        public View rootView;

        public BankViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }


}
