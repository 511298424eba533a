/*
 * Displays a finished order passed in the launch intent: preCreate reads the order data, and
 * initView fills the logo, amounts, order number and time from it and wires the complete button to
 * close the page. When the order extra is missing, the views keep whatever the layout supplies.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.menu.bean.QueryOrderBean;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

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

    /**
     * Stays null when the intent or its order_info extra is absent; showOrderInfo checks for that
     * before touching any view.
     */
    private QueryOrderBean.QueryOrderData queryOrderData;


    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            queryOrderData = intent.getParcelableExtra("order_info");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }


    @Override
    protected void initView() {
        completeTv.setOnClickListener(this);
        showOrderInfo();
    }


    private void showOrderInfo() {
        if (queryOrderData != null) {
            // Types 1 to 3 share one logo; every other value, including 0, gets the other one.
            switch (queryOrderData.pay_type) {
                case 1:
                case 2:
                case 3:
                    logoIv.setImageResource(R.drawable.ic_big_wechat);
                    break;
                default:
                    logoIv.setImageResource(R.drawable.ic_big_alipay);
                    break;
            }
            // The large amount shows the raw number, while the order-amount row runs the same
            // value through the text_yuan format string.
            amountTv.setText(String.valueOf(queryOrderData.pay_price));
            orderAmountTv.setText(String.format(getString(R.string.text_yuan), queryOrderData.pay_price));
            orderNumTv.setText(queryOrderData.orderNo);
            orderTimeTv.setText(queryOrderData.createtime);
        }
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

}
