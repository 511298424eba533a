/*
 * Fills in the password-entry screen of AbstractSetPasswordActivity for resetting the pay
 * password. onToolbarReady sets the title, prompt and button labels. onPasswordSubmit hashes the
 * entered password with md5 and posts it to the edit-pay-password endpoint. A true result shows a
 * toast and closes the screen. A false result shows the server's msg. onDestroy cancels requests
 * tagged with this activity.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ResetPayPasswordActivity extends AbstractSetPasswordActivity {

    @Override
    protected void onToolbarReady(Toolbar toolbar, TextView passwordTv, Button commitBtn) {
        toolbar.setTitle(R.string.text_rest_pay_password);
        passwordTv.setText(R.string.text_please_rest_pay_password);
        commitBtn.setText(R.string.text_commit);
    }

    @Override
    protected void onPasswordSubmit(String password) {
        Map<String, Object> map = new HashMap<>();
        // Only the md5 digest of the password is sent, never the raw text.
        map.put("password", CommonUtils.md5(password));
        HttpUtils.getInstance().post("/user/editpaypassword", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                // A null body is ignored silently. No onError override exists here, so failures
                // get only JsonCallback's own handling.
                if (body != null) {
                    if (body.result) {
                        Toast.makeText(ResetPayPasswordActivity.this, "重置成功", Toast.LENGTH_SHORT).show();
                        ResetPayPasswordActivity.this.finish();
                    } else {
                        Toast.makeText(ResetPayPasswordActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
