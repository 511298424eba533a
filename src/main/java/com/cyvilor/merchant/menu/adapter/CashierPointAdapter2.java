package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.home.bean.UserInfoBean;

import java.util.List;

/**
 * Selectable list of cashier points. Each row is one text view, colored by isChecked.
 */
public class CashierPointAdapter2 extends AbstractSelectAdapter {
    private Context context;
    private LayoutInflater inflater;
    protected List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPoints;

    public CashierPointAdapter2(Context context, List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPoints) {
        this.context = context;
        this.cashierPoints = cashierPoints;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public StoreCashierPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StoreCashierPointViewHolder createHolder(ViewGroup parent, int viewType) {
        return new StoreCashierPointViewHolder(inflater.inflate(R.layout.item_abstract_select, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreCashierPointViewHolder holder, final int position) {
        final UserInfoBean.UserData.StoreData.CashierPointData cashierPoint = cashierPoints.get(position);
        holder.storeTv.setText(cashierPoint.code_name);
        // Both branches set a color, so a recycled row does not keep an earlier selection color.
        if (cashierPoint.isChecked) {
            holder.storeTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.storeTv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }
        // Only the text view is clickable. The selector is optional and receives the item and its
        // bind-time position.
        holder.storeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selector != null) {
                    selector.onItemSelected(cashierPoint, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cashierPoints == null ? 0 : cashierPoints.size();
    }
}
