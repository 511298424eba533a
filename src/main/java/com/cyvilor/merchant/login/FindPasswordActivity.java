/*
 * Verify-code screen for resetting a forgotten password, built on AbstractVerifyCodeActivity,
 * whose layout fields it relabels and whose two request hooks it fills in. The code request posts
 * the phone number to "/user/forgetpassword" and only shows a toast. The check posts phone and
 * code to "/user/checkpassword" and, on success, hands the phone number to SetPasswordActivity.
 * Both requests are tagged with this activity so that onDestroy can cancel them.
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

public class FindPasswordActivity extends AbstractVerifyCodeActivity {

    @Override
    protected void initView() {
        super.initView();
        // The base view setup runs first so that titleTv and loginBtn exist before their texts are
        // replaced.
        titleTv.setText(R.string.text_input_phone_num);
        loginBtn.setText(R.string.text_next_step);
    }

    @Override
    protected void requestVerifyCode(final String phone) {
        Map<String, Object> map = new HashMap();
        map.put("mobile", phone);

        // Passing this as the tag ties the request to the cancel call in onDestroy.
        HttpUtils.getInstance().post("/user/forgetpassword", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                // A null body gives the user no feedback at all.
                if (bean != null) {
                    if (bean.result) {
                        Toast.makeText(FindPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FindPasswordActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void loginWithCode(final String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        HttpUtils.getInstance().post("/user/checkpassword", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null) {
                    if (bean.result) {
                        Intent intent = new Intent(FindPasswordActivity.this, SetPasswordActivity.class);
                        // The "is_rest_password" extra set to true marks this as a reset rather
                        // than a first-time password.
                        intent.putExtra("phone_number", phone);
                        intent.putExtra("is_rest_password", true);
                        startActivity(intent);
                        // Finishing here means pressing back on the next screen skips this one.
                        finish();
                    } else {
                        Toast.makeText(FindPasswordActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling after super.onDestroy stops callbacks from toasting or starting activities
        // for a destroyed screen.
        HttpUtils.getInstance().cancel(this);
    }
}
