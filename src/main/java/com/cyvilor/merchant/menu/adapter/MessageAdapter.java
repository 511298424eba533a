/*
 * Shows transaction notices, one row per item, plus a loading footer row stored in the same list
 * as a null entry. getItemViewType tells the two apart, and onCreateViewHolder and
 * onBindViewHolder use that to pick the holder and fill it. A message row shows a day header only
 * when its day differs from the previous row's, along with an icon chosen by pay type, the store
 * and cashier-point label, the time and the amount. updateItems replaces or extends the list,
 * while setLoading, removeFooter and reloadFooter add and remove the trailing null footer. The
 * footer and the messages share one list, so list indexes include the footer.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.menu.bean.TransactionNoticeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TransactionNoticeBean.DataBean.UserInfoBean> items;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;

    /**
     * Read when a footer row binds, so the footer shows the state from the latest setLoading call.
     */
    private boolean loading;

    /**
     * Created with the constructing thread's Looper; footer insertions posted to it run on that
     * thread later.
     */
    private Handler handler = new Handler();

    public MessageAdapter(Context context, List<TransactionNoticeBean.DataBean.UserInfoBean> data) {
        inflater = LayoutInflater.from(context);
        items = data;
    }

    // type 1 formats the day only, any other type formats day and time
    private String formatTime(int type, long l) {
        if (type == 1) {
            // A new formatter is made on every call, using the default locale and time zone; the
            // dateFormat field keeps only the latest one.
            dateFormat = new SimpleDateFormat("yy年MM月dd日");
        } else {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        }
        return dateFormat.format(new Date(l));
    }

    // a null item stands for the loading footer (-3), any other item is a message (-2)
    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? -3 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only -3 or -2, so one of the two cases always sets the holder.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case -3:
                holder = new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            case -2:
                holder = new MessageTimeViewHolder(inflater.inflate(R.layout.item_message, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loading);
        } else if (holder instanceof MessageTimeViewHolder) {
            MessageTimeViewHolder timeHolder = (MessageTimeViewHolder) holder;
            TransactionNoticeBean.DataBean.UserInfoBean item = items.get(position);
            // getFinishtime is in seconds; multiplying by 1000 gives the milliseconds Date
            // expects.
            long time = 1000L * item.getFinishtime();

            int payType = item.getPay_type();
            String dayText = formatTime(1, time);
            // The first row always shows its day header. Later rows hide it when their formatted
            // day equals the previous row's; for example two notices from the same afternoon give
            // equal day strings, so only the first shows the header. A null previous entry is
            // formatted as time 0.
            if (position == 0) {
                timeHolder.tipTimeTv.setVisibility(View.VISIBLE);
            } else {
                TransactionNoticeBean.DataBean.UserInfoBean previous = items.get(position - 1);
                String previousDayText = formatTime(1, previous == null ? 0L : previous.getFinishtime() * 1000L);

                if (dayText.equals(previousDayText)) {
                    timeHolder.tipTimeTv.setVisibility(View.GONE);
                } else {
                    timeHolder.tipTimeTv.setVisibility(View.VISIBLE);
                }
            }

            // Pay types 1, 2, 3 and 8 get the WeChat icon, 4, 5, 7 and 9 the Alipay icon, and 6,
            // 10 and 11 the UnionPay icon; any other value leaves the icon untouched.
            switch (payType) {
                case 1:
                case 2:
                case 3:
                case 8:
                    timeHolder.iconIv.setImageResource(R.drawable.ic_wechat);
                    break;
                case 4:
                case 5:
                case 7:
                case 9:
                    timeHolder.iconIv.setImageResource(R.drawable.ic_big_alipay);
                    break;
                case 6:
                case 10:
                case 11:
                    timeHolder.iconIv.setImageResource(R.drawable.ic_union_pay);
                    break;
            }

            timeHolder.payTypeTv.setText(item.getShop_sub_name() + "-" + item.getCode_name());
            timeHolder.tipTimeTv.setText(dayText);
            double amount = item.getPay_price();
            String attach = item.getAttach();
            // The double is formatted with %s, so 12.5 shows as +12.5 and 300.0 as +300.0.
            timeHolder.moneyTv.setText(String.format("+%s", amount));
            if (amount > 300) {
                timeHolder.moneyTv.setTextColor(ContextCompat.getColor(timeHolder.moneyTv.getContext(), R.color.colorRed));
            } else {
                timeHolder.moneyTv.setTextColor(ContextCompat.getColor(timeHolder.moneyTv.getContext(), R.color.colorBlack));
            }

            // This check runs last, so the final colour follows attach alone: red when it is
            // non-empty, black when it is null or empty.
            if (!TextUtils.isEmpty(attach)) {
                timeHolder.moneyTv.setTextColor(ContextCompat.getColor(timeHolder.moneyTv.getContext(), R.color.colorRed));
            } else {
                timeHolder.moneyTv.setTextColor(ContextCompat.getColor(timeHolder.moneyTv.getContext(), R.color.colorBlack));
            }

            timeHolder.timeTv.setText(formatTime(0, time));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A reload swaps in the given list reference, even a null one, which then counts as zero rows.
     * Otherwise a non-null list is appended and a null one ignored. Every call redraws the whole
     * list.
     */
    public void updateItems(boolean isReload, List<TransactionNoticeBean.DataBean.UserInfoBean> dataList) {
        if (isReload) {
            items = dataList;
        } else if (dataList != null) {
            items.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * The footer is appended in a posted Runnable, so it is inserted after the current message
     * finishes, not during this call. Each call appends one more null entry.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        handler.post(new Runnable() {
            @Override
            public void run() {
                items.add(null);
                notifyItemInserted(items.size() - 1);
            }
        });
    }

    /**
     * Drops the last entry at once, then posts a new footer whose loading flag is false.
     */
    public void reloadFooter() {
        removeFooter();
        setLoading(false);
    }

    /**
     * Removes the last entry whether or not it is the footer. After removal size equals the old
     * last index: with 5 entries, index 4 goes and notifyItemRemoved(4) is sent.
     */
    public void removeFooter() {
        if (items != null && items.size() > 0) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
    }


    /**
     * An inner holder whose five views are filled by ButterKnife from the item_message row.
     */
    class MessageTimeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tip_time_tv)
        TextView tipTimeTv;

        @BindView(R.id.icon_iv)
        ImageView iconIv;

        @BindView(R.id.store_cashier_point_tv)
        TextView payTypeTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        @BindView(R.id.money_tv)
        TextView moneyTv;

        public MessageTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
