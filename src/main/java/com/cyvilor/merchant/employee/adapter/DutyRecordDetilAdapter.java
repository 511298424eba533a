/*
 * Lists the transactions of one cashier duty shift in a RecyclerView. The first row carries a
 * shift summary, and a date header with that day's count and income appears whenever a row's date
 * differs from the row above. records holds the rows; a null entry marks the loading footer, and
 * getItemViewType chooses the layout from that. updateData replaces or appends records and per-day
 * totals. setLoading appends a footer through a posted task, and refreshList redraws, drops the
 * last entry and asks for a new footer. Binding position 0 reads dayCounts.get(0), so updateData
 * must supply non-empty totals before the first bind.
 */
package com.cyvilor.merchant.employee.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.employee.bean.DutyRecordBean;
import com.cyvilor.merchant.employee.bean.DutyRecordDetilBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DutyRecordDetilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType. For any other value onCreateViewHolder returns null.
     */
    private static final int TYPE_CONTENT = -2;
    private static final int TYPE_LOADING_FOOTER = -3;


    /**
     * Bound to the Looper of the thread that builds the adapter. setLoading posts its footer
     * insertion here, so the insertion runs on a later message rather than inside the caller.
     */
    private Handler handler = new Handler();
    /**
     * Read by the footer holder each time it is bound.
     */
    private boolean loading;
    /**
     * Per-day totals, matched to rows by a day string in the same "yyyy-MM-dd" form as the row
     * dates. This stays null until updateData sets it.
     */
    private List<DutyRecordDetilBean.DutyRecordDetilDate.DutyDayCount> dayCounts;
    private final Context context;
    /**
     * Comes from a raw List in the constructor and is changed in place by setLoading,
     * removeLoadingFooter and appending updateData. The caller's list therefore sees those
     * changes.
     */
    private List<DutyRecordDetilBean.DutyRecordDetilDate.DutyRecordContent> records;
    private final LayoutInflater inflater;
    /**
     * Shift summary for the first row. When it is null, the title and date views of that row are
     * left as the layout or the recycled holder had them.
     */
    private final DutyRecordBean.DutyRecordData.DutyListData dutyData;

    public DutyRecordDetilAdapter(Context context, List records, DutyRecordBean.DutyRecordData.DutyListData dutyData) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
        this.dutyData = dutyData;
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Order of effects: redraw, then remove the last entry, then setLoading(false). setLoading
        // posts a new null entry, so once that task runs the list again ends with one footer.
        notifyDataSetChanged();
        removeLoadingFooter();
        setLoading(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_LOADING_FOOTER: // 加载footer
                viewHolder = new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            case TYPE_CONTENT:  // record
                viewHolder = new DutyRecordDetilAdapter.DutyRecordDetilHodler(inflater.inflate(R.layout.item_duty_record_detail, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DutyRecordDetilAdapter.DutyRecordDetilHodler) {
            bindRecordItem((DutyRecordDetilAdapter.DutyRecordDetilHodler) holder, position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no other method reads it in that state.
        return records != null ? records.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at this position is the footer placeholder; any non-null record is a
        // content row.
        return records.get(position) == null ? TYPE_LOADING_FOOTER : TYPE_CONTENT;
    }

    /**
     * 设置加载状态
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Whatever flag is passed, the posted task appends one null entry and notifies the
        // insertion at the new last index. For example, with 5 records the footer lands at index
        // 5.
        handler.post(new Runnable() {
            @Override
            public void run() {
                records.add(null);
                notifyItemInserted(records.size() - 1);
            }
        });
    }

    /**
     * 移除底部的loading view
     */
    public void removeLoadingFooter() {
        // Removes the last entry whatever it holds. With 6 entries it removes index 5, and because
        // the size is read after removal, notifyItemRemoved receives 5, the old index.
        if (records != null && records.size() > 0) {
            records.remove(records.size() - 1);
            notifyItemRemoved(records.size());
        }
    }

    /**
     * 绑定item
     */
    private void bindRecordItem(DutyRecordDetilAdapter.DutyRecordDetilHodler holder, int position) {
        final DutyRecordDetilBean.DutyRecordDetilDate.DutyRecordContent content = records.get(position);
        // createtime is a string of seconds. It is parsed and scaled to milliseconds, and a
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        final long timeMillis = Long.valueOf(content.createtime) * 1000;
        final String pay_price = content.pay_price;
        final long currentTimeMillis = System.currentTimeMillis();
        // Parsed to an int only to pick the payment icon in setPayIcon.
        final int payType = Integer.valueOf(content.pay_type);
        final String code_name = content.code_name;
        final String dateStr = CommonUtils.formatTimestamp(timeMillis, "yyyy-MM-dd");

        setPayIcon(holder, payType);

        // Shown as "shop-code", for example "StoreA-Counter1".
        holder.typeTv.setText(String.format("%s-%s", content.shop_name, code_name));

        holder.timeTv.setText(CommonUtils.formatTimestamp(timeMillis, "yyyy-MM-dd HH:mm"));
        // When the record's calendar day equals today's, the full timestamp is replaced by "今日"
        // plus hour and minute, for example "今日09:30".
        if (CommonUtils.formatTimestamp(timeMillis, "yyyy-MM-dd").equals(CommonUtils.formatTimestamp(currentTimeMillis, "yyyy-MM-dd"))) {
            holder.timeTv.setText(String.format("今日%s", CommonUtils.formatTimestamp(timeMillis, "HH:mm")));
        }

        // 第一项要展示的东西
        if (position == 0) {
            if (dutyData != null) {
                holder.title_layout.setVisibility(View.VISIBLE);
                holder.date_tv.setVisibility(View.VISIBLE);
                // 门店名称
                holder.title_point.setText(dutyData.shop_name);
                // 交易日期
                holder.date_tv.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1000L * Long.valueOf(dutyData.work_begin))));
                // 收银员
                holder.point_name.setText("收银员: " +dutyData.cashier_name);
                // 上班时间
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String begin = sdf.format(new Date(1000L *Long.valueOf(dutyData.work_begin)));
                // A shift still open has no work_close yet.
                String work_close = TextUtils.isEmpty(dutyData.work_close) ? "" : sdf.format(new Date(1000L *Long.valueOf(dutyData.work_close)));
                // An open shift shows only its start, for example "08:00:00-".
                holder.work_time.setText(begin + "-" + work_close);
                // 交易金额
                holder.transaction_amount_content.setText(dutyData.sale_price + "");
                // 交易笔数
                holder.transation_number_content.setText(dutyData.sale_number + "");
                // 微信交易金额
                holder.wechat_amount_content.setText(dutyData.wx_price + "");
                // 支付宝交易金额
                holder.zpay_number_content.setText(dutyData.zfb_price + "");


            }

            // The first row takes its totals from dayCounts.get(0) rather than matching by date.
            // This throws if dayCounts is null or empty.
            DutyRecordDetilBean.DutyRecordDetilDate.DutyDayCount count = dayCounts.get(0);
            holder.numberCount.setText(String.format("共%s笔", count.sale_count));
            holder.toalIn.setText(String.format("收入¥ %s 元", CommonUtils.normalizePrice(count.sale_price)));

            LogUtils.info(EventBus.TAG, "dealWithContentView:  dayCountSize = " + dayCounts.size() + " total_number = " + count.sale_count + " amount = " + count.sale_price);

            holder.monthTv.setText(count.day);
            holder.stickyView.setVisibility(View.VISIBLE);
        } else {
            holder.date_tv.setVisibility(View.GONE);
            holder.title_layout.setVisibility(View.GONE);
            // When the previous entry is a null footer placeholder, binding stops here. The amount
            // and content description are then not set for this row.
            if (records.get(position - 1) == null) {
                return;
            }
            // Previous row's day in the same format as dateStr, so the two strings compare
            // directly.
            final String dateBefStr = CommonUtils.formatTimestamp(Long.valueOf(records.get(position - 1).createtime) * 1000, "yyyy-MM-dd");

            // 之前的日期是不相等的，所以说这一条是一条新数据
            if (!TextUtils.equals(dateStr, dateBefStr)) {
                // Searches all day totals for the one whose day equals this row's date. If none
                // matches, the count and income texts keep whatever the recycled holder showed.
                for (int i = 0; i < dayCounts.size(); i++) {

                    DutyRecordDetilBean.DutyRecordDetilDate.DutyDayCount count = dayCounts.get(i);
                    if (TextUtils.equals(dateStr, count.day)) {
                        holder.numberCount.setText(String.format("共%s笔", count.sale_count));
                        holder.toalIn.setText(String.format("收入¥ %s 元", CommonUtils.normalizePrice(count.sale_price)));
                        LogUtils.info(EventBus.TAG, "dealWithContentView:  dayCountSize = " + dayCounts.size() + " total_number = " + count.sale_count + " amount = " + count.sale_price);
                    }
                }
                holder.stickyView.setVisibility(View.VISIBLE);
                holder.monthTv.setText(dateStr);
            } else {
                // Rows within the same day hide the header, so only the first row of each day
                // carries it.
                holder.stickyView.setVisibility(View.GONE);
            }

        }
        // The amount string is shown as given, with a leading plus sign, for example "+12.50".
        holder.moneyTv.setText(String.format("+%s", pay_price));
        Double.parseDouble(pay_price);
        // The row's day string becomes its accessibility description.
        holder.itemView.setContentDescription(dateStr);
        holder.itemView.setContentDescription(dateStr);

    }

    /**
     * 设置图片
     */
    private void setPayIcon(DutyRecordDetilHodler holder, int payType) {
        // Maps pay types 1, 2, 3 and 8 to the WeChat icon, 4, 5, 7 and 9 to the Alipay icon, and
        // 6, 10 and 11 to the UnionPay icon. Any other value leaves the icon from the recycled
        // holder.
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
     * 更新数据
     */
    public void updateData(boolean replace, List<DutyRecordDetilBean.DutyRecordDetilDate.DutyRecordContent> records, List<DutyRecordDetilBean.DutyRecordDetilDate.DutyDayCount> dayCounts) {
        // Replace keeps the caller's list objects themselves. Append adds to the current lists,
        // skipping totals while this.dayCounts is still null, and throws if this.records is null.
        if (replace) {
            this.records = records;
            this.dayCounts = dayCounts;
        } else {
            if (this.dayCounts != null) {
                this.dayCounts.addAll(dayCounts);
            }
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static holder. ButterKnife fills its annotated fields from the
     * item_duty_record_detail layout.
     */
    public class DutyRecordDetilHodler extends RecyclerView.ViewHolder {

        /**
         * Shadows ViewHolder.itemView with the same view, assigned after binding.
         */
        View itemView;
        @BindView(R.id.item_month_tv)
        TextView monthTv;
        @BindView(R.id.item_toal_in_tv)
        TextView toalIn;
        @BindView(R.id.item_number_tv)
        TextView numberCount;
        @BindView(R.id.item_sticky_view)
        View stickyView;
        @BindView(R.id.item_transaction_list_iv)
        ImageView iconIv;
        @BindView(R.id.item_transaction_list_time_tv)
        TextView timeTv;
        @BindView(R.id.item_transaction_list_type_tv)
        TextView typeTv;
        @BindView(R.id.item_transaction_list_money_tv)
        TextView moneyTv;


        @BindView(R.id.title_layout)
        LinearLayout title_layout;
        @BindView(R.id.title_point)
        TextView title_point;
        @BindView(R.id.point_name)
        TextView point_name;
        @BindView(R.id.work_time)
        TextView work_time;
        @BindView(R.id.transaction_amount_content)
        TextView transaction_amount_content;
        @BindView(R.id.transation_number_content)
        TextView transation_number_content;
        @BindView(R.id.wechat_amount_content)
        TextView wechat_amount_content;
        @BindView(R.id.zpay_number_content)
        TextView zpay_number_content;
        @BindView(R.id.date_tv)
        TextView date_tv;


        public DutyRecordDetilHodler(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding constructor, so every
            // listed id must exist in the inflated item.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }


    }

}
