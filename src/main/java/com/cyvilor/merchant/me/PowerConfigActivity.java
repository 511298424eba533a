/*
 * Shows two permission checkboxes for a staff member, refund and message, and returns their values
 * on save. With the add_staff extra the boxes are editable and each change records a string value;
 * otherwise the boxes only display the refund and accept_msg extras. The save menu item returns
 * refundValue and msgValue with result code 2.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

public class PowerConfigActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.power_refund_cb)
  CheckBox powerRefundCb;
  @BindView(R.id.power_send_msg_cb)
  CheckBox powerSendMsgCb;
  @BindView(R.id.power_send_msg_v)
  View sendMsgV;

  /**
   * These are set only by onCheckedChanged, so they stay null when a box is never toggled,
   * including every box in display mode, which attaches no listener.
   */
  private String refundValue;
  private String msgValue;
  public final String refundKey = "refund";
  public final String acceptMsgKey = "accept_msg";

  @Override protected int getLayoutId() {
    return R.layout.activity_power_config;
  }

  @Override protected void initView() {
    setupToolbar(toolbar);
    boolean isAddStaff = getIntent().getBooleanExtra("add_staff", false);
    int type = getIntent().getIntExtra("type", 0);
    if (isAddStaff) {
      if (type == 1) {
        // Type 1 hides the message checkbox and its view, so only the refund permission can be
        // set.
        sendMsgV.setVisibility(View.GONE);
        powerSendMsgCb.setVisibility(View.GONE);
      }
      powerRefundCb.setClickable(true);
      powerSendMsgCb.setClickable(true);
      powerSendMsgCb.setOnCheckedChangeListener(this);
      powerRefundCb.setOnCheckedChangeListener(this);
    } else {
      String powerRefund = getIntent().getStringExtra(refundKey);
      String powerSendMsg = getIntent().getStringExtra(acceptMsgKey);
      powerSendMsgCb.setChecked(false);
      powerRefundCb.setChecked(false);
      // Refund is shown checked only for the value 1 and messages only for 2; any other number,
      // for example a refund of 2, leaves the box unchecked.
      if (!TextUtils.isEmpty(powerRefund) && Integer.valueOf(powerRefund) == 1) {
        powerRefundCb.setChecked(true);
      }
      if (!TextUtils.isEmpty(powerSendMsg) && Integer.valueOf(powerSendMsg) == 2) {
        powerSendMsgCb.setChecked(true);
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_add_store, menu);
    // Reuses the add-store menu but retitles its commit item as save.
    menu.findItem(R.id.action_commit).setTitle(R.string.text_save);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_commit:
        returnResult();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void returnResult() {
    Intent intent = new Intent();
    intent.putExtra(refundKey, refundValue);
    intent.putExtra(acceptMsgKey, msgValue);
    setResult(2, intent);
    finish();
  }

  @Override protected void setupToolbar(final Toolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.post(new Runnable() {
      @Override public void run() {
        toolbar.setTitle(getResources().getString(R.string.text_rights_profile));
      }
    });
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.power_refund_cb:
        if (isChecked) {
          // Refund permission is stored as "1" when granted and "0" otherwise.
          refundValue = "1";
        } else {
          refundValue = "0";
        }
        break;
      case R.id.power_send_msg_cb:
        // Message permission is stored as "2" when granted
        if (isChecked) {
          msgValue = "2";
        } else {
          msgValue = "0";
        }
        break;
    }
  }
}
