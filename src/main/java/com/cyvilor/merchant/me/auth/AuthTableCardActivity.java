/*
 * Entry screen for table-card verification. Its scan button opens ScanTableCardActivity, and the
 * screen closes itself when an EventMarker is posted, for example after AuthMerchantInfoActivity
 * submits successfully. Up navigation goes to HomeActivity unless the launching intent set
 * need_skip_auth_table_card.
 */
package com.cyvilor.merchant.me.auth;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthTableCardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scan_btn)
    Button scanBtn;

    /**
     * Read once in preCreate; false when the extra is absent.
     */
    private boolean needSkipAuthTableCard = false;

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (intent != null) {
            needSkipAuthTableCard = intent.getBooleanExtra("need_skip_auth_table_card",
                    false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_table_card;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so the event reaches this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        setupToolbar(toolbar);
        scanBtn.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // With the flag set, this screen opens nothing itself. Either way, the item is still
            // passed on to super.
            if (!needSkipAuthTableCard) {
                startActivity(new Intent(AuthTableCardActivity.this, HomeActivity.class));
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_btn:
                Intent intent = new Intent(AuthTableCardActivity.this, ScanTableCardActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(EventMarker event) {
        if (event != null) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
