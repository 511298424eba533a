/*
 * Feeds a RecyclerView with a merchant's transaction orders, grouping them under per-day headers
 * and appending a loading footer while paging. A null entry in orders marks the footer:
 * getItemViewType maps it to -3 and real orders to -2, and onCreateViewHolder inflates the footer
 * or a TransactionListHolder to match. bindTransactionItem formats each order's time, pay icon,
 * shop-code label and amount. It also checks the previous order's date to decide whether the row
 * opens a day header carrying that day's totals from dayCounts. updateData replaces or appends
 * both lists, and showLoading and removeLoadingFooter add and remove the trailing null.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.home.bean.TransactionListBean;
import com.cyvilor.merchant.menu.TransactionDetailActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;

import java.util.List;

/**
 * @desc: 交易记录
 */
public class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Footer state, handed to LoadingFooterViewHolder.setLoading whenever a footer row is bound.
     */
    private boolean loading;
    /**
     * When false, rows after the first never open a new day header, even where the date changes
     * between orders.
     */
    private boolean monthHeaderEnabled;
    /**
     * Handler tied to the creating thread's looper. showLoading posts through it, so the footer
     * insert runs later from that thread's message queue.
     */
    private Handler handler = new Handler();

    /**
     * Orders in display order. A null element stands for the loading footer and belongs only at
     * the end, because removeLoadingFooter always drops the last element.
     */
    private List<TransactionListBean.TransactionListData.OrderData> orders;
    /**
     * One entry per day, matched to orders by its day string. Element 0 always feeds the first
     * row's header.
     */
    private List<TransactionListBean.TransactionListData.DayCount> dayCounts;

    /**
     * Both lists are kept by reference, so later appends from updateData and showLoading change
     * the caller's lists too.
     */
    public TransactionListAdapter(Context context, List<TransactionListBean.TransactionListData.OrderData> orders,
                                  List<TransactionListBean.TransactionListData.DayCount> dayCounts) {
        inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.dayCounts = dayCounts;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the footer type. -3 and -2 are the only types onCreateViewHolder
        // builds a holder for.
        if (orders.get(position) == null) {
            return -3;
        }
        return -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case -3:
                viewHolder = new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            case -2:
                viewHolder = new TransactionListHolder(inflater.inflate(R.layout.item_transaction_list, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer rows receive only the current loading flag; no order data is bound to them.
        if (viewHolder instanceof TransactionListHolder) {
            bindTransactionItem((TransactionListHolder) viewHolder, position);
        } else if (viewHolder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) viewHolder).setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        // The footer null is counted too, so while a footer is present the count is one more than
        // the number of orders.
        return orders != null ? orders.size() : 0;
    }

    /**
     * The flag is stored at once, but the null footer is appended later through the handler. The
     * notified index is read inside the Runnable after the add. For example, 20 orders become 21
     * elements, and item 20 is reported as inserted.
     */
    public void showLoading(boolean loading) {
        this.loading = loading;
        handler.post(new Runnable() {
            @Override
            public void run() {
                orders.add(null);
                TransactionListAdapter.this.notifyItemInserted(orders.size() - 1);
            }
        });
    }

    /**
     * With refresh true, both lists are swapped for the new ones; null lists make getItemCount
     * report zero. With refresh false, both new lists are appended only when neither is null, and
     * otherwise the data stays as it is. In either case the list is redrawn.
     */
    public void updateData(boolean refresh, List<TransactionListBean.TransactionListData.OrderData> orders,
                           List<TransactionListBean.TransactionListData.DayCount> dayCounts, boolean monthHeaderEnabled) {
        this.monthHeaderEnabled = monthHeaderEnabled;
        if (refresh) {
            this.orders = orders;
            this.dayCounts = dayCounts;
        } else {
            if (orders != null && dayCounts != null) {
                this.orders.addAll(orders);
                this.dayCounts.addAll(dayCounts);
            }
        }
        // A full refresh is used because both replacing and appending can change the header
        // decision of any row, since that decision depends on the previous row.
        notifyDataSetChanged();
    }

    /**
     * Removes whatever element is last, treating it as the footer. notifyItemRemoved receives the
     * new size, which equals the removed index: 21 elements shrink to 20, and index 20 is
     * reported.
     */
    public void removeLoadingFooter() {
        if (orders != null && orders.size() > 0) {
            orders.remove(orders.size() - 1);
            notifyItemRemoved(orders.size());
        }
    }

    /**
     * Removes the current last element, then calls showLoading(false), which stores the flag and
     * posts a footer append.
     */
    public void finishLoading(RecyclerView view) {
        removeLoadingFooter();
        showLoading(false);
    }

    /**
     * Binds one order row. createtime (seconds), pay_type and price arrive as strings.
     * Long.valueOf, Integer.valueOf and Double.parseDouble throw NumberFormatException on text
     * that is not numeric.
     */
    private void bindTransactionItem(final TransactionListHolder holder, int position) {
        final TransactionListBean.TransactionListData.OrderData order = orders.get(position);
        // Converts seconds to milliseconds, so a createtime of "1500000000" becomes 1500000000000.
        long timeMillis = Long.valueOf(order.createtime) * 1000;
        String price = order.price;
        long currentTimeMillis = System.currentTimeMillis();
        int payType = Integer.valueOf(order.pay_type);
        String codeName = order.code_name;
        // The order's calendar day, compared against the previous row's day and against the
        // dayCounts day strings.
        String day = CommonUtils.formatTimestamp(timeMillis, "yyyy-MM-dd");
        setPayIcon(holder, payType);
        holder.typeTv.setText(String.format("%s-%s", order.shop_name, codeName));
        holder.timeTv.setText(CommonUtils.formatTimestamp(timeMillis, "yyyy-MM-dd HH:mm"));
        //当天的订单时间显示为“今日”
        if (CommonUtils.formatTimestamp(timeMillis, "yyyy-MM-dd").equals(CommonUtils.formatTimestamp(currentTimeMillis, "yyyy-MM-dd"))) {
            holder.timeTv.setText(String.format("今日%s", CommonUtils.formatTimestamp(timeMillis, "HH:mm")));
        }

        // The first row always shows a header, filled from dayCounts.get(0) whatever its day
        // string is. dayCounts therefore has to be non-empty whenever orders is.
        if (position == 0) {
            TransactionListBean.TransactionListData.DayCount dayCount = dayCounts.get(0);

            holder.numberCount.setText(String.format("共%s笔", dayCount.total_number));
            holder.toalIn.setText(String.format("收入¥ %s 元", CommonUtils.normalizePrice(dayCount.total_amount)));

            LogUtils.info("TransactionListAdapter", "dealWithContentView:  dayCountSize = " + dayCounts.size() + " total_number = " +
                    dayCount.total_number + " amount = " + dayCount.total_amount);

            holder.monthTv.setText(dayCount.day);
            holder.lineV.setVisibility(View.GONE);
            holder.stickyView.setVisibility(View.VISIBLE);
            // The tag records which form the row took: 1 for the first-row header, 2 for a new-day
            // header, 3 for a plain row.
            holder.rootView.setTag(1);
        } else {
            // When the previous entry is the null footer, the method returns here. The amount, its
            // colour and the click listener are then not bound for this row.
            if (orders.get(position - 1) == null) {
                return;
            }
            // Previous order's day. For example, orders at 23:50 and at 00:10 on the next day
            // differ here, so the second order opens a new header when headers are enabled.
            String preDate = CommonUtils.formatTimestamp(Long.valueOf(orders.get(position - 1).createtime) * 1000, "yyyy-MM-dd");
            if (!TextUtils.equals(day, preDate) && monthHeaderEnabled) {
                //判断天数是否 相同
                for (int j = 0; j < dayCounts.size(); j++) {
                    if (TextUtils.equals(day, dayCounts.get(j).day)) {
                        TransactionListBean.TransactionListData.DayCount dayCount = dayCounts.get(j);
                        holder.numberCount.setText(String.format("共%s笔", dayCount.total_number));
                        holder.toalIn.setText(String.format("收入¥ %s 元", CommonUtils.normalizePrice(dayCount.total_amount)));

                        LogUtils.info("TransactionListAdapter", "dealWithContentView:  dayCountSize = " + dayCounts.size() + " total_number = " +
                                dayCount.total_number + " amount = " + dayCount.total_amount);
                    }
                }

                holder.lineV.setVisibility(View.GONE);
                holder.stickyView.setVisibility(View.VISIBLE);
                holder.monthTv.setText(day);
                holder.rootView.setTag(2);
            } else {

                // Same day as the previous row, or headers disabled: a separator line is shown
                // instead of the header.
                holder.lineV.setVisibility(View.VISIBLE);
                holder.stickyView.setVisibility(View.GONE);
                holder.rootView.setTag(3);
            }
        }
        holder.moneyTv.setText(String.format("+%s", price));
        if (Double.parseDouble(price) > 300) {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorRed));
        } else {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorBlack));
        }

        // The final amount colour follows attach: colorRed_f2403f when attach is non-empty,
        // colorBlack_292929 otherwise.
        if (!TextUtils.isEmpty(order.attach)) {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorRed_f2403f));
        } else {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorBlack_292929));
        }

        // The row's content description carries the day string.
        holder.rootView.setContentDescription(day);
        holder.rootView.setContentDescription(day);

        if (TextUtils.equals(day, CommonUtils.formatTimestamp(currentTimeMillis, "MM月")) && monthHeaderEnabled) {
            holder.monthTv.setText("本月");
            holder.rootView.setContentDescription("本月");
        }

        // A new listener is set on every bind, so a recycled row opens the order it was last bound
        // to. The order goes in as an extra, which Intent only accepts for Serializable or
        // Parcelable values. The activity is started from the application context, and outside an
        // Activity that requires FLAG_ACTIVITY_NEW_TASK.
        holder.item_transaction_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseApplication.getAppContext(), TransactionDetailActivity.class);
                intent.putExtra("com.cyvilor.merchant.menu.TransactionDetailActivity", order);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getAppContext().startActivity(intent);
            }
        });


    }

    /**
     * Maps pay_type codes to drawables: 1, 2, 3 and 8 to ic_wechat; 4, 5, 7 and 9 to
     * ic_big_alipay; 6, 10 and 11 to ic_union_pay. Any other code leaves the recycled holder's
     * previous icon in place.
     */
    private void setPayIcon(TransactionListHolder holder, int payType) {
        switch (payType) {
            case 1:
            case 2:
            case 3:
            case 8:
                holder.iconIv.setImageResource(R.drawable.ic_wechat);
                break;
            case 4:
            case 5:
            case 7:
            case 9:
                holder.iconIv.setImageResource(R.drawable.ic_big_alipay);
                break;
            case 6:
            case 10:
            case 11:
                holder.iconIv.setImageResource(R.drawable.ic_union_pay);
                break;
            default:
                break;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. rootView is the row itself and
     * carries the header tag and the content description.
     */
    class TransactionListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_month_tv)
        TextView monthTv;
        @BindView(R.id.item_toal_in_tv)
        TextView toalIn;
        @BindView(R.id.item_number_tv)
        TextView numberCount;
        @BindView(R.id.item_store_tv)
        TextView storeTv;
        @BindView(R.id.item_detail_ll)
        LinearLayout derailLl;
        @BindView(R.id.item_line_view)
        View lineV;
        @BindView(R.id.item_transaction_content)
        View item_transaction_content;
        @BindView(R.id.item_revenue_tv)
        TextView revenueTv;
        @BindView(R.id.item_sticky_view)
        View stickyView;
        @BindView(R.id.item_subsidy_tv)
        TextView subsidyTv;
        @BindView(R.id.item_service_fee_tv)
        TextView serviceFeeTv;
        @BindView(R.id.item_order_amount_tv)
        TextView orderAmountTv;
        @BindView(R.id.item_transaction_num_tv)
        TextView transactionNumTv;
        View rootView;

        @BindView(R.id.item_transaction_list_iv)
        ImageView iconIv;
        @BindView(R.id.item_transaction_list_more_cb)
        CheckBox moreCb;
        @BindView(R.id.item_transaction_list_time_tv)
        TextView timeTv;
        @BindView(R.id.item_transaction_list_type_tv)
        TextView typeTv;
        @BindView(R.id.item_transaction_list_money_tv)
        TextView moneyTv;

        public TransactionListHolder(View itemView) {
            super(itemView);
            // Binding happens before rootView is set and before any field is used. It assigns
            // every annotated field through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
