/*
 * Shows the withdrawal form screen, with an amount field, an available balance, fee texts, bank
 * card details and a commit button. getLayoutId supplies the layout. initView only configures the
 * toolbar. The options menu adds an entry that opens the withdrawal record list.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

/**
 * 提现页
 */

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.withdraw_edit)
    EditText withdrawEdit;
    @BindView(R.id.available_withdraw_tv)
    TextView availableWithdrawTv;
    @BindView(R.id.fee_tv)
    TextView feeTv;
    @BindView(R.id.fee_amount_tv)
    TextView feeAmountTv;
    @BindView(R.id.bank_iv)
    ImageView bankIv;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.card_number_tv)
    TextView cardNumberTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is posted to the toolbar's message queue, so it is applied after the current
        // UI work, including whatever super.setupToolbar did, rather than at once.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_withdraw);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_withdraw, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_withdraw_record:
                // Opens the record list; every item still reaches super, so default handling for
                // other items is kept.
                startActivity(new Intent(this, WithdrawRecordActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
