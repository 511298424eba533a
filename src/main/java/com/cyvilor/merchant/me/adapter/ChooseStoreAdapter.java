/*
 * Lists stores as check boxes, at most one of them shown checked, and reports the chosen store's
 * sub id and name. selectedPosition holds the chosen row. Each click stores its row index, rebinds
 * every row so only that row appears checked, then notifies the listener if one is set.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.home.bean.UserInfoBean;

import java.util.List;

public class ChooseStoreAdapter extends RecyclerView.Adapter<ChooseStoreAdapter.ChooseStoreViewHolder> {


    private final LayoutInflater inflater;
    /**
     * -1 means no store has been chosen, so no row matches and every box binds unchecked.
     */
    private int selectedPosition = -1;
    private List<UserInfoBean.UserData.StoreData> stores;
    private OnStoreSelectedListener storeListener;

    public ChooseStoreAdapter(Context context, List<UserInfoBean.UserData.StoreData> stores) {
        inflater = LayoutInflater.from(context);
        this.stores = stores;
    }

    @Override
    public ChooseStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_choose_store, parent, false);
        return new ChooseStoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChooseStoreViewHolder holder, final int position) {


        final UserInfoBean.UserData.StoreData storeData = stores.get(position);
        holder.shopNameCb.setText(storeData.shop_name);
        if (position == selectedPosition) {
            holder.shopNameCb.setChecked(true);
        } else {
            holder.shopNameCb.setChecked(false);
        }

        // A new listener is set on each bind, capturing this row's position.
        holder.shopNameCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    selectedPosition = position;
                // Rebinding all rows unchecks the box that was checked before, since a CheckBox
                // toggles itself on click independently of the adapter.
                notifyDataSetChanged();
                if (storeListener != null) {
                    storeListener.onStoreSelected(stores.get(position).shop_sub_id, stores.get(position).shop_name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stores == null ? 0 : stores.size();
    }

    class ChooseStoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shop_name_cb)
        CheckBox shopNameCb;
        View itemView;

        public ChooseStoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }


    /**
     * A null or empty list is ignored and the old one kept. The adapter does not refresh its rows
     * here, and selectedPosition keeps its old index.
     */
    public void setStores(List<UserInfoBean.UserData.StoreData> stores) {
        if (stores != null && stores.size() > 0) {
            this.stores = stores;
        }
    }

    public void setOnStoreSelectedListener(OnStoreSelectedListener storeListener) {
        this.storeListener = storeListener;
    }


    public interface OnStoreSelectedListener {
        void onStoreSelected(int shop_sub_id, String shop_name);
    }


}
