/*
 * Reuses AbstractSetPasswordActivity's password screen to check the current pay password.
 * onToolbarReady sets the title, the prompt and the button text. onPasswordSubmit sends the hashed
 * entry to /user/verifypaypassword and, on success, opens ResetPayPasswordActivity and closes this
 * screen. Pending requests are cancelled in onDestroy.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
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

public class VerifyPayPasswordActivity extends AbstractSetPasswordActivity {
    
    @Override
    protected void onToolbarReady(Toolbar toolbar, TextView prompt, Button button) {
        toolbar.setTitle(R.string.text_verify_pay_password);
        prompt.setText(R.string.text_input_current_password);

        button.setText(R.string.text_next_step);
    }

    @Override
    protected void onPasswordSubmit(String password) {
        Map<String, Object> parameters = new HashMap<>();
        // The value from CommonUtils.md5 is sent, never the typed password itself.
        parameters.put("password", CommonUtils.md5(password));

        HttpUtils.getInstance().post("/user/verifypaypassword", parameters, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                if (body != null) {
                    if (body.result) {
                        startActivity(new Intent(VerifyPayPasswordActivity.this, ResetPayPasswordActivity.class));
                        // Finishing keeps this check out of the back stack once it has passed.
                        finish();
                    } else {
                        // Uses the application context, so the toast is not tied to this activity.
                        Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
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
