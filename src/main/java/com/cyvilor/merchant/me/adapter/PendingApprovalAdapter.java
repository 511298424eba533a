/*
 * Shows submitted store audits, each row with shop name, id, status text and a next arrow, in a
 * RecyclerView with one row kind. The status string is parsed into a number that picks the status
 * text, whether the arrow shows and whether the row reacts to taps. Only rows with status 2 report
 * taps, through the adapter's own ItemClickListener, which receives just the position.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.bean.SubmitAuditBean;

import java.util.ArrayList;

public class PendingApprovalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SubmitAuditBean.SubmitAuditData> submitAudits;
    private ItemClickListener listener;

    public PendingApprovalAdapter(Context context, ArrayList<SubmitAuditBean.SubmitAuditData> submitAudits) {
        this.context = context;
        this.submitAudits = submitAudits;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubmitAuditViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pending_approval, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubmitAuditViewHolder) {
            SubmitAuditViewHolder viewHolder = (SubmitAuditViewHolder) holder;
            SubmitAuditBean.SubmitAuditData data = submitAudits.get(position);
            viewHolder.tvName.setText(data.getShop_name());
            viewHolder.tvOrderNumber.setText(data.getId());
            // Integer.parseInt throws NumberFormatException if the status is null or not a whole
            // number, so every bean must carry a numeric status.
            int status = Integer.parseInt(data.getStatus());
            // For example, status "2" shows the rejected text and the arrow, while "0", "1" and
            // "7" hide the arrow.
            switch (status) {
                case 0:
                    viewHolder.tvOrderStatus.setText("待审核");
                    viewHolder.ivNext.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.tvOrderStatus.setText("审核通过");
                    viewHolder.ivNext.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.tvOrderStatus.setText("审核未通过");
                    viewHolder.ivNext.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    viewHolder.tvOrderStatus.setText("未申请");
                    viewHolder.ivNext.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // only rejected submissions can be opened again
            if (status == 2) {
                // position is captured at bind time, while the listener field is read at tap time,
                // so it may be set after binding.
                viewHolder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
            } else {
                // Clearing matters because holders are reused: a row once bound with status 2
                // would otherwise still react to taps after being rebound to another status.
                viewHolder.itemView.setOnClickListener(null);
            }
        }
    }


    @Override
    public int getItemCount() {
        return submitAudits != null ? submitAudits.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it needs nothing from it.
     */
    static class SubmitAuditViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.iv_next)
        ImageView ivNext;

        public SubmitAuditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes only the adapter position; callers look up the bean in their own list.
     */
    public interface ItemClickListener {
        public void onItemClick(int position);
    }
}
