/*
 * Shows receive records as a paged RecyclerView list, grouped by calendar day, where each group's
 * first row carries a header with that day's count and total taken from a separate list of per-day
 * summaries. userInfos holds the rows, and a null entry in it stands for the loading footer:
 * getItemViewType maps null to the footer type, and bindContentView stops early when the row
 * before it is null. setLoading appends the footer later through a Handler, removeLoadingFooter
 * takes off the last entry, and updateData either replaces both lists or appends a page to each.
 * Tapping a row's content opens TransactionDetailActivity with that record.
 */
package com.cyvilor.merchant.employee.adapter;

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
import com.cyvilor.merchant.employee.bean.ReceiveRecordBean;
import com.cyvilor.merchant.menu.TransactionDetailActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;

import java.util.List;

public class ReceiveRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder builds a holder only for these
     * two values.
     */
    private static final int VIEW_TYPE_ITEM = -2;
    private static final int VIEW_TYPE_LOADING = -3;
    private final LayoutInflater inflater;
    /**
     * Passed to the footer holder each time it is bound, so the footer shows whatever value the
     * flag holds at that moment.
     */
    private boolean loading;
    /**
     * Bound to the looper of the thread that constructs the adapter; setLoading posts through it,
     * so the list change and notify run on a later turn of that loop rather than inside the
     * caller.
     */
    private Handler handler = new Handler();
    /**
     * The constructor stores the caller's list reference, so entries appended here by setLoading
     * and updateData also appear in that list; a null entry marks the loading footer.
     */
    private List<ReceiveRecordBean.ReceiveData.UserInfoData> userInfos;
    /**
     * Per-day summaries: entry 0 feeds the header of the first row, and every other header is
     * found by matching its day string.
     */
    private List<ReceiveRecordBean.ReceiveData.RoleDayCount> dayCounts;

    public ReceiveRecordAdapter(Context context, List<ReceiveRecordBean.ReceiveData.UserInfoData> userInfos,List<ReceiveRecordBean.ReceiveData.RoleDayCount> dayCounts) {
        this.inflater = LayoutInflater.from(context);
        this.userInfos = userInfos;
        this.dayCounts = dayCounts;
    }

    @Override
    public int getItemViewType(int position) {
        // userInfos must be non-null and position in range; only a null entry produces the footer
        // type.
        return  userInfos.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_LOADING: {
                holder = new LoadingFooterViewHolder(this.inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            }
            case VIEW_TYPE_ITEM: {
                holder = new ReceiveListHolder(this.inflater.inflate(R.layout.item_transaction_list, parent, false));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReceiveListHolder) {
            bindContentView((ReceiveListHolder) holder, position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which can follow a refresh with a null list in updateData.
        return userInfos != null ? userInfos.size() : 0;
    }

    /**
     * 设置 加载进度
     * @param loading true 显示加载进度   false 不显示加载进度
     */
    public void setLoading(boolean loading) {
        // The flag is stored at once, but the footer entry is added only when the posted Runnable
        // runs; each call appends one null entry, whatever value loading has.
        this.loading = loading;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                userInfos.add(null);
                notifyItemInserted(userInfos.size() - 1);
            }
        });
    }

    /**
     * With isRefresh both references are replaced, null included; otherwise a page is appended
     * only if both new lists are non-null, and the existing lists must then be non-null and accept
     * addAll. Either way every row is rebound.
     */
    public void updateData(boolean isRefresh, List<ReceiveRecordBean.ReceiveData.UserInfoData> userInfoDatas,List<ReceiveRecordBean.ReceiveData.RoleDayCount> roleDayCounts) {
        if (isRefresh) {
            userInfos = userInfoDatas;
            dayCounts = roleDayCounts;
        } else {
            if (userInfoDatas != null && roleDayCounts != null) {
                userInfos.addAll(userInfoDatas);
                dayCounts.addAll(roleDayCounts);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the last entry whether or not it is null, so the footer must be the last entry when
     * this runs. Example: 21 entries with the footer at index 20; after removal the size is 20,
     * which is the index reported as removed.
     */
    public void removeLoadingFooter() {
        if (userInfos != null && userInfos.size() > 0) {
            userInfos.remove(userInfos.size() - 1);
            notifyItemRemoved(userInfos.size());
        }
    }

    /**
     * Runs removeLoadingFooter first, then setLoading(false), which stores the flag and posts the
     * append of a new null entry.
     */
    public void stopLoading(RecyclerView recyclerView) {
        removeLoadingFooter();
        setLoading(false);
    }

    private void bindContentView(final ReceiveListHolder holder, int position) {
        final ReceiveRecordBean.ReceiveData.UserInfoData item = userInfos.get(position);
        // createtime is parsed as a count of seconds and scaled to milliseconds; Long.valueOf and
        // Integer.valueOf below throw NumberFormatException on text that is not a number.
        long userInfoTime = Long.valueOf(item.createtime) * 1000;
        double pay_price = item.pay_price;
        long currentTime = System.currentTimeMillis();
        int payType = Integer.valueOf(item.pay_type);
        String code_name = item.code_name;
        // This yyyy-MM-dd key is the header text and is also compared with the previous row's key
        // and with each summary's day, so day must use the same format.
        String content_time = CommonUtils.formatTimestamp(userInfoTime, "yyyy-MM-dd");
        LogUtils.infoWithCaller("contentTime = " + content_time);
        setIconByPayType(holder, payType);
        holder.typeTv.setText(String.format("%s-%s",item.shop_sub_name,code_name));
        holder.timeTv.setText(CommonUtils.formatTimestamp(userInfoTime, "yyyy-MM-dd HH:mm"));
        // A record from the current day shows as 今日 plus the hour and minute, e.g. a record at
        // 14:05 shows 今日14:05 instead of the full timestamp.
        if (CommonUtils.formatTimestamp(userInfoTime, "yyyy-MM-dd").equals(CommonUtils.formatTimestamp(currentTime, "yyyy-MM-dd")))
            holder.timeTv.setText(String.format("今日%s",CommonUtils.formatTimestamp(userInfoTime, "HH:mm")));
        // The first row always shows a header, and it takes its totals from dayCounts.get(0),
        // which throws if the summary list is empty.
        if (position == 0) {
            ReceiveRecordBean.ReceiveData.RoleDayCount dayData = dayCounts.get(0);
            holder.numberCount.setText(String.format("共%s笔",dayData.total_number));
            holder.toalIn.setText(String.format("收入¥ %s",CommonUtils.normalizePrice(dayData.total_amount)));
            LogUtils.info("ReceiveRecordAdapter", "dealWithContentView:  dayCountSize = " + dayCounts.size() + " total_number = " + dayData.total_number + " amount = " + dayData.total_amount);
            holder.monthTv.setText(content_time);
            holder.lineV.setVisibility(View.GONE);
            holder.stickyView.setVisibility(View.VISIBLE);
            // The tag values 1, 2 and 3 record which of the three layouts (first row, new day,
            // same day) this row received.
            holder.rootView.setTag(1);
        } else {

            // When the previous entry is null, the method returns before the amount, the colours
            // and the click listener below are set.
            if (userInfos.get(position - 1) == null) return;
            // The previous row's key is built the same way, from its seconds scaled to
            // milliseconds and formatted as yyyy-MM-dd.
            String lastContentTime = CommonUtils.formatTimestamp(Long.valueOf(userInfos.get(position - 1).createtime) * 1000, "yyyy-MM-dd");
            //如果这次状态的时间和上一次状态的时间不一致则说明是新的一天，显示必要的提示信息
            if (!TextUtils.equals(content_time, lastContentTime)) {
                // All summaries are scanned, so if several share the day the last one wins; if
                // none match, the count and total texts are not set here.
                for (int i = 0; i < dayCounts.size(); i++) {
                    if (TextUtils.equals(content_time, dayCounts.get(i).day)) {
                        ReceiveRecordBean.ReceiveData.RoleDayCount dayData = dayCounts.get(i);
                        holder.numberCount.setText(String.format("共%s笔",dayData.total_number));
                        holder.toalIn.setText(String.format("收入¥ %s",CommonUtils.normalizePrice(dayData.total_amount)));
                        LogUtils.info("ReceiveRecordAdapter", "dealWithContentView:  dayCountSize = " + dayCounts.size() + " total_number = " + dayData.total_number + " amount = " + dayData.total_amount);
                    }
                }
                holder.lineV.setVisibility(View.GONE);
                holder.stickyView.setVisibility(View.VISIBLE);
                holder.monthTv.setText(content_time);
                holder.rootView.setTag(2);
            } else {
                //当前所在日期的item的可视状态
                holder.lineV.setVisibility(View.VISIBLE);
                holder.stickyView.setVisibility(View.GONE);
                holder.rootView.setTag(3);
            }
        }
        // The double is formatted with %s, so 12.5 shows as +12.5 and 300 shows as +300.0.
        holder.moneyTv.setText(String.format("+%s",pay_price));
        // The colour set here is replaced by the attach check that follows; e.g. 500 with an empty
        // attach ends in colorBlack_292929.
        if (pay_price > 300) {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorRed));
        } else {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorBlack));
        }
        if (!TextUtils.isEmpty(item.attach)) {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorRed_f2403f));
        } else {
            holder.moneyTv.setTextColor(ContextCompat.getColor(holder.moneyTv.getContext(), R.color.colorBlack_292929));
        }
        holder.rootView.setContentDescription(content_time);
        holder.rootView.setContentDescription(content_time);
        // The header reads 本月 when the day key equals the current time formatted as MM月.
        if (TextUtils.equals(content_time, CommonUtils.formatTimestamp(currentTime, "MM月"))) {
            holder.monthTv.setText("本月");
            holder.rootView.setContentDescription("本月");
        }
        // The listener is set again on every bind so that the item it captures is the row
        // currently shown in this holder.
        holder.item_transaction_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity outside an Activity context.
                Intent intent = new Intent(BaseApplication.getAppContext(), TransactionDetailActivity.class);
                intent.putExtra(TransactionDetailActivity.class.getName(),item);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_receiverecord", 0);
                BaseApplication.getAppContext().startActivity(intent);
            }
        });
    }
    /**
     * Icons by pay type: 1, 2, 3 and 8 use ic_wechat, 4, 5, 7 and 9 use ic_big_alipay, and 6, 10
     * and 11 use ic_union_pay; any other value leaves the icon the recycled holder already showed.
     */
    private void setIconByPayType(ReceiveListHolder holder, int payType) {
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
        }
    }

    /**
     * Holds one row's views; rootView is the item view and carries the tag and content description
     * set while binding.
     */
    class ReceiveListHolder extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.item_transaction_list_time_tv)
        TextView timeTv;
        @BindView(R.id.item_transaction_list_type_tv)
        TextView typeTv;
        @BindView(R.id.item_transaction_list_money_tv)
        TextView moneyTv;
        @BindView(R.id.item_transaction_list_more_cb)
        CheckBox moreCb;
        @BindView(R.id.item_transaction_list_iv)
        ImageView iconIv;

        //指定日期布局
        @BindView(R.id.item_month_tv)
        TextView monthTv;
        @BindView(R.id.item_store_tv)
        TextView storeTv;

        @BindView(R.id.item_transaction_num_tv)
        TextView transactionNumTv;

        @BindView(R.id.item_cashier_point_tv)
        TextView cashierPointTv;

        @BindView(R.id.item_order_amount_tv)
        TextView orderAmountTv;

        @BindView(R.id.item_detail_ll)
        LinearLayout derailLl;

        @BindView(R.id.item_line_view)
        View lineV;

        @BindView(R.id.item_toal_in_tv)
        TextView toalIn;

        @BindView(R.id.item_number_tv)
        TextView numberCount;


        @BindView(R.id.item_revenue_tv)
        TextView revenueTv;

        @BindView(R.id.item_sticky_view)
        View stickyView;

        @BindView(R.id.item_transaction_content)
        View item_transaction_content;

        @BindView(R.id.item_subsidy_tv)
        TextView subsidyTv;
        @BindView(R.id.item_service_fee_tv)
        TextView serviceFeeTv;

        public ReceiveListHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields and throws here if the item layout lacks
            // any bound id.
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;

        }
    }
}
