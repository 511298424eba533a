/*
 * Shows a list of account strings in a RecyclerView, one row per entry with the account text and a
 * delete icon. onCreateViewHolder inflates each row and onBindViewHolder fills it, both through
 * the typed helper methods. Clicks on a row or on its icon go to the one AccountActionListener set
 * by setListener. The list is held by reference, so a caller that changes it must also call one of
 * the adapter's notify methods.
 */
package com.cyvilor.merchant.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.merchant.R;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter{

    /**
     * The caller's own list object is stored, not a copy, and its size drives getItemCount.
     */
    public List<String> accounts;
    public LayoutInflater inflater;
    private AccountActionListener listener;

    public AccountListAdapter(Context context, List<String> accounts) {
        this.accounts = accounts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflating with attachToRoot false gives the row the RecyclerView's layout params and leaves
     * the attaching to RecyclerView.
     */
    public AccountViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(inflater.inflate(R.layout.item_pop_account, parent, false));
    }

    /**
     * New listeners are set on every bind and replace those from a row the holder showed before.
     * Both listeners read the listener field at click time, so a listener set after binding still
     * gets the clicks. The position passed to onAccountDeleted is the one from bind time.
     */
    public void bindAccount(AccountViewHolder holder, final int position) {
        final String account = accounts.get(position);
        holder.accountTv.setText(account);
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccountDeleted(account, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAccountSelected(account);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return accounts == null ? 0 : accounts.size();
    }

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter is declared without a holder type, so this returns the base type and
     * onBindViewHolder casts it back to AccountViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAccount((AccountViewHolder)holder, position);
    }


    class AccountViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView accountTv;
        ImageView deleteIv;

        public AccountViewHolder(View view) {
            super(view);
            itemView = view;
            accountTv = (TextView) itemView.findViewById(R.id.account_tv);
            deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }
    }

    public interface AccountActionListener {
        void onAccountSelected(String account);

        void onAccountDeleted(String account, int position);
    }
}
