/*
 * Lists a store's cashier points as checkbox rows and reports taps on a row to an optional
 * OnItemClickListener. Each row's text is code_name, and its checked state comes from the bean's
 * isChecked field. The list therefore shows whatever selection the beans hold when rows are bound.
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
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.home.bean.UserInfoBean;

import java.util.List;

public class NormalCashierPointAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only NormalPointViewHolder rows.
        bindItem((NormalPointViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }


    private OnItemClickListener listener;
    private List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPoints;

    public NormalCashierPointAdapter(Context context, List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPoints) {
        inflater = LayoutInflater.from(context);
        this.cashierPoints = cashierPoints;
    }

    public NormalPointViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_normal_cashier_point, parent, false);
        return new NormalPointViewHolder(view);
    }

    public void bindItem(NormalPointViewHolder holder, int position) {
        UserInfoBean.UserData.StoreData.CashierPointData cashierPoint = cashierPoints.get(position);

        String code_name = cashierPoint.code_name;
        holder.cashierPointCb.setText(code_name);
        holder.cashierPointCb.setChecked(cashierPoint.isChecked);
        // The click goes on the whole row view. This adapter never changes isChecked itself, so a
        // new checked state shows only after the bean is updated and the row is bound again.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(cashierPoint, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.cashierPoints != null ? this.cashierPoints.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class NormalPointViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cashier_Point_cb)
        CheckBox cashierPointCb;
        @BindView(R.id.line_view)
        View lineView;
        View rootView;

        public NormalPointViewHolder(View itemView) {
            super(itemView);
            // Kept so bindItem can attach the click listener to the whole row.
            this.rootView = itemView;

            ButterKnife.bind(this, itemView);
        }
    }
}
