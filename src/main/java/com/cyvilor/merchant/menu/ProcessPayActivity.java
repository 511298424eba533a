/*
 * Charges a customer's scanned payment code and shows the outcome on the pay-result layout.
 * preCreate reads the code, shop, cashier point and amount from the intent; initView shows the
 * amount under a loading dialog and calls startPay, which posts to /user/fs. A completed answer is
 * shown at once, while code 402 with an order number means the payment is pending: waitForPayment
 * opens a 30-second window and queryOrder polls /user/queryorder about every three seconds. The
 * polling callbacks share timeout and payOrderNo, stop retrying once timeout is set by the timer,
 * a failed answer or onDestroy, and then close the page.
 */
package com.cyvilor.merchant.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.CommonLoadingDialog;
import com.cyvilor.merchant.menu.bean.QueryOrderBean;
import com.cyvilor.merchant.menu.bean.ScanPayBean;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.push.SpeechManager;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay success process activity.
 */
public class ProcessPayActivity extends BaseActivity implements View.OnClickListener,
        CommonLoadingDialog.LoadingKeyListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.complete_tv)
    TextView completeTv;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.process_status_tv)
    TextView processStatusTv;
    @BindView(R.id.order_pay_type_tv)
    TextView orderPayTypeTv;
    @BindView(R.id.shop_pay_type)
    RelativeLayout shopPayType;
    @BindView(R.id.order_discount_money)
    TextView orderDiscountMoney;
    @BindView(R.id.shop_pay_discount)
    RelativeLayout shopPayDiscount;

    /**
     * Set when the 30-second window ends, when a query fails for good, or when the page is
     * destroyed; every retry path checks it first, and nothing resets it.
     */
    private boolean timeout;
    /**
     * Order number returned by a pending charge; a query for any other number is treated as
     * finished rather than retried.
     */
    private String payOrderNo;
    private String authCode;
    private int shopId;
    private String cashierPointId;
    private double receiveMoney;
    /**
     * Null until a charge comes back pending, which is why onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created on the thread that constructs the activity, which is where the delayed queryOrder
     * retries run.
     */
    private Handler handler = new Handler();


    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            authCode = intent.getStringExtra("pay_code");
            shopId = intent.getIntExtra("shop_id", 0);
            cashierPointId = intent.getStringExtra("cashier_point_id");
            // Missing extras leave authCode and cashierPointId null, shopId 0 and receiveMoney 0.
            receiveMoney = intent.getDoubleExtra("receive_money_value", 0);
        }
    }


    @Override
    protected int getLayoutId() {
        // Reuses the pay-success layout; its status text is overwritten in initView until a result
        // arrives.
        return R.layout.activity_pay_success;
    }


    @Override
    protected void initView() {
        // The requested amount is shown before any answer, so the page is filled while the loading
        // dialog is up.
        amountTv.setText(String.valueOf(receiveMoney));
        orderAmountTv.setText(String.format(getString(R.string.text_yuan), receiveMoney));
        processStatusTv.setText(R.string.text_on_trading);
        showLoadingDialog(getString(R.string.text_process));
        completeTv.setOnClickListener(this);
        startPay();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_tv:
                finish();
                break;

            default:

                break;
        }
    }



    /**
     * start scan pay.
     */
    private void startPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("auth_code", authCode);
        params.put("price", receiveMoney);
        params.put("shop_sub_id", shopId);
        params.put("user_code", cashierPointId);
        HttpUtils.getInstance().post("/user/fs", params, this, new JsonCallback<ScanPayBean>(ScanPayBean.class) {
            @Override
            public void onSuccess(Response<ScanPayBean> response) {
                ScanPayBean scanPayBean = response.body();
                if (scanPayBean != null) {
                    // A true result means the charge completed immediately; the dialog is
                    // dismissed before the result is drawn.
                    if (scanPayBean.result) {
                        dismissLoadingDialog();
                        onScanPayResult(scanPayBean.data);
                    } else {
                        // Code 402 with a non-empty order number is the pending case, and the
                        // dialog stays up while polling. Any other failure shows the server
                        // message and closes the page.
                        if (scanPayBean.code == 402 && scanPayBean.data != null && !TextUtils.isEmpty(scanPayBean.data.orderNo)) {
                            payOrderNo = scanPayBean.data.orderNo;
                            waitForPayment(payOrderNo);
                        } else {
                            dismissLoadingDialog();
                            LogUtils.infoWithCaller(scanPayBean.msg);
                            Toast.makeText(getApplicationContext(), scanPayBean.msg, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ScanPayBean> response) {
                super.onError(response);
                // Without a response only the page is closed; otherwise the exception message is
                // logged and shown, and String.valueOf turns a null message into the text null for
                // the toast.
                if (response != null) {
                    dismissLoadingDialog();
                    LogUtils.infoWithCaller(response.getException().getMessage());
                    Toast.makeText(getApplicationContext(), String.valueOf(response.getException().getMessage()), Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }


    /**
     * wait for the result of payment.
     *
     * @param orderNo the order of payment.
     */
    private void waitForPayment(String orderNo) {
        SpeechManager.getInstance().speak(getString(R.string.text_input_password_tips), null);
        // The timer calls onTick immediately with about 30000 ms left, then near 20000 and 10000
        // ms. The 29900 threshold matches only that first call, so polling starts at once and the
        // later ticks just log; after 30000 ms onFinish closes the window.
        countDownTimer = new CountDownTimer(30000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.info("JsonCallback", "onTick: " + millisUntilFinished);
                // only the first tick starts the query
                if (millisUntilFinished > 29900) {
                    LogUtils.info("JsonCallback", "Start query order.");
                    queryOrder(orderNo);
                }
            }

            @Override
            public void onFinish() {
                LogUtils.info("JsonCallback", "CountDown timer finish.");
                // Queries already in flight are not stopped here; the next response or error sees
                // the flag and takes the timeout branch.
                timeout = true;
            }
        };
        countDownTimer.start();
    }


    /**
     * query order.
     *
     * @param orderNo orderNo.
     */
    private void queryOrder(final String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("transAmt", receiveMoney);
        // Taken before the request is sent, so it measures the whole round trip of this query.
        final long startTime = System.currentTimeMillis();
        HttpUtils.getInstance().post("/user/queryorder", params, this, new JsonCallback<QueryOrderBean>(QueryOrderBean.class) {
            @Override
            public void onSuccess(Response<QueryOrderBean> response) {
                QueryOrderBean queryOrderBean = response.body();
                if (queryOrderBean != null) {
                    if (queryOrderBean.result) {
                        dismissLoadingDialog();
                        showOrderResult(queryOrderBean.data);
                    } else {
                        // Retries only while the server still reports 402, the order is still the
                        // one being waited on, and the window is open.
                        if (queryOrderBean.code == 402
                                && orderNo.equals(payOrderNo)
                                && !timeout) {
                            // Round trips over three seconds retry at once; shorter ones wait a
                            // further three seconds. Example: a reply after 4500 ms queries again
                            // immediately, while a reply after 800 ms sends the next query about
                            // 3800 ms after this one started.
                            if (System.currentTimeMillis() - startTime > 3000) {
                                queryOrder(orderNo);
                            } else {
                                handler.postDelayed(() -> queryOrder(orderNo), 3000);
                            }
                        } else {
                            // A different failure code, a stale order or a closed window all end
                            // polling with the timeout message.
                            timeout = true;
                            Toast.makeText(ProcessPayActivity.this, R.string.text_pay_timeout, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } else {
                    // A reply without a body counts as a failed query and goes the same way as a
                    // network error.
                    retryQueryOrFail(orderNo);
                }
            }

            @Override
            public void onError(Response<QueryOrderBean> response) {
                super.onError(response);
                retryQueryOrFail(orderNo);
            }
        });
    }


    /**
     * retries a failed query while its order is current and the window is open, else closes.
     *
     * @param orderNo orderNo.
     */
    private void retryQueryOrFail(final String orderNo) {
        // Unlike the 402 path, this retry always waits the full three seconds, because the failed
        // request's duration is not tracked here.
        if (orderNo.equals(payOrderNo) && !timeout) {
            handler.postDelayed(() -> queryOrder(orderNo), 3000);
        } else {
            timeout = true;
            Toast.makeText(ProcessPayActivity.this, R.string.text_pay_timeout, Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * scan pay result.
     *
     * @param data response data of the order.
     */
    private void onScanPayResult(ScanPayBean.ScanPayData data) {
        if (data != null) {
            // Builds query-order data from the charge answer so that immediate and polled results
            // go through the same display method.
            QueryOrderBean.QueryOrderData queryOrderData = new QueryOrderBean.QueryOrderData();
            queryOrderData.pay_price = data.price;
            // Types 1 and 14 are kept and every other type becomes 4, which showOrderResult draws
            // with its default logo. Type 14 also copies the shop and discount amounts from
            // orderInfo.
            if (data.pay_type == 1) {
                queryOrderData.pay_type = 1;
            } else if(data.pay_type == 14){
                queryOrderData.pay_type = 14;
                queryOrderData.youpin_shop_amount = data.orderInfo.pay_amount;
                queryOrderData.youpin_discount_amount = data.orderInfo.discount_amount;
            }else{
                queryOrderData.pay_type = 4;
            }
            queryOrderData.createtime = data.createtime;
            queryOrderData.orderNo = data.orderNo;
            // The type name is copied only when both orderInfo and its type are present.
            if (data.orderInfo != null && data.orderInfo.type != null) {
                queryOrderData.pay_type_name = data.orderInfo.type.name;
            }
            showOrderResult(queryOrderData);
        }
    }


    private void showOrderResult(QueryOrderBean.QueryOrderData data) {
        // Responses can arrive after the page has closed; isDestroyed or a null logoIv, which
        // unbind leaves null, both skip drawing.
        if (data != null && !isDestroyed && logoIv != null) {
            switch (data.pay_type) {
                case 1:
                case 2:
                case 3:
                    logoIv.setImageResource(R.drawable.ic_big_wechat);
                    amountTv.setText(String.valueOf(data.pay_price));
                    break;
                // Type 14 makes the pay-type and discount rows visible and shows the shop amount
                // as the large figure instead of pay_price; the order-amount row below still uses
                // pay_price.
                case 14:
                    logoIv.setImageResource(R.drawable.icon_payment_success);
                    shopPayDiscount.setVisibility(View.VISIBLE);
                    shopPayType.setVisibility(View.VISIBLE);
                    orderPayTypeTv.setText(R.string.pay_discount_pay_youpin);
                    orderDiscountMoney.setText(data.youpin_discount_amount);
                    amountTv.setText(String.valueOf(data.youpin_shop_amount));
                    break;
                default:
                    logoIv.setImageResource(R.drawable.ic_big_alipay);
                    amountTv.setText(String.valueOf(data.pay_price));
                    break;
            }
            processStatusTv.setText(R.string.text_pay_success);
            orderAmountTv.setText(String.format(getString(R.string.text_yuan), data.pay_price));
            orderNumTv.setText(data.orderNo);
            orderTimeTv.setText(data.createtime);
        }
    }


    /**
     * closes the page when back is pressed on the loading dialog.
     *
     * @param dialogInterface dialog interface.
     * @param keyCode         key code.
     * @param keyEvent        key event.
     */
    @Override
    public void onKeyEvent(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Checking ACTION_DOWN makes one press close the page once, not a second time on key
        // release.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            dismissLoadingDialog();
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the window closed so pending response callbacks stop retrying, and cancels the
        // timer so its onTick and onFinish no longer run.
        timeout = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
