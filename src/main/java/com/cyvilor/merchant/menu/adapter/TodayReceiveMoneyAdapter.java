/*
 * Feeds a RecyclerView that lists today's received payments. Adapter position 0 is a summary
 * header, and each later position maps to cashierList at index position minus one. A null entry in
 * that list, which is the one passed to the constructor and is used without copying, stands for
 * the loading footer. The footer is therefore added and removed by inserting or deleting a null at
 * the end. updateHeader and setStoreInfo store header content in fields and then rebind position
 * 0. Rows read and write the isChecked flag on their CashierInfo, so the expanded state survives
 * recycling.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.bean.TodayReceiveMoneyBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.ViewAnimationUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TodayReceiveMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: header for position 0, footer for a null list entry,
     * normal for any other entry.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_NORMAL = -2;
    private static final int TYPE_FOOTER = -3;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Loading state shown by the footer on its next bind. showLoadingFooter sets it.
     */
    private boolean loading;

    private List<TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo> cashierList;
    /**
     * The pattern #0.00 always prints two decimals and at least one integer digit, with no
     * grouping. For example, 5 gives 5.00 and 0.456 gives 0.46.
     */
    private DecimalFormat moneyFormat;
    /**
     * Full height of a row's detail section in pixels. It is used both for the static bound state
     * and as the animation target.
     */
    private int detailHeight;
    /**
     * Created with no looper argument, so its runnables run on the looper of the thread that built
     * the adapter.
     */
    private Handler handler;
    private StoreCheckListener checkListener;
    /**
     * Width of one cashier-point tile in the header: the screen width minus 16 dp on each side,
     * split three ways.
     */
    private int receiptItemWidth;
    private TodayReceiveMoneyBean.TodayReceiveMoneyData.TodayTradeInfo tradeInfo;
    private List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList;
    private String storeName;
    private boolean storeChecked;

    public TodayReceiveMoneyAdapter(Context context, List<TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo> cashierList) {
        this.context = context;
        this.cashierList = cashierList;
        inflater = LayoutInflater.from(context);
        moneyFormat = new DecimalFormat("#0.00");
        detailHeight = ScreenUtil.dpToPx(185f);
        handler = new Handler();
        // If dpToPx(16f) returns 48 and the screen is 1080 px wide, each tile is (1080 - 96) / 3 =
        // 328 px. Integer division drops any remainder.
        receiptItemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(16f) * 2) / 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when the list is empty. Every other position shifts down
        // by one into cashierList.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo cashierInfo = cashierList.get(position - 1);
            // A null entry, such as the one showLoadingFooter appends, marks the footer.
            if (cashierInfo == null) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.header_today_receive_money, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_receive_money, parent, false);
            return new ReceiveMoneyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_loading_footer, parent, false);
            return new LoadingFooterViewHolder(view);
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header reads the adapter's current tradeInfo and cashierPointList. These may
            // still be null before updateHeader runs, and bindData handles both cases.
            headerViewHolder.bindData(tradeInfo, cashierPointList);
        } else if (holder instanceof ReceiveMoneyViewHolder) {
            ReceiveMoneyViewHolder viewHolder = (ReceiveMoneyViewHolder) holder;
            // Uses the same position-minus-one mapping as getItemViewType.
            TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo cashierInfo = cashierList.get(position - 1);
            viewHolder.bindData(cashierInfo, position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;
            loadingFooterViewHolder.setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header. With a null list the count is 0, so not even the header
        // is shown.
        return cashierList == null ? 0 : cashierList.size() + 1;
    }

    /**
     * The flag is stored at once, but the null placeholder is added in a posted runnable. The list
     * change and its notification therefore happen later on the handler's thread, not during this
     * call.
     */
    public void showLoadingFooter(boolean loading) {
        this.loading = loading;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The argument is the adapter position of the new null placeholder.
                cashierList.add(null);
                notifyItemInserted(cashierList.size());
            }
        });
    }

    /**
     * Removes the last entry without checking that it is the null placeholder, so call this only
     * while a footer is present. With entries [a, b, null], the footer sits at adapter position 3;
     * after removal the size is 2, and 2 + 1 = 3 is reported as removed.
     */
    public void removeLoadingFooter() {
        cashierList.remove(cashierList.size() - 1);
        notifyItemRemoved(cashierList.size() + 1);
    }

    public void setStoreCheckListener(StoreCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Replaces the header data and rebinds only position 0, which rebuilds the cashier-point
     * tiles.
     */
    public void updateHeader(TodayReceiveMoneyBean.TodayReceiveMoneyData.TodayTradeInfo tradeInfo, List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList) {
        this.tradeInfo = tradeInfo;
        this.cashierPointList = cashierPointList;
        notifyItemChanged(0);
    }

    /**
     * The header reads both values on its next bind, which notifyItemChanged(0) triggers here.
     */
    public void setStoreInfo(boolean storeChecked, String storeName) {
        this.storeName = storeName;
        this.storeChecked = storeChecked;
        notifyItemChanged(0);
    }

    /**
     * Receives changes to the header's store checkbox. The adapter only forwards them.
     */
    public interface StoreCheckListener {
        void onStoreChecked(boolean checked);
    }

    /**
     * Runs in this order: a full refresh, then the current last entry is removed as the footer,
     * then a new placeholder with loading false is posted. The delayed scroll runs after that
     * earlier post, so cashierList.size() is then the adapter position of the new footer, which is
     * the last item.
     */
    public void finishLoading(final RecyclerView recyclerView) {
        notifyDataSetChanged();
        removeLoadingFooter();
        showLoadingFooter(false);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(cashierList.size());
            }
        }, 100);
    }

    /**
     * Summary header showing the day's totals plus one fixed-width tile per cashier point.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.trade_amount_tv)
        TextView tradeAmountTv;
        @BindView(R.id.actual_tv)
        TextView actualTv;
        @BindView(R.id.trade_count_tv)
        TextView tradeCountTv;
        @BindView(R.id.store_cb)
        CheckBox storeCb;
        @BindView(R.id.trade_data_tv)
        TextView tradeDataTv;
        @BindView(R.id.rebate_tv)
        TextView rebateTv;
        @BindView(R.id.cashier_scroll_view)
        HorizontalScrollView cashierScrollView;
        @BindView(R.id.receipt_container)
        LinearLayout receiptContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field through the matching binding class, so bindData can
            // treat the fields as set.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(TodayReceiveMoneyBean.TodayReceiveMoneyData.TodayTradeInfo tradeInfo, List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList) {
            // Without trade info, all four figures show zero, in the same text the formatter would
            // produce for zero.
            if (tradeInfo != null) {
                tradeAmountTv.setText(moneyFormat.format(tradeInfo.day_amount));
                actualTv.setText(moneyFormat.format(tradeInfo.day_obtain));
                tradeCountTv.setText(String.valueOf(tradeInfo.day_total));
                rebateTv.setText(moneyFormat.format(tradeInfo.day_rebate));
            } else {
                tradeAmountTv.setText("0.00");
                actualTv.setText("0.00");
                tradeCountTv.setText("0");
                rebateTv.setText("0.00");
            }

            // storeName is still null until setStoreInfo is called.
            storeCb.setText(storeName);
            storeCb.setChecked(storeChecked);
            // Each bind replaces the listener. checkListener is read only when the box changes, so
            // a listener set later still receives events.
            storeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        checkListener.onStoreChecked(isChecked);
                    }
                }
            });

            // Totals are summed from the cashier points, not taken from tradeInfo. Points with
            // amounts 10.50 and 4.25 and counts 3 and 1 show 14.75 and 4.
            if (cashierPointList != null && !cashierPointList.isEmpty()) {
                double totalAmount = 0;
                int totalCount = 0;
                for (UserInfoBean.UserData.StoreData.CashierPointData point : cashierPointList) {
                    totalCount += point.day_total;
                    totalAmount += point.day_amount;
                }

                tradeDataTv.setText(String.format(context.getString(R.string.text_today_trade_info), moneyFormat.format(totalAmount), totalCount));
                cashierScrollView.setVisibility(View.VISIBLE);
                // Clearing first stops repeated binds from stacking duplicate tiles.
                receiptContainer.removeAllViews();
                for (int i = 0; i < cashierPointList.size(); i++) {
                    UserInfoBean.UserData.StoreData.CashierPointData point = cashierPointList.get(i);
                    // The tile is inflated without a parent, so explicit LayoutParams with the
                    // fixed tile width are set before it is added.
                    View child = inflater.inflate(R.layout.item_receipt_point, null);
                    child.setLayoutParams(new LinearLayout.LayoutParams(receiptItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView cashierNameTv = (TextView) child.findViewById(R.id.cashier_name_tv);
                    TextView cashierAmountTv = (TextView) child.findViewById(R.id.cashier_amount_tv);
                    cashierNameTv.setText(point.code_name);
                    cashierAmountTv.setText(moneyFormat.format(point.day_amount));
                    receiptContainer.addView(child);
                }
            } else {
                // With no cashier points, the tile strip is hidden and the summary line shows a
                // zero amount and count.
                cashierScrollView.setVisibility(View.GONE);
                tradeDataTv.setText(String.format(context.getString(R.string.text_today_trade_info), "0.00", 0));
            }
        }

    }

    /**
     * One payment row with a tappable top bar and a collapsible detail section. The open state
     * lives in the bound CashierInfo.
     */
    class ReceiveMoneyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_rl)
        RelativeLayout topRl;
        @BindView(R.id.detail_ll)
        LinearLayout detailLl;
        @BindView(R.id.store_cashier_point_tv)
        TextView storeCashierPointTv;
        @BindView(R.id.check_more_cb)
        CheckBox checkMoreCb;
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.order_amount_tv)
        TextView orderAmountTv;
        @BindView(R.id.cashier_type_tv)
        TextView cashierTypeTv;
        @BindView(R.id.service_amount_tv)
        TextView serviceAmountTv;
        @BindView(R.id.subsidy_tv)
        TextView subsidyTv;
        @BindView(R.id.actual_tv)
        TextView actualTv;
        @BindView(R.id.trade_number_tv)
        TextView tradeNumberTv;

        public ReceiveMoneyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo cashierInfo, int position) {
            // Tapping the top bar only toggles the checkbox. The checkbox listener below does the
            // expanding and collapsing.
            topRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkMoreCb.setChecked(!checkMoreCb.isChecked());
                }
            });

            boolean isChecked = cashierInfo.isChecked;
            // Sets the final height and visibility directly, without animation, because a recycled
            // view may still carry another row's state.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailLl.getLayoutParams();
            if (isChecked) {
                detailLl.setVisibility(View.VISIBLE);
                layoutParams.height = detailHeight;
            } else {
                detailLl.setVisibility(View.GONE);
                layoutParams.height = 0;
            }
            detailLl.setLayoutParams(layoutParams);

            // The old listener is detached before setChecked so it cannot fire for this bind. If
            // it fired, it would write the new value into the previous row's CashierInfo and start
            // an animation.
            checkMoreCb.setOnCheckedChangeListener(null);
            checkMoreCb.setChecked(isChecked);
            checkMoreCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saving the state in the model lets the row reopen or stay closed when it
                    // scrolls away and is rebound.
                    cashierInfo.isChecked = isChecked;
                    if (isChecked) {
                        ViewAnimationUtils.expandView(detailLl, detailHeight);
                    } else {
                        ViewAnimationUtils.collapseView(detailLl, detailHeight);
                    }
                }
            });

            if (cashierInfo != null) {
                storeCashierPointTv.setText(cashierInfo.shop_sub_name + "-" + cashierInfo.code_name);

                int paymentType = cashierInfo.pay_type;
                cashierTypeTv.setText(CommonUtils.getPaymentTypeName(paymentType));
                // Payment codes 1, 2, 3 and 8 get ic_big_wechat, and 4, 5, 7 and 9 get
                // ic_big_alipay. Any other code, including 6 or 0, gets ic_union_pay.
                if (paymentType == 1 || paymentType == 2 || paymentType == 3 || paymentType == 8) {
                    iconIv.setImageResource(R.drawable.ic_big_wechat);
                } else if (paymentType == 4 || paymentType == 5 || paymentType == 7 || paymentType == 9) {
                    iconIv.setImageResource(R.drawable.ic_big_alipay);
                } else {
                    iconIv.setImageResource(R.drawable.ic_union_pay);
                }

                timeTv.setText(CommonUtils.formatUnixTime(cashierInfo.createtime));
                double tradeAmount = cashierInfo.pay_price;
                // Uses the double's own string form, not moneyFormat: 12.5 shows as +12.5 and 20.0
                // shows as +20.0.
                amountTv.setText("+" + tradeAmount);
                // Only amounts strictly above 300 are drawn in red, so exactly 300 stays black.
                if (tradeAmount > 300) {
                    amountTv.setTextColor(ContextCompat.getColor(amountTv.getContext(), R.color.colorRed));
                } else {
                    amountTv.setTextColor(ContextCompat.getColor(amountTv.getContext(), R.color.colorBlack));
                }

                orderAmountTv.setText(String.valueOf(cashierInfo.pay_price));
                serviceAmountTv.setText("-" + cashierInfo.tip_price);
                subsidyTv.setText("+" + cashierInfo.rebate_price);

                // Only the actual amount goes through moneyFormat, so 19.9 shows as 19.90.
                double actualAmount = cashierInfo.obtain_price;
                actualTv.setText(moneyFormat.format(actualAmount));
                tradeNumberTv.setText(cashierInfo.id);
            }
        }
    }

}
