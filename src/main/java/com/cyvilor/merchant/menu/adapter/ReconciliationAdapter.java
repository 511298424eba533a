/*
 * Shows a reconciliation list in a RecyclerView: position 0 is always a summary header bound to
 * orderCount, and each later position p shows orders.get(p - 1), where a null order marks a
 * loading footer. Order rows expand and collapse a detail panel to detailHeight. The open state is
 * stored in each order's isChecked flag, so it survives holder recycling. setLoadingMore appends a
 * null order through the handler to add the footer.
 */
package com.cyvilor.merchant.menu.adapter;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.menu.bean.ReconciliationBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ViewAnimationUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ReconciliationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -3 serves as the footer type alongside these two in getItemViewType and onCreateViewHolder.
     */
    private static final int ITEM_TYPE_HEADER = -1;
    private static final int ITEM_TYPE_RECONCILIATION = -2;

    /**
     * Adapter position p ≥ 1 maps to index p - 1 because the header takes position 0.
     */
    private List<ReconciliationBean.ReconciliationData.OrderData> orders;

    /**
     * Height of an open detail panel, used both for instant layout on bind and as the animation
     * target.
     */
    private int detailHeight;

    /**
     * Two decimals with at least one integer digit and no grouping, e.g. 5.5 → "5.50" and 1234.567
     * → "1234.57".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private LayoutInflater inflater;
    private Handler handler = new Handler();

    private boolean loadingMore;
    private ReconciliationBean.ReconciliationData.OrderCount orderCount;

    @Override
    public int getItemViewType(int position) {
        // Example: orders [a, b, null] give positions 0..3 as header, order, order, footer.
        return position == 0 ? ITEM_TYPE_HEADER : orders.get(position - 1) == null ? -3 : ITEM_TYPE_RECONCILIATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context on each call; an unrecognised type yields
        // null.
        inflater = LayoutInflater.from(parent.getContext());
        return viewType == ITEM_TYPE_HEADER ? new ReconciliationHeaderViewHolder(inflater.inflate(R.layout.item_reconciliation_header, parent, false))
                : viewType == ITEM_TYPE_RECONCILIATION ? new ReconciliationViewHolder(inflater.inflate(R.layout.item_receive_money, parent, false))
                : viewType == -3 ? new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReconciliationHeaderViewHolder) {
            ((ReconciliationHeaderViewHolder) holder).bind(orderCount);
        } else if (holder instanceof ReconciliationViewHolder) {
            ((ReconciliationViewHolder) holder).bind(orders.get(position - 1), position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loadingMore);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the orders for the header, so a null list still shows the header alone.
        return orders == null ? 1 : orders.size() + 1;
    }

    class ReconciliationHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trade_amount_tv)
        TextView tradeAmountTv;
        @BindView(R.id.trade_count_tv)
        TextView tradeCountTv;
        @BindView(R.id.actual_receive_tv)
        TextView actualReceiveTv;
        @BindView(R.id.rebate_tv)
        TextView rebateTv;

        public ReconciliationHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null summary writes "0.00" into all four fields, the count included.
         */
        public void bind(ReconciliationBean.ReconciliationData.OrderCount data) {
            if (data != null) {
                tradeAmountTv.setText(decimalFormat.format(data.day_amount));
                actualReceiveTv.setText(decimalFormat.format(data.day_price));
                tradeCountTv.setText(String.valueOf(data.day_total));
                rebateTv.setText(decimalFormat.format(data.day_rebate));
            } else {
                tradeAmountTv.setText("0.00");
                actualReceiveTv.setText("0.00");
                tradeCountTv.setText("0.00");
                rebateTv.setText("0.00");
            }
        }
    }

    class ReconciliationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_rl)
        RelativeLayout topRl;
        @BindView(R.id.detail_ll)
        LinearLayout detailLl;
        @BindView(R.id.check_more_cb)
        CheckBox checkMoreCb;
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.store_cashier_point_tv)
        TextView storeCashierPointTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.order_amount_tv)
        TextView orderAmountTv;
        @BindView(R.id.service_amount_tv)
        TextView serviceAmountTv;
        @BindView(R.id.cashier_type_tv)
        TextView cashierTypeTv;
        @BindView(R.id.subsidy_tv)
        TextView subsidyTv;
        @BindView(R.id.actual_tv)
        TextView actualTv;
        @BindView(R.id.trade_number_tv)
        TextView tradeNumberTv;

        public ReconciliationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ReconciliationBean.ReconciliationData.OrderData order, int position) {
            // A tap on the top area flips the checkbox, and the checkbox listener below does the
            // expand or collapse.
            topRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkMoreCb.setChecked(!checkMoreCb.isChecked());
                }
            });
            // The panel's state comes from the order rather than from the view, so a recycled
            // holder shows this row's state, and it is set at once without animation.
            final boolean isChecked = order.isChecked;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailLl.getLayoutParams();
            if (isChecked) {
                detailLl.setVisibility(View.VISIBLE);
                layoutParams.height = detailHeight;
            } else {
                detailLl.setVisibility(View.GONE);
                layoutParams.height = 0;
            }
            detailLl.setLayoutParams(layoutParams);

            // The listener is detached before setChecked so restoring state on rebind neither
            // writes back to the order nor starts an animation.
            checkMoreCb.setOnCheckedChangeListener(null);
            checkMoreCb.setChecked(isChecked);
            checkMoreCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the new state on the order so the next bind of this position restores
                    // it.
                    order.isChecked = isChecked;
                    if (isChecked) {
                        ViewAnimationUtils.expandView(detailLl, detailHeight);
                    } else {
                        ViewAnimationUtils.collapseView(detailLl, detailHeight);
                    }
                }
            });

            if (order != null) {
                storeCashierPointTv.setText(order.shop_name + "-" + order.code_name);
                // pay_type picks the icon: 1, 2, 3 or 8 → ic_big_wechat, 4, 5, 7 or 9 →
                // ic_big_alipay, any other value (6 included) → ic_union_pay.
                int type = order.pay_type;
                cashierTypeTv.setText(CommonUtils.getPaymentTypeName(type));
                if (type == 1 || type == 2 || type == 3 || type == 8) {
                    iconIv.setImageResource(R.drawable.ic_big_wechat);
                } else if (type == 4 || type == 5 || type == 7 || type == 9) {
                    iconIv.setImageResource(R.drawable.ic_big_alipay);
                } else {
                    iconIv.setImageResource(R.drawable.ic_union_pay);
                }
                timeTv.setText(CommonUtils.formatUnixTime(order.createtime));
                double orderPrice = order.price;
                // The double is joined as-is, e.g. 12.5 → "+12.5". Only values above 300 turn red,
                // so exactly 300.0 stays black.
                amountTv.setText("+" + orderPrice);
                if (orderPrice > 300) {
                    amountTv.setTextColor(ContextCompat.getColor(amountTv.getContext(), R.color.colorRed));
                } else {
                    amountTv.setTextColor(ContextCompat.getColor(amountTv.getContext(), R.color.colorBlack));
                }
                orderAmountTv.setText(String.valueOf(order.price));
                // Fee and rebate are shown with a sign by plain concatenation, e.g. fuwu 0.6 →
                // "-0.6".
                serviceAmountTv.setText("-" + order.fuwu);
                subsidyTv.setText("+" + order.rebate);
                actualTv.setText(String.valueOf(order.obtain));
                tradeNumberTv.setText(order.id);
            }
        }
    }

    /**
     * Records the flag and posts adding a null order. notifyItemInserted gets orders.size() with
     * no -1 because the header shifts every order by one: with 5 orders the null lands at index 5,
     * which is adapter position 6, the new size.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        handler.post(new Runnable() {
            @Override
            public void run() {
                orders.add(null);
                notifyItemInserted(orders.size());
            }
        });
    }
}
