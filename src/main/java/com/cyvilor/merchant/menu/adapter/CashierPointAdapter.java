/*
 * Shows one row per store, each with the store name, a coloured side strip and a nested vertical
 * list of that store's cashier points. Binding a row builds a fresh CashierItemAdapter for the
 * store's cashier_point_list and passes it this adapter's inflater and listener. Clicks therefore
 * reach the listener from inside the nested lists, not from the store rows themselves. The order
 * of calls matters: the listener given to a nested adapter is the one set when that row was bound.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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

public class CashierPointAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<UserInfoBean.UserData.StoreData> stores;

    private LayoutInflater inflater;

    /**
     * Colour resource ids picked in turn by row position, so neighbouring stores get different
     * strip colours.
     */
    private int[] colors = new int[]{R.color.colorMessageSide, R.color.colorMessage01, R.color.colorMessage02,
            R.color.colorStore02};

    private CashierItemAdapter.ItemClickListener listener;

    public CashierPointAdapter(Context context, List<UserInfoBean.UserData.StoreData> stores) {
        this.context = context;
        this.stores = stores;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createCashierPointViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCashierPointViewHolder((CashierPointViewHolder) holder, position);
    }

    public CashierPointViewHolder createCashierPointViewHolder(ViewGroup parent, int type) {
        return new CashierPointViewHolder(inflater.inflate(R.layout.item_cashier_point, parent, false));
    }

    public void bindCashierPointViewHolder(CashierPointViewHolder holder, int pos) {
        UserInfoBean.UserData.StoreData item = stores.get(pos);
        holder.storeNameTv.setText(item.shop_name);
        holder.sideView.setBackgroundColor(ContextCompat.getColor(context,
                colors[pos % colors.length]));
        // A new nested adapter is made on every bind, so a recycled holder always shows the
        // current store's cashier points.
        CashierItemAdapter cashierItemAdapter = new CashierItemAdapter(context, item.cashier_point_list, inflater);
        // The nested adapter receives the listener value at this moment; rows bound before a later
        // setListener keep the earlier one.
        cashierItemAdapter.setListener(listener);
        // The nested recycler gets a new vertical LinearLayoutManager on each bind along with its
        // adapter.
        holder.cashierRecycler.setLayoutManager(new LinearLayoutManager(context));
        holder.cashierRecycler.setAdapter(cashierItemAdapter);
    }

    @Override
    public int getItemCount() {
        // A null stores list counts as empty.
        return stores == null ? 0 : stores.size();
    }

    public void setListener(CashierItemAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other holders it keeps no rootView, because store rows have no click handling of
     * their own.
     */
    class CashierPointViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.store_name_tv)
        TextView storeNameTv;

        @BindView(R.id.cashier_recycler)
        RecyclerView cashierRecycler;

        @BindView(R.id.side_view)
        View sideView;

        public CashierPointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
