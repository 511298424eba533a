/*
 * Lists the cashier points of one store, each row showing the point's code name and its day
 * amount. It is built with a caller-supplied inflater and context; CashierPointAdapter creates one
 * per store row and nests it inside that row. RecyclerView's create and bind callbacks delegate to
 * the typed create and bind methods. A click on a row hands the row's CashierPointData to an
 * ItemClickListener, without a position.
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
import com.cyvilor.merchant.home.bean.UserInfoBean;

import java.util.List;

public class CashierItemAdapter extends RecyclerView.Adapter {

    /**
     * Kept to resolve the money format string from resources on every bind.
     */
    private Context context;

    private List<UserInfoBean.UserData.StoreData.CashierPointData> items;

    private LayoutInflater inflater;

    private ItemClickListener listener;

    /**
     * The inflater is taken from the caller rather than built here, so a parent adapter can share
     * its own.
     */
    public CashierItemAdapter(Context context,
                              List<UserInfoBean.UserData.StoreData.CashierPointData> items,
                              LayoutInflater inflater) {
        this.context = context;
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createCashierItemViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCashierItemViewHolder((CashierItemViewHolder) holder, position);
    }

    public CashierItemViewHolder createCashierItemViewHolder(ViewGroup parent, int type) {
        return new CashierItemViewHolder(inflater.inflate(R.layout.layout_cashier_item, parent, false));
    }

    public void bindCashierItemViewHolder(CashierItemViewHolder holder, int pos) {
        UserInfoBean.UserData.StoreData.CashierPointData item = items.get(pos);
        holder.cashierNameTv.setText(item.code_name);
        // The text_receive_money_value resource is used as a String.format pattern with day_amount
        // as its one argument.
        holder.moneyValueTv.setText(String.format(context.getString(R.string.text_receive_money_value), item.day_amount));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time; rows clicked while it is null report
                // nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null items yield zero rows, so no bind runs.
        return items == null ? 0 : items.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner, package-private holder, so only code in this package with an adapter instance can
     * build it.
     */
    class CashierItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cashier_name_tv)
        TextView cashierNameTv;

        @BindView(R.id.money_value_tv)
        TextView moneyValueTv;

        /**
         * Not bound by ButterKnife; holds the whole row so the click handler covers the entire
         * item.
         */
        View rootView;

        public CashierItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }


    /**
     * Receives only the clicked cashier point; CashierPointAdapter passes the same listener type
     * down to every nested adapter.
     */
    public interface ItemClickListener {
        void onItemClick(UserInfoBean.UserData.StoreData.CashierPointData cashierPoint);
    }

}
