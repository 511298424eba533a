package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.view.BarCodeEditText;

/**
 * Waits for a USB (keyboard-style) scanner to read the customer's pay code, then hands the code
 * with the shop, cashier point and amount on to ProcessPayActivity. Extras as for
 * ScanReceiveMoneyActivity: "shop_id", "cashier_point_id" and "receive_money_value".
 */
public class BarCodeScannerActivity extends BaseActivity implements BarCodeEditText.BarCodeListener {

    private int shopId;
    private String cashierPointId;
    private double receiveMoney;

    private BarCodeEditText barCodeEdit;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getIntExtra("shop_id", 0);
            cashierPointId = intent.getStringExtra("cashier_point_id");
            receiveMoney = intent.getDoubleExtra("receive_money_value", 0);
        }
        if (receiveMoney <= 0) {
            Toast.makeText(this, "收款金额必须大于0元", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bar_code_scanner;
    }

    @Override
    protected void initView() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        TextView moneyTv = findViewById(R.id.money_value_tv);
        moneyTv.setText(String.format(getString(R.string.text_rmb_value), receiveMoney));
        barCodeEdit = findViewById(R.id.bar_code_edit);
        barCodeEdit.setOnBarCodeListener(this);
        // The scanner types into whatever has focus.
        barCodeEdit.requestFocus();
    }

    @Override
    public void onBarCodeScanned(String payCode) {
        // Same codes as the camera scan: 18 digits starting with 1 or 2, or a code starting with
        // "mm".
        boolean digits = CommonUtils.matchesDigits(payCode, 18) && (payCode.startsWith("1") || payCode.startsWith("2"));
        if (digits || (!TextUtils.isEmpty(payCode) && payCode.startsWith("mm"))) {
            Intent intent = new Intent(this, ProcessPayActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("cashier_point_id", cashierPointId);
            intent.putExtra("receive_money_value", receiveMoney);
            intent.putExtra("pay_code", payCode);
            startActivity(intent);
            finish();
        } else {
            // The scanner stays ready for another read.
            Toast.makeText(this, R.string.text_not_support_the_qrcode, Toast.LENGTH_SHORT).show();
        }
    }
}
