/*
 * Scans a payment code for a fixed amount and passes it on for processing. start packs the shop
 * id, cashier point id and amount into the Intent, and preCreate reads them back under the same
 * keys. An accepted scan opens ProcessPayActivity with those three values plus the scanned code.
 * The screen finishes after every scan result, whether the code was accepted or not.
 */
package com.cyvilor.merchant.menu;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.qrcode.QRScanningActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;

public class ScanReceiveMoneyActivity extends QRScanningActivity {

    private int shopId;
    private String cashierPointId;
    private double receiveMoney;

    private CountDownTimer countDownTimer;
    private Handler handler = new Handler();
    private boolean destroyed;

    /**
     * The extra keys written here must match those read in preCreate and forwarded in
     * onScanResult.
     */
    public static void start(Context context, int shopId, String cashierPointId, double receiveMoneyValue) {
        Intent starter = new Intent(context, ScanReceiveMoneyActivity.class);
        starter.putExtra("shop_id", shopId);
        starter.putExtra("receive_money_value", receiveMoneyValue);
        starter.putExtra("cashier_point_id", cashierPointId);
        context.startActivity(starter);
    }

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getIntExtra("shop_id", 0);
            cashierPointId = intent.getStringExtra("cashier_point_id");
            receiveMoney = intent.getDoubleExtra("receive_money_value", 0);
        }
        // A missing Intent or missing amount extra leaves receiveMoney at 0, so that case is
        // rejected here as well.
        if (receiveMoney <= 0) {
            Toast.makeText(this, "收款金额必须大于0元", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onScanResult(String payCode) {
        // Every raw scan is logged before it is checked.
        LogUtils.infoWithCaller(payCode);

        // Two code forms are accepted: one that passes the 18-digit check and begins with 1 or 2,
        // or any non-empty code starting with "mm". Both forms forward identical extras.
        if (CommonUtils.matchesDigits(payCode, 18) && (payCode.startsWith("1") || payCode.startsWith("2"))) {
            Intent intent = new Intent(this, ProcessPayActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("cashier_point_id", cashierPointId);
            intent.putExtra("receive_money_value", receiveMoney);
            intent.putExtra("pay_code", payCode);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(payCode) && payCode.startsWith("mm")) {
            Intent intent = new Intent(this, ProcessPayActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("cashier_point_id", cashierPointId);
            intent.putExtra("receive_money_value", receiveMoney);
            intent.putExtra("pay_code", payCode);
            startActivity(intent);
        } else {
            // Any other code only shows a toast, and the finish below still closes the screen.
            Toast.makeText(this, R.string.text_not_support_the_qrcode, Toast.LENGTH_SHORT).show();
        }
        // Runs on every branch, so this activity handles exactly one scan per launch.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        destroyed = true;
        // Requests issued with this activity passed as the HttpUtils argument are cancelled, so
        // their callbacks do not run against a destroyed screen.
        HttpUtils.getInstance().cancel(this);
    }
}
