/*
 * Logs in with a phone number and a texted code, building on AbstractVerifyCodeActivity, which
 * calls the two overridden hooks. requestVerifyCode asks /user/logincode to send a code and
 * reports the outcome in a toast. loginWithCode posts the number and code to /user/newlogin, keeps
 * the returned data in loginData and passes its token to refreshToken. On a good refresh reply,
 * the account is saved, the new values are merged into loginData, and that object is stored in
 * BaseApplication. The next screen then depends on check_status.
 */
package com.cyvilor.merchant.login;

import android.content.Intent;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.home.ScanMerchantActivity;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeLoginActivity extends AbstractVerifyCodeActivity {

    /**
     * Set from the /user/newlogin reply and later filled with the refreshed values. saveLoginData
     * writes into this object, so it must be set before refreshToken succeeds.
     */
    private LoginBean.LoginData loginData;

    @Override
    protected void requestVerifyCode(final String phoneNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        HttpUtils.getInstance().post("/user/logincode", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean data = response.body();
                if (data != null) {
                    if (data.result) {
                        // Toasts use the application context, so they do not depend on this
                        // activity.
                        Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), data.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void loginWithCode(final String phoneNumber, String verifyCode) {
        // The dialog stays up from here through refreshToken, and each failing reply or network
        // error closes it.
        showLoadingDialog(getString(R.string.text_logining));
        Map<String, Object> map = new HashMap<>();
        // The "code" action selects code login on /user/newlogin.
        map.put("action", "code");
        map.put("mobile", phoneNumber);
        map.put("code", verifyCode);
        HttpUtils.getInstance().post("/user/newlogin", map, this, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                LoginBean data = response.body();
                if (data != null) {
                    if (data.result) {
                        loginData = data.data;
                        if (loginData != null) {
                            refreshToken(phoneNumber, loginData.token);
                        }
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), data.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    private void refreshToken(final String userName, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        HttpUtils.getInstance().post("/user/refreshtoken", map, this, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                dismissLoadingDialog();
                LoginBean data = response.body();
                if (data != null) {
                    if (data.result && data.data != null) {
                        LoginBean.LoginData loginData = data.data;
                        // The number typed for login is stored through CommonUtils before the
                        // session data.
                        CommonUtils.saveLoginAccount(userName, 1);
                        saveLoginData(data.data);
                        // A check_status of 1 opens HomeActivity, and any other value opens
                        // ScanMerchantActivity.
                        if (loginData.check_status == 1) {
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), ScanMerchantActivity.class));
                        }
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), data.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Values are copied field by field into the object kept from /user/newlogin rather than
     * replacing it, and that object is what BaseApplication receives.
     */
    private void saveLoginData(LoginBean.LoginData loginData) {
        if (loginData != null) {
            this.loginData.token = loginData.token;
            this.loginData.uid = loginData.uid;
            this.loginData.sid = loginData.sid;
            this.loginData.expired = loginData.expired;
            this.loginData.role = loginData.role;
            this.loginData.websocket_server = loginData.websocket_server;
            this.loginData.check_status = loginData.check_status;
            BaseApplication.getInstance().setLoginData(this.loginData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
