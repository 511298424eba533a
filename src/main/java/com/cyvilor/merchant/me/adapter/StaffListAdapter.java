/*
 * Shows staff members in a RecyclerView, one row per StaffBean.DataBean. Each row has the name, a
 * role badge chosen from the numeric type, and a binding state chosen from the string status. The
 * list is held by reference and can be swapped with setStaffList; a null list gives no rows. A tap
 * on the row container goes to the nested OnItemClickListener with the position and the entry;
 * this interface is distinct from the common OnItemClickListener.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.bean.StaffBean;

import java.util.List;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.StaffViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private List<StaffBean.DataBean> staffList;
    private OnItemClickListener listener;

    public StaffListAdapter(Context context, List<StaffBean.DataBean> staffList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.staffList = staffList;
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_staff, parent, false);

        return new StaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, final int position) {
        final StaffBean.DataBean data = staffList.get(position);
        holder.roleNameTv.setText(data.getName());
        // Types 1, 2 and 3 each set a label and a matching background drawable on rolePositionTv;
        // no case matches any other value, so rolePositionTv is left as it was.
        switch (data.getType()) {
            case 1:
                holder.rolePositionTv.setText("收银员");
                holder.rolePositionTv.setBackgroundResource(R.drawable.bg_cashier_logo);
                break;
            case 2:
                holder.rolePositionTv.setText("店长");
                holder.rolePositionTv.setBackgroundResource(R.drawable.bg_store_manager_logo);
                break;
            case 3:
                holder.rolePositionTv.setText("财务");
                holder.rolePositionTv.setBackgroundResource(R.drawable.bg_finance_logo);
                break;
        }

        // status is matched as a string: "1" gets the bound label in color_2ac129. "0" and "2"
        // share one unbound label, and "-1" has its own label; both of those use colorNetworkText.
        switch (data.getStatus()) {
            case "1":
                holder.bandState.setText("已绑定");
                holder.bandState.setTextColor(ContextCompat.getColor(context, R.color.color_2ac129));
                break;
            case "2":
            case "0":
                holder.bandState.setText("未绑定");
                holder.bandState.setTextColor(ContextCompat.getColor(context, R.color.colorNetworkText));
                break;
            case "-1":
                holder.bandState.setText("已解绑");
                holder.bandState.setTextColor(ContextCompat.getColor(context, R.color.colorNetworkText));
                break;
        }

        holder.itemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // data and position are the values captured when this row was bound.
                    listener.onItemClick(position, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return staffList != null ? staffList.size() : 0;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setStaffList(List<StaffBean.DataBean> staffList) {
        this.staffList = staffList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row-tap callback carrying the bound position and its staff entry.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, StaffBean.DataBean data);
    }

    class StaffViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.role_name_staff)
        TextView roleNameTv;
        @BindView(R.id.role_positions_staff)
        TextView rolePositionTv;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;
        @BindView(R.id.band_state)
        TextView bandState;

        /**
         * A field of the same name as RecyclerView.ViewHolder's itemView, holding the same root
         * view.
         */
        View itemView;
        public StaffViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
