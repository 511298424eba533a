/*
 * Shows one withdrawal record passed in by the list screen. preCreate reads the parcelable record
 * from the intent and finishes with a toast if it is absent. initView then fills the views from
 * its fields. The numeric status picks a colour and icon scheme for a three-step progress display:
 * -1 is failure, 0 or 1 is in progress, and any other value is success. The application time is
 * formatted from a seconds timestamp, and the card number is masked before display.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.me.bean.WithdrawRecordBean;
import com.cyvilor.merchant.util.CommonUtils;

/**
 * 提现详情页
 */

public class WithdrawRecordDetailActivity extends BaseLoadingActivity {

    /**
     * Stays null when the intent lacks the record; initView tests it before reading any field.
     */
    private WithdrawRecordBean.WithdrawRecordData record;

    @BindView(R.id.withdraw_price_tv)
    TextView withdrawPriceTv;
    @BindView(R.id.withdraw_status_tv)
    TextView withdrawStatusTv;
    @BindView(R.id.apply_iv)
    ImageView applyIv;
    @BindView(R.id.process_iv)
    ImageView processIv;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.appply_lin)
    View apply_lin;

    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.final_status_tv)
    TextView finalStatusTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.card_name)
    TextView cardName;

    @BindView(R.id.card_number_tv)
    TextView cardNumberTv;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.account_name_order)
    TextView accountNameOrder;

    @BindView(R.id.request_start_time)
    TextView request_start_time;
    @BindView(R.id.requesting_time)
    TextView requesting_time;
    @BindView(R.id.request_finsh_time)
    TextView request_finsh_time;


    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one the list screen uses when it starts this activity.
            record = intent.getParcelableExtra("record_data");
        }
        if (record == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            // finish does not by itself stop later setup, which is why initView checks record
            // again.
            finish();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so the title is set after the current UI work, including super.setupToolbar.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_withdraw_detail);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record_detail;
    }

    @Override
    protected void initView() {
        if (record != null) {
            showContent();

            // 提现金额
            withdrawPriceTv.setText(String.valueOf(record.price));
            withdrawPriceTv.setText(String.valueOf(record.price));

            String status;
            // status arrives as a string. A value that is not an integer makes parseInt throw
            // NumberFormatException.
            int statusCode = Integer.parseInt(record.status);
            if (statusCode == -1) {//提现失败
                status = "提现失败,等待再次清算";
                withdrawPriceTv.setTextColor(ContextCompat.getColor(this, R.color.colorRed_ff3c15));
                apply_lin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed_ff3c15));
                lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed_ff3c15));
                applyIv.setImageResource(R.drawable.icon_fail_schedule);
                processIv.setImageResource(R.drawable.icon_fail_schedule);
                statusIv.setImageResource(R.drawable.icon_fail_schedule);
                finalStatusTv.setText("提现失败");
            } else if (statusCode == 0 || statusCode == 1) {// 提现中
                status = "提现中";
                withdrawPriceTv.setTextColor(ContextCompat.getColor(this, R.color.colorLightYellow));
                apply_lin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

                lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightGrey));
                applyIv.setImageResource(R.drawable.icon_success_schedule);
                processIv.setImageResource(R.drawable.icon_success_schedule);
                statusIv.setImageResource(R.drawable.icon_in_the_present_schedule);
                finalStatusTv.setTextColor(ContextCompat.getColor(this, R.color.colorLightGrey));
            } else {//提现成功
                status = "提现成功";
                withdrawPriceTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLoginBtnNormal));
                apply_lin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLoginBtnNormal));
                applyIv.setImageResource(R.drawable.icon_success_schedule);
                processIv.setImageResource(R.drawable.icon_success_schedule);
                statusIv.setImageResource(R.drawable.icon_success_schedule);
            }
            withdrawStatusTv.setText(status);

            //申请时间
            String createtime = CommonUtils.formatTimestamp(Long.parseLong(record.createtime) * 1000, "yyyy-MM-dd HH:mm:ss");
            // createtime is in seconds, and the line above multiplies it by 1000 into milliseconds
            // before formatting. For example, 1500 becomes 1500000 ms, which then becomes a
            // "yyyy-MM-dd HH:mm:ss" string.
            createTimeTv.setText(createtime);
            // 申请明细
            cardName.setText(record.khh);
            // price appears both in the header and in this row; rate_price goes to
            // accountNameOrder.
            accountNameTv.setText(record.price);
            accountNameOrder.setText(record.rate_price);

            // Only the masked form of bank_card_id is put on screen.
            cardNumberTv.setText(CommonUtils.maskCardNumber(record.bank_card_id));
        }
    }
}
