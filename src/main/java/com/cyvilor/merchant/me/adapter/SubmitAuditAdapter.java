/*
 * Shows submitted audit records in a RecyclerView, optionally preceded by a single header row.
 * When showHeader is set, adapter positions are shifted by one: position 0 is the header and
 * position n reads data entry n - 1. getItemViewType, onBindViewHolder and getItemCount must all
 * keep that same offset. Each record shows its shop name, its id and a status label picked from
 * the numeric status. An empty list hides the header as well.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.bean.SubmitAuditBean;

import java.util.ArrayList;

public class SubmitAuditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SubmitAuditBean.SubmitAuditData> data;
    private boolean showHeader;

    public SubmitAuditAdapter(Context context, ArrayList<SubmitAuditBean.SubmitAuditData> data, boolean showHeader) {
        this.context = context;
        this.data = data;
        this.showHeader = showHeader;
    }

    // 0 is the header row (only when showHeader is set), 1 is a normal item
    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0) { return 0; }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes only from the header case in getItemViewType; every other type gets a
        // record row.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_submit_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_submit_for_audit, parent, false);
            return new SubmitAuditViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header holder has nothing to bind, so only record rows are filled.
        if (viewHolder instanceof SubmitAuditViewHolder) {
            SubmitAuditViewHolder holder = (SubmitAuditViewHolder) viewHolder;
            SubmitAuditBean.SubmitAuditData data;
            // Example: with a header and three records, positions 1 to 3 read entries 0 to 2.
            if (showHeader) {
                data = this.data.get(position - 1);
            } else {
                data = this.data.get(position);
            }
            if (data != null) {
                holder.tvName.setText(data.getShop_name());
                holder.tvOrderNumber.setText(data.getId());
                // The status string is parsed as an int; 0, 1, 2 and 7 each have a label, and any
                // other value leaves the text as it is.
                switch (Integer.parseInt(data.getStatus())) {
                    case 0:
                        holder.tvOrderStatus.setText("待审核");
                        break;
                    case 1:
                        holder.tvOrderStatus.setText("审核通过");
                        break;
                    case 2:
                        holder.tvOrderStatus.setText("审核未通过");
                        break;
                    case 7:
                        holder.tvOrderStatus.setText("未申请");
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (showHeader) {
            // Example: three records give 4 rows with a header and 3 without; zero records give 0
            // either way, so the header never shows alone.
            return data.size() == 0 ? 0 : data.size() + 1;
        } else {
            return data.size() == 0 ? 0 : data.size();
        }
    }

    static class SubmitAuditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;

        public SubmitAuditViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
