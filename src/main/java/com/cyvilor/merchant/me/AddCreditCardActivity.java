package com.cyvilor.merchant.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.BankCardTextWatcher;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a credit card with its photo, number, mobile, CVN2 and validity. The "show_menu" extra
 * (default true) shows the commit item in the toolbar as well as the commit button.
 */
public class AddCreditCardActivity extends AbstractCreditCardActivity {
    private boolean showMenu = true;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            showMenu = intent.getBooleanExtra("show_menu", true);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.text_add_credit;
    }

    @Override
    protected void initView() {
        super.initView();
        // Groups the typed digits in fours; the spaces are stripped before sending.
        creditCardNumberEdit.addTextChangedListener(new BankCardTextWatcher(creditCardNumberEdit));
        cvn2Ll.setVisibility(View.VISIBLE);
        validDateLl.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            getMenuInflater().inflate(R.menu.menu_add_store, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_commit) {
            onClick(commitBtn);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void submitCard(String cardNumber, String mobile, String cvv2, int period) {
        String number = cardNumber.replace(" ", "");
        if (TextUtils.isEmpty(cardImageBase64)) {
            Toast.makeText(this, "请上传信用卡照片", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请填写信用卡卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请填写银行预留手机号", Toast.LENGTH_SHORT).show();
        } else if (cvv2.length() != 3) {
            Toast.makeText(this, "请填写卡背面三位数字", Toast.LENGTH_SHORT).show();
        } else if (period == 0) {
            Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog("提交中...");
            Map<String, Object> params = new HashMap<>();
            // Type 2 is a credit card, as in /user/shopbanklist.
            params.put("type", 2);
            params.put("card_no", number);
            params.put("mobile", mobile);
            params.put("cvn2", cvv2);
            params.put("period", period);
            params.put("is_default", defaultCardCb.isChecked() ? 1 : 0);
            params.put("img_data", "data:image/jpeg;base64," + cardImageBase64);
            HttpUtils.getInstance().post("/user/shopbankadd", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    dismissLoadingDialog();
                    BaseBean body = response.body();
                    if (body != null) {
                        if (body.result) {
                            // The card list reloads when it comes back to the front.
                            Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddCreditCardActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    super.onError(response);
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
