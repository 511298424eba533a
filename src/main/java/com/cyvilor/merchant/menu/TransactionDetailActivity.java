/*
 * Shows the details of one payment, filled from either a receive-record entry or a
 * transaction-list order that arrives in the launching Intent. preCreate reads the extras and sets
 * fromReceiveRecord plus exactly one of userInfo or order. initView reads those fields, so
 * preCreate must run first. If neither object arrived, initView shows a toast and closes the
 * screen. The warning icon is shown only for large or flagged payments, and its click opens a
 * dialog whose message is chosen by the same tests initView used to show it.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.employee.bean.ReceiveRecordBean;
import com.cyvilor.merchant.home.bean.TransactionListBean;
import com.cyvilor.merchant.util.CommonUtils;

/**
 * project:Merchant
 * description:交易详情
 */

public class TransactionDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.detail_time_tv)
    TextView detailTimeTv;
    @BindView(R.id.trade_money)
    TextView trade_money;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.detail_serial_tv)
    TextView detailSerialTv;
    @BindView(R.id.detail_cashier_tv)
    TextView detailCashierTv;
    @BindView(R.id.detail_store_tv)
    TextView detailStoreTv;
    @BindView(R.id.detail_point_tv)
    TextView detailPointTv;
    @BindView(R.id.detail_pay_type_tv)
    TextView detailPayTypeTv;
    @BindView(R.id.detail_pay_price_tv)
    TextView detailPayPriceTv;
    @BindView(R.id.detail_trade_tv)
    TextView detailTradeTv;
    @BindView(R.id.detail_net_receipts_tv)
    TextView detailNetReceiptsTv;
    @BindView(R.id.detail_service_tv)
    TextView detailServiceTv;
    @BindView(R.id.detail_reward_tv)
    TextView detailRewardTv;
    @BindView(R.id.save_store_btn)
    Button saveStoreBtn;
    @BindView(R.id.head_top)
    LinearLayout headTop;
    @BindView(R.id.server_problem)
    ImageView serverProblem;

    /**
     * Set only when fromReceiveRecord is false; userInfo is set only when it is true, so at most
     * one of the two is non-null.
     */
    private TransactionListBean.TransactionListData.OrderData order;
    //标识---是否从领取记录页跳过来---初始化为false
    private boolean fromReceiveRecord = false;
    //用户信息
    private ReceiveRecordBean.ReceiveData.UserInfoData userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is set inside post, so it runs on a later pass of the main thread, after
        // super.setupToolbar has finished its own setup.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("交易详情");
            }
        });
    }


    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // Both are null when the Intent or its extra is missing. finish does not return from this
        // method, which is why the filling code sits in the else branch.
        if (order == null && userInfo == null) {
            CommonUtils.showToast(this, "详情数据为空");
            finish();
        } else {
            serverProblem.setOnClickListener(this);
            if (fromReceiveRecord) {
                // The icon is hidden only when there is no attach text and the price is at most
                // 300. For example, 250 with empty attach hides it, while 301 keeps it and
                // switches the header and button to the highlighted background.
                if (TextUtils.isEmpty(userInfo.attach) && userInfo.pay_price <= 300) {
                    serverProblem.setVisibility(View.GONE);
                } else {
                    headTop.setBackground(getResources().getDrawable(R.drawable.transaction_detail_attach_top_shape));
                    saveStoreBtn.setBackground(getResources().getDrawable(R.drawable.transaction_detail_attach_top_shape));
                }
                trade_money.setText(userInfo.pay_price + "");
                // createtime is multiplied by 1000 to get milliseconds and then turned into a
                // string for the formatter, so 60 becomes "60000".
                detailTimeTv.setText(CommonUtils.formatMillisToMinute(userInfo.createtime * 1000L + ""));
                detailSerialTv.setText(userInfo.id);
                detailCashierTv.setText(userInfo.cashier_name);
                detailStoreTv.setText(userInfo.shop_sub_name);
                detailPointTv.setText(userInfo.code_name);
                detailPayTypeTv.setText(getPayTypeName(userInfo.pay_type + ""));
                detailPayPriceTv.setText(userInfo.real_price + "");
                detailTradeTv.setText(userInfo.pay_price + "");
                detailNetReceiptsTv.setText(userInfo.obtain_price + "");
                detailServiceTv.setText(userInfo.tip_price + "");
                detailRewardTv.setText(userInfo.rebate_price + "");
            } else {
                // This is the same test as the receive-record branch, but price is a string here,
                // so it is passed through normalizePrice before the comparison.
                if (TextUtils.isEmpty(order.attach) && CommonUtils.normalizePrice(order.price) <= 300) {
                    serverProblem.setVisibility(View.GONE);
                } else {
                    headTop.setBackground(getResources().getDrawable(R.drawable.transaction_detail_attach_top_shape));
                    saveStoreBtn.setBackground(getResources().getDrawable(R.drawable.transaction_detail_attach_top_shape));
                }
                trade_money.setText(order.price);
                // Long.parseLong throws NumberFormatException if createtime is null or not
                // numeric. Because one operand is a long, the multiplication by 1000 uses long
                // arithmetic.
                detailTimeTv.setText(CommonUtils.formatMillisToMinute(Long.parseLong(order.createtime) * 1000 + ""));
                detailSerialTv.setText(order.id);
                detailCashierTv.setText(order.cashier_name);
                detailStoreTv.setText(order.shop_name);
                detailPointTv.setText(order.code_name);
                detailPayTypeTv.setText(getPayTypeName(order.pay_type));
                detailPayPriceTv.setText(order.cash_price);
                detailTradeTv.setText(order.price);
                detailNetReceiptsTv.setText(order.obtain);
                detailServiceTv.setText(order.fuwu);
                detailRewardTv.setText(order.rebate);
            }
        }
    }

    /**
     * 1=>微信台卡支付,2=>微信二维码,3=>微信刷卡,4=>支付宝二维码,5=>支付宝刷卡,7=>支付宝台卡
     */
    private String getPayTypeName(String payType) {
        // Codes with no case, such as "6", return this empty string. A null payType throws
        // NullPointerException in the string switch.
        String name = "";
        switch (payType) {
            case "1":
                name = "微信台卡支付";
                break;
            case "2":
                name = "微信二维码支付";
                break;
            case "3":
                name = "微信刷卡支付";
                break;
            case "4":
                name = "支付宝二维码支付";
                break;
            case "5":
                name = "支付宝刷卡支付";
                break;
            case "7":
                name = "支付宝台卡支付";
                break;
        }
        return name;
    }


    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (null == intent) return;
        // The extra defaults to -1 when absent, so only an explicit 0 selects receive-record mode.
        fromReceiveRecord = intent.getIntExtra("from_receiverecord", -1) == 0;
        if (fromReceiveRecord) {//从领取记录页跳转过来的信息
            // Both modes read the parcel from the same key, the class's canonical name. Only the
            // value of from_receiverecord decides which type it is read as.
            userInfo = intent.getParcelableExtra(TransactionDetailActivity.class.getCanonicalName());
        } else {//交易列表的订单信息
            order = intent.getParcelableExtra(TransactionDetailActivity.class.getCanonicalName());
        }
    }

    /**
     * The click is wired through the binding class. It closes the screen.
     */
    @OnClick(R.id.save_store_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_store_btn:
                finish();
                break;
        }
    }

    /**
     * The listener is registered on serverProblem in initView, so only that view reaches this
     * method.
     */
    @Override
    public void onClick(View view) {//消费提示对话框
        switch (view.getId()) {
            case R.id.server_problem:
                String text = "";
                if (fromReceiveRecord) {
                    // The price check comes first. A payment over 300 that also has attach text
                    // gets the over-300 message. Otherwise, attach text alone gets the five-times
                    // message.
                    if (userInfo.pay_price > 300) {
                        text = "该用户今日消费超过300元";
                    } else if (!TextUtils.isEmpty(userInfo.attach)) {
                        text = "该用户今日消费超过5次";
                    }
                } else {
                    if (CommonUtils.normalizePrice(order.price) > 300) {
                        text = "该用户今日消费超过300元";
                    } else if (!TextUtils.isEmpty(order.attach)) {
                        text = "该用户今日消费超过5次";
                    }
                }
                // The text stays empty only if neither condition holds, and in that case initView
                // has already hidden the icon.
                new CommonDialog.Builder(this)
                        .message(text)
                        .outsideCancelable(true)
                        .positiveBtnString("好的,我知道了")
                        .show();
                break;
        }
    }
}
