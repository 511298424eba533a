/*
 * Turns the verify-code screen from AbstractVerifyCodeActivity into a phone registration step by
 * overriding its code request and code check hooks. requestVerifyCode posts /user/sendregmsg, and
 * loginWithCode checks the code at /user/checkregmsg. An accepted code opens IdentityAuthActivity
 * with the phone number and closes this screen.
 */
package com.cyvilor.merchant.login;

import android.content.Intent;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends AbstractVerifyCodeActivity {

    @Override
    protected void initView() {
        // Relabels the inherited title and button only after the base setup has run.
        super.initView();

        titleTv.setText(R.string.text_phone_register);
        loginBtn.setText(R.string.text_next_step);
    }

    @Override
    protected void requestVerifyCode(String mobile) {
        Map<String, Object> params = new HashMap<>();
        // The country code is always "86", whatever number is entered.
        params.put("country_code", "86");
        params.put("mobile", mobile);
        HttpUtils.getInstance().post("/user/sendregmsg", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean result = response.body();
                        if (result != null) {
                            // Success needs both result true and code 0; anything else calls
                            // resetCountdown and shows the server message.
                            if (result.result && result.code == 0) {
                                Toast.makeText(RegisterActivity.this, "验证码已发送, 请注意查收", Toast.LENGTH_SHORT).show();
                            } else {
                                resetCountdown();
                                Toast.makeText(RegisterActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void loginWithCode(final String mobile, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        HttpUtils.getInstance().post("/user/checkregmsg", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean result = response.body();
                        if (result != null) {
                            if (result.result && result.code == 0) {
                                goToIdentityAuth(mobile);
                            } else if (result.code == 300) {
                                goToIdentityAuth(mobile);
                            } else {
                                Toast.makeText(RegisterActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void goToIdentityAuth(String mobile) {
        Intent intent = new Intent(RegisterActivity.this, IdentityAuthActivity.class);
        // The number travels under this fully qualified extra key, and finish removes this screen
        // from the back stack.
        intent.putExtra("com.cyvilor.merchant.login.registeractivity_phone_number", mobile);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests posted with this activity as their tag.
        HttpUtils.getInstance().cancel(this);
    }
}
