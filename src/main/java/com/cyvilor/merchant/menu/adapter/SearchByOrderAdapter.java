/*
 * Shows a list of payment orders in a RecyclerView: each non-null entry becomes an order row and
 * each null entry becomes a loading footer. The caller supplies the list, and setOrders swaps it
 * and redraws everything. Binding an order row fills a summary line with channel, time and amount,
 * plus a detail block of fees, store and cashier point that a click on the row expands or
 * collapses. The expanded state lives on the order's isChecked flag, so it survives scrolling and
 * rebinding.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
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
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.home.bean.TransactionListBean;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.ViewAnimationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchByOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Passed to the footer on each bind; nothing shown here changes it.
     */
    private boolean isLoading;
    private List<TransactionListBean.TransactionListData.OrderData> orders;
    private Handler handler = new Handler();

    public SearchByOrderAdapter(Context context, List<TransactionListBean.TransactionListData.OrderData> orders) {
        inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the footer slot, so the list may mix orders and nulls, for example
        // [order, order, null].
        TransactionListBean.TransactionListData.OrderData order = orders.get(position);
        if (order == null) {
            return -3;
        } else {
            return -2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType produces only -3 and -2; any other type would return a null holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case -3:
                holder = new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
                break;
            case -2:
                holder = new SearchViewHolder(inflater.inflate(R.layout.item_order, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(isLoading);
        } else if (holder instanceof SearchViewHolder) {
            bindOrderItem((SearchViewHolder) holder, position);
        }
    }

    private void bindOrderItem(SearchViewHolder holder, int position) {
        TransactionListBean.TransactionListData.OrderData order = orders.get(position);
        String id = order.id;
        String code_name = order.code_name;
        // pay_type goes through Integer.valueOf to an int before the switch, so if it is text it
        // must hold a valid integer.
        int payType = Integer.valueOf(order.pay_type);
        String price = order.price;
        String fuwu = order.fuwu;
        String obtain = order.obtain;
        String rebate = order.rebate;
        String shop_name = order.shop_name;
        boolean isChecked = order.isChecked;
        // Groups channel codes: 1, 2, 3 and 8 show WeChat, 4, 5, 7 and 9 Alipay, and 6, 10 and 11
        // UnionPay. Any other code leaves the icon and label untouched.
        switch (payType) {
            case 1:
            case 2:
            case 3:
            case 8:
                holder.iconIv.setImageResource(R.drawable.ic_wechat);
                holder.typeTv.setText(R.string.text_wechat_receipts);
                break;
            case 4:
            case 5:
            case 7:
            case 9:
                holder.iconIv.setImageResource(R.drawable.ic_big_alipay);
                holder.typeTv.setText(R.string.text_alipay_receipts);
                break;
            case 6:
            case 10:
            case 11:
                holder.iconIv.setImageResource(R.drawable.ic_union_pay);
                holder.typeTv.setText(R.string.text_unionpay_receive_money);
                break;
            default:
                break;
        }
        // Rows are recycled, so the checkbox and detail block are first reset to collapsed. They
        // are reopened only if this order was left expanded.
        holder.moreCb.setChecked(false);
        holder.derailLl.setVisibility(View.GONE);
        // createtime is taken as seconds and multiplied by 1000 to get Date's milliseconds, so
        // 90061 becomes 90061000 ms. The value is then formatted in the device's time zone as day
        // of month plus hours and minutes.
        holder.timeTv.setText(new SimpleDateFormat("dd日HH:mm").format(new Date(Long.valueOf(order.createtime) * 1000)));
        if (isChecked) {
            holder.moreCb.setChecked(true);
            holder.derailLl.setVisibility(View.VISIBLE);
        }
        // Amounts are shown exactly as the received strings, with only a sign and a label
        // prefixed; no arithmetic links them.
        holder.moneyTv.setText(String.format("+%s", price));
        holder.orderAmountTv.setText(String.format("订单金额：%s", price));
        holder.serviceFeeTv.setText(String.format("服务费：-%s", fuwu));
        holder.revenueTv.setText(String.format("实收：%s", obtain));
        holder.subsidyTv.setText(String.format("补贴：+%s", rebate));
        holder.storeTv.setText(String.format("门店：%s", shop_name));
        holder.cashierPointTv.setText(String.format("收银点：%s", code_name));
        holder.transactionNumTv.setText(String.format("交易号：%s", id));
        // A new listener replaces the old one on every bind, so it always acts on the order this
        // holder currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the checkbox first, then reads it back to pick the direction. The detail
                // block animates to or from 185 dp converted to pixels. isChecked is written so
                // that the next bind restores the same state.
                holder.moreCb.setChecked(!holder.moreCb.isChecked());
                if (holder.moreCb.isChecked()) {
                    ViewAnimationUtils.expandView(holder.derailLl, ScreenUtil.dpToPx(185.0F));
                    order.isChecked = true;
                } else {
                    order.isChecked = false;
                    ViewAnimationUtils.collapseView(holder.derailLl, ScreenUtil.dpToPx(185.0F));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Replaces the list reference without copying it, then redraws every row.
     */
    public void setOrders(List<TransactionListBean.TransactionListData.OrderData> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same root view as RecyclerView.ViewHolder.itemView. It is set after
         * ButterKnife.bind, and the binding class does not use it.
         */
        View itemView;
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
        @BindView(R.id.item_detail_ll)
        LinearLayout derailLl;
        @BindView(R.id.item_order_amount_tv)
        TextView orderAmountTv;
        @BindView(R.id.item_service_fee_tv)
        TextView serviceFeeTv;
        @BindView(R.id.item_revenue_tv)
        TextView revenueTv;
        @BindView(R.id.item_subsidy_tv)
        TextView subsidyTv;
        @BindView(R.id.item_store_tv)
        TextView storeTv;
        @BindView(R.id.item_cashier_point_tv)
        TextView cashierPointTv;
        @BindView(R.id.item_transaction_num_tv)
        TextView transactionNumTv;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching binding class, so each
            // listed id must exist in item_order.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
