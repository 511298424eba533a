/*
 * Adapts the shared list of reward records to a RecyclerView, starting with a blank header at
 * position 0 and then one item per list entry. A null entry is rendered as a loading footer, and
 * adapter position p reads list index p-1. RewardRecordFragment owns the list and calls addFooter
 * before load-more, removeFooter before appending, and finishLoading when a later page comes back
 * empty. Rows forward clicks with their record and position to itemClickListener when it is set.
 */
package com.cyvilor.merchant.me.reward.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.EmptyViewHolder;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.reward.bean.RewardRecordBean;

import java.util.List;

public class RewardRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RewardRecordBean.RewardRecordData> dataList;
    private LayoutInflater inflater;
    /**
     * Read when a footer is bound, so addFooter sets it before posting the footer insertion.
     */
    private boolean isLoading;
    /**
     * Defers footer insertion and the end-of-list scroll onto the thread that created the adapter.
     */
    private Handler handler = new Handler();
    /**
     * Checked for null at click time, so rows tap without effect while it is unset.
     */
    private OnItemClickListener itemClickListener;

    public RewardRecordAdapter(Context context, List<RewardRecordBean.RewardRecordData> dataList) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // First element is header
        if (position == 0) {
            return -1;
        }
        // A null entry is a footer. For list [a, null], position 1 is a row (-2) and position 2 is
        // the footer (-3).
        if (dataList.get(position - 1) == null) {
            return -3;
        }
        return -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_blank_header, parent, false));
        } else if (viewType == -2) {
            return new RewardRecordViewHolder(inflater.inflate(R.layout.item_reward_record, parent, false));
        } else if (viewType == -3) {
            return new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            // the blank header needs no binding
        } else if (holder instanceof RewardRecordViewHolder) {
            ((RewardRecordViewHolder) holder).bindData(dataList.get(position - 1), position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(isLoading);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still yields a count of 1.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    /**
     * The flag is set at once but the null is appended on a later handler turn. With 3 rows the
     * footer then sits at adapter position 4, equal to the new list size.
     */
    public void addFooter(boolean loading) {
        isLoading = loading;
        handler.post(() -> {
            dataList.add(null);
            notifyItemInserted(dataList.size());
        });
    }

    /**
     * Assumes the last entry is the footer. The removed item's adapter position is the new size
     * plus one, and on an empty list remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeFooter() {
        dataList.remove(dataList.size() - 1);
        notifyItemRemoved(dataList.size() + 1);
    }

    /**
     * Replaces the spinning footer with a non-loading one. The 100 ms delay lets the queued footer
     * insertion run first, so the scroll target dataList.size() is the new footer's position.
     */
    public void finishLoading(RecyclerView recyclerView){
        notifyDataSetChanged();
        removeFooter();
        addFooter(false);
        handler.postDelayed(() -> recyclerView.smoothScrollToPosition(dataList.size()), 100);
    }

    class RewardRecordViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.reward_type_tv)
        TextView rewardTypeTv;
        @BindView(R.id.money_value_tv)
        TextView moneyValueTv;

        public RewardRecordViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bindData(RewardRecordBean.RewardRecordData data, int position) {
            timeTv.setText(data.createtime);
            // Type 1 gets the first label; any other value gets the second.
            rewardTypeTv.setText(data.type == 1 ? "分享奖励" : "业绩奖励");
            // Formatted with two decimals, so 12.5 shows as "12.50".
            moneyValueTv.setText(String.format("%.2f", data.red_packet_price));
            // The click handler is set on every bind, so a recycled row reports the record and
            // position it was last bound with.
            rootView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data, position);
                }
            });
        }
    }
}
