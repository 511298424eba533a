/*
 * Adapts a shared list of receive records to a RecyclerView with a blank header at adapter
 * position 0. One row follows for each list entry, and a null entry stands for a loading footer.
 * Adapter position p maps to list index p-1 throughout. Paging callers use addFooter, removeFooter
 * and finishLoading, which edit the same list the caller owns and send the matching change
 * notifications.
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
import com.cyvilor.merchant.me.reward.bean.ReceiveRecordBean;

import java.util.List;

public class ReceiveRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ReceiveRecordBean.ReceiveRecordData> dataList;
    private LayoutInflater inflater;
    /**
     * Applied to whichever footer is bound, so it must be set before the footer is bound.
     */
    private boolean isLoading;
    /**
     * Created on the thread that builds the adapter and used to defer footer insertion and
     * scrolling.
     */
    private Handler handler = new Handler();

    public ReceiveRecordAdapter(Context context, List<ReceiveRecordBean.ReceiveRecordData> dataList) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With list [a, b, null] the count is 4: position 0 gives -1 (header), 1 and 2 give -2 (rows)
     * and 3 gives -3 (footer).
     */
    @Override
    public int getItemViewType(int position) {
        // First element is header
        if (position == 0) {
            return -1;
        }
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
            return new ReceiveRecordViewHolder(inflater.inflate(R.layout.item_receive_record, parent, false));
        } else if (viewType == -3) {
            return new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
        }
        // Only -1, -2 and -3 are produced by getItemViewType, so this branch is not reached by
        // this adapter's own types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            // the blank header needs no binding
        } else if (holder instanceof ReceiveRecordViewHolder) {
            ((ReceiveRecordViewHolder) holder).bindData(dataList.get(position - 1), position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(isLoading);
        }
    }

    @Override
    public int getItemCount() {
        // The header is counted even for an empty list, so an empty list still shows one item.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    /**
     * The null is appended on a later handler turn; after the add the list has n+1 entries and the
     * footer's adapter position is n+1, which equals the new dataList.size().
     */
    public void addFooter(boolean loading) {
        isLoading = loading;
        handler.post(() -> {
            dataList.add(null);
            notifyItemInserted(dataList.size());
        });
    }

    /**
     * Removes the last entry whatever it is; after removal its adapter position was
     * dataList.size()+1. On an empty list, remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeFooter() {
        dataList.remove(dataList.size() - 1);
        notifyItemRemoved(dataList.size() + 1);
    }

    /**
     * The footer is removed at once, a non-loading footer is queued, and the scroll runs 100 ms
     * later. By then the new footer is in the list, so dataList.size() is its adapter position.
     */
    public void finishLoading(RecyclerView recyclerView){
        notifyDataSetChanged();
        removeFooter();
        addFooter(false);
        handler.postDelayed(() -> recyclerView.smoothScrollToPosition(dataList.size()), 100);
    }

    class ReceiveRecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.record_status_tv)
        TextView recordStatusTv;
        @BindView(R.id.money_value_tv)
        TextView moneyValueTv;

        public ReceiveRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ReceiveRecordBean.ReceiveRecordData data, int position) {
            timeTv.setText(data.createtime);
            // Always shows two decimals, for example 5 becomes "5.00".
            moneyValueTv.setText(String.format("%.2f", data.price));
            // Status 0 and 1 get their own labels; every other value gets the third label.
            recordStatusTv.setText(data.status == 0 ? "待提现" : data.status == 1 ? "已提现" : "红包已领完");
        }
    }
}
