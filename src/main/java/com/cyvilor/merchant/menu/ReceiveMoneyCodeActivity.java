/*
 * Shows a payment QR code for a set amount and polls the server until the order is reported paid.
 * The launch intent supplies the store, cashier point, pay type and amount, and parseIntent stores
 * them in fields. showPayInfo fills the labels and calls requestPayQrCode, which posts those
 * fields to an endpoint chosen by payType. On success, showQrCode draws the code, records orderNo
 * and starts queryOrder. queryOrder repeats while the server answers code 402 for the current
 * order and the activity is alive, and opens PaySuccessActivity on a positive result. A new intent
 * restarts this chain with the new values.
 */
package com.cyvilor.merchant.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.menu.bean.PayQrCodeBean;
import com.cyvilor.merchant.menu.bean.QueryOrderBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.SlantedDrawable;
import com.lzy.okgo.model.Response;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码收款
 */
public class ReceiveMoneyCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.background_view)
    View bgView;
    @BindView(R.id.qrcode_iv)
    ImageView qrCodeIv;
    @BindView(R.id.modify_money_tv)
    TextView modifyMoneyTv;
    @BindView(R.id.scan_tip_tv)
    TextView scanTipTv;
    @BindView(R.id.money_value_tv)
    TextView moneyValueTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String cashierPointId; // 收银点id
    private int storeId; // 门店id
    /**
     * Any value other than 2 is handled as the first method by both showPayInfo and
     * requestPayQrCode.
     */
    private int payType = 1; // 支付方式，1支付宝，2微信
    private double money; // 收款金额
    /**
     * Runs the delayed polling retries. It is built while the activity is constructed, so its
     * runnables run on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Order of the QR code shown last. Polling for an older order stops once this field changes.
     */
    private String orderNo;
    /**
     * Set in onDestroy so that pending 402 replies do not start another query.
     */
    private boolean destroyed; // activity是否存在，false:存在，true:不存在/被销毁

    /**
     * 启动扫码收款界面
     *
     * @param context
     * @param storeId        门店id
     * @param cashierPointId 收银点id
     * @param payType        支付方式，1支付宝，2微信
     * @param money          收款金额
     */
    public static void start(Context context, int storeId, String cashierPointId, int payType, double money) {
        // These extra keys must match the ones read in parseIntent.
        Intent intent = new Intent(context, ReceiveMoneyCodeActivity.class);
        intent.putExtra("name_pay_type", payType);
        intent.putExtra("name_money_value", money);
        intent.putExtra("store_id", storeId);
        intent.putExtra("cashier_point_id", cashierPointId);
        context.startActivity(intent);
    }

    @Override
    protected void preCreate() {
        parseIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // Redraws the labels and requests a new QR code for the new amount. The new order replaces
        // orderNo, which ends polling for the old one.
        showPayInfo(payType, money);
    }

    private void parseIntent(Intent intent) {
        // A null intent keeps the previous field values.
        if (intent != null) {
            storeId = intent.getIntExtra("store_id", 0);
            cashierPointId = intent.getStringExtra("cashier_point_id");
            payType = intent.getIntExtra("name_pay_type", 1);
            money = intent.getDoubleExtra("name_money_value", 0);
        }
        // This check runs even when the intent is null. A fresh activity with no extras has money
        // 0 and closes here, as does an amount of 0.00.
        if (money <= 0) {
            Toast.makeText(this, "收款金额必须大于0元", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_money_code;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        buildBackgroundDrawable();
        modifyMoneyTv.setOnClickListener(this);
        showPayInfo(payType, money);
    }

    private void buildBackgroundDrawable() {
        // Builds the slanted background with left 70 and right 40 percent, using the primary
        // colour under a white overlay.
        SlantedDrawable backgroundDrawable = SlantedDrawable.newBuilder()
                .setLeftPercent(70)
                .setRightPercent(40)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setOverlayColor(ContextCompat.getColor(this, R.color.colorWhite))
                .build();
        bgView.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_money_tv:
                Intent intent = new Intent(this, InputMoneyActivity.class);
                intent.putExtra("receive_money_type", 2);
                // The QR screen is not finished here, so it stays beneath the input screen.
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showPayInfo(int payType, double money) {
        // payType 1 selects the text_alipay label; any other value selects text_wechat.
        String payName = payType == 1 ? getString(R.string.text_alipay) : getString(R.string.text_wechat);
        scanTipTv.setText(String.format(getString(R.string.text_scan_qrcode_tips), payName));
        moneyValueTv.setText(String.format(getString(R.string.text_rmb_value), money));
        // Every call also starts a new QR code request, so each redraw creates a new order.
        requestPayQrCode();
    }

    /**
     * 获取支付二维码
     */
    private void requestPayQrCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_sub_id", storeId);
        map.put("user_code", cashierPointId);
        map.put("price", money);
        // payType 2 posts to /user/wxsm and any other value posts to /user/zfbsm, which matches
        // the label choice in showPayInfo.
        String url = payType == 2 ? "/user/wxsm" : "/user/zfbsm";
        HttpUtils.getInstance().post(url, map, this, new JsonCallback<PayQrCodeBean>(PayQrCodeBean.class) {
            @Override
            public void onSuccess(Response<PayQrCodeBean> response) {
                PayQrCodeBean qrCodeBean = response.body();
                // A null body is ignored silently. A false result shows the server's msg and
                // starts no polling.
                if (qrCodeBean != null) {
                    if (qrCodeBean.result) {
                        showQrCode(qrCodeBean.data);
                    } else {
                        Toast.makeText(getApplicationContext(), qrCodeBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showQrCode(PayQrCodeBean.PayQrCodeData data) {
        if (data != null && data.imgUrl != null) {

            // imgUrl is URL-decoded and parsed as a URI. Only its uuid query parameter is encoded
            // into a QR bitmap 180 dp wide in pixels.
            Bitmap bitmap = CommonUtils.createQrCode(Uri.parse(URLDecoder.decode(data.imgUrl)).getQueryParameter("uuid"),
                    ScreenUtil.dpToPx(180.0F));
            // qrCodeIv is null once the bindings are cleared, so the image is set only when both
            // the view and the bitmap exist.
            if (bitmap != null && qrCodeIv != null) {
                qrCodeIv.setImageBitmap(bitmap);
            }
            // Stored before polling starts so that queryOrder replies can check whether they still
            // belong to the code on screen.
            orderNo = data.orderNo;
            queryOrder(orderNo);
        }
    }

    /**
     * 查询订单是否成功
     *
     * @param orderNo 订单号
     */
    private void queryOrder(final String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("transAmt", money);
        // Send time of this request, used to space out the next poll.
        final long startTime = System.currentTimeMillis();
        HttpUtils.getInstance().post("/user/queryorder", map, this, new JsonCallback<QueryOrderBean>(QueryOrderBean.class) {
            @Override
            public void onSuccess(Response<QueryOrderBean> response) {
                QueryOrderBean queryOrderBean = response.body();
                if (queryOrderBean != null) {
                    if (queryOrderBean.result) {
                        // 跳转到支付成功页面
                        Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                        intent.putExtra("order_info", queryOrderBean.data);
                        startActivity(intent);
                        // Closes the QR screen so that going back skips it.
                        finish();
                    } else if (queryOrderBean.code == 402
                            && orderNo.equals(ReceiveMoneyCodeActivity.this.orderNo) && !destroyed) {
                        // code = 402，循环查询
                        if (System.currentTimeMillis() - startTime > 3000) {
                            // For example, a 402 reply that arrives 3500 ms after sending triggers
                            // the next query at once. One that arrives after 1200 ms waits another
                            // 3000 ms.
                            queryOrder(orderNo);
                        } else {
                            // The delay keeps polling to about one request every 3 seconds when
                            // the server answers quickly.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryOrder(orderNo);
                                }
                            }, 3000);
                        }
                    } else {
                        // 显示错误信息
                        if (!TextUtils.isEmpty(queryOrderBean.msg)) {
                            // Any other failure ends polling; an empty msg ends it without a
                            // toast.
                            Toast.makeText(getApplicationContext(), queryOrderBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<QueryOrderBean> response) {
                // Network or parsing failures also end polling, because no retry is scheduled on
                // this path.
                super.onError(response);
                if (response != null) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later 402 replies from scheduling more polls.
        destroyed = true;
        // Cancels the requests that were posted with this activity as the third argument to post.
        HttpUtils.getInstance().cancel(this);
    }
}
