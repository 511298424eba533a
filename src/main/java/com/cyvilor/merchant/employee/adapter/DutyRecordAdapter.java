/*
 * The screen owns the records list and drives paging. setData refreshes the list or appends a
 * page, showLoadingFooter appends a null placeholder, removeLoadingFooter drops it, and
 * onLoadComplete swaps it for the end footer. The loading footer must be removed before a page is
 * appended, or the null stays between pages. getItemViewType maps null entries to the footer
 * layout, and the footer shows its state from the shared loading flag. Rows format second-based
 * times and sales totals.
 */
package com.cyvilor.merchant.employee.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.callback.ValueCallback;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.employee.bean.DutyRecordBean;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.List;

/**
 * Lists duty shifts, one row per shift, followed by a loading footer while the next page loads. A
 * null entry in records stands for the footer row. A tap on a row reports the shift and its
 * position to the listener.
 */
public class DutyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only distinct values matter; they are used only inside this adapter.
     */
    private static final int TYPE_CONTENT = -2;
    private static final int TYPE_LOADING_FOOTER = -3;

    private final LayoutInflater inflater;
    private List<DutyRecordBean.DutyRecordData.DutyListData> records;
    /**
     * Receives onValue(record, position) when a row is tapped.
     */
    private ValueCallback listener;
    /**
     * Read by the footer holder when it is bound: true shows the loading state, false the
     * end-of-data state.
     */
    private boolean loading;
    /**
     * Created on the thread that builds the adapter, so the adapter must be built on the main
     * thread for the footer posts to run there.
     */
    private Handler handler = new Handler();

    /**
     * records is kept as the caller's list, so the footer add and remove below change that same
     * list.
     */
    public DutyRecordAdapter(Context context, List<DutyRecordBean.DutyRecordData.DutyListData> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    public void setOnItemClickListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the footer; every real record is non-null.
        return records.get(position) == null ? TYPE_LOADING_FOOTER : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING_FOOTER) {
            return new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
        }
        return new DutyViewHolder(inflater.inflate(R.layout.item_duty_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the type chosen in getItemViewType.
        if (holder instanceof DutyViewHolder) {
            ((DutyViewHolder) holder).bind(records.get(position), position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, for example after setData(true, null), shows no rows.
        return records == null ? 0 : records.size();
    }

    /**
     * Refresh takes the passed list by reference (it may be the list the adapter already holds);
     * otherwise the new page is appended.
     */
    public void setData(boolean refresh, List<DutyRecordBean.DutyRecordData.DutyListData> list) {
        if (refresh) {
            // Example: a refresh with list B makes B the backing list, and later footer adds go
            // into B.
            records = list;
        } else if (list != null) {
            // Appending needs a non-null current list.
            records.addAll(list);
        }
        // Full rebind, since a refresh can change every row.
        notifyDataSetChanged();
    }

    /**
     * The flag is set at once; the null footer entry is appended on a later message.
     */
    public void showLoadingFooter(boolean loading) {
        this.loading = loading;
        // Posted so the insert runs after the current call returns, for example outside a scroll
        // callback, where RecyclerView forbids adapter changes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                records.add(null);
                // Index of the new null, e.g. 10 when 10 records came before it.
                notifyItemInserted(records.size() - 1);
            }
        });
    }

    /**
     * Removes the last entry, which must be the footer.
     */
    public void removeLoadingFooter() {
        if (records != null && records.size() > 0) {
            records.remove(records.size() - 1);
            // After removal the size equals the removed index: 11 entries shrink to 10, and
            // position 10 is reported.
            notifyItemRemoved(records.size());
        }
    }

    /**
     * No further page: the loading footer is replaced by the end-of-data footer.
     */
    public void onLoadComplete() {
        // The removal happens at once, but the new footer only arrives with the posted message.
        removeLoadingFooter();
        showLoadingFooter(false);
    }

    class DutyViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView cashierTv;
        TextView storeTv;
        TextView workTimeTv;
        TextView amountTv;
        TextView countTv;

        DutyViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.duty_date_tv);
            cashierTv = itemView.findViewById(R.id.duty_cashier_tv);
            storeTv = itemView.findViewById(R.id.duty_store_tv);
            workTimeTv = itemView.findViewById(R.id.duty_time_tv);
            amountTv = itemView.findViewById(R.id.duty_amount_tv);
            countTv = itemView.findViewById(R.id.duty_count_tv);
        }

        void bind(final DutyRecordBean.DutyRecordData.DutyListData data, final int position) {
            // work_begin and work_close are seconds.
            long begin = parseSeconds(data.work_begin);
            long close = parseSeconds(data.work_close);
            // 0 means a missing or unreadable time, so the date stays empty instead of showing the
            // epoch.
            dateTv.setText(begin > 0 ? CommonUtils.formatTimestamp(begin, "yyyy-MM-dd") : "");
            cashierTv.setText("收银员: " + (data.cashier_name == null ? "" : data.cashier_name));
            storeTv.setText(data.shop_name);
            String beginText = begin > 0 ? CommonUtils.formatTimestamp(begin, "HH:mm") : "";
            String closeText = close > 0 ? CommonUtils.formatTimestamp(close, "HH:mm") : "";
            // Example: 9:00 to 17:30 shows "09:00-17:30", and a missing close time shows "09:00-".
            workTimeTv.setText(beginText + "-" + closeText);
            // Two decimals, so 12.5 shows as "¥ 12.50".
            amountTv.setText(String.format("¥ %.2f", data.sale_price));
            countTv.setText(String.format("共%d笔", data.sale_number));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the record and the position bound here.
                    if (listener != null) listener.onValue(data, position);
                }
            });
        }

        private long parseSeconds(String seconds) {
            if (TextUtils.isEmpty(seconds)) return 0;
            try {
                // Seconds to milliseconds: "60" becomes 60000.
                return Long.parseLong(seconds) * 1000L;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
