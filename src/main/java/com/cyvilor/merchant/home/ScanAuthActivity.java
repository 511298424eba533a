/*
 * Reads the "aid" query parameter from a scanned code and posts it to /user/bindagency along with
 * the current latitude and longitude. On success, the login account and password read from the
 * launching intent are passed to RegisterMerchantActivity. An empty scan, a code without aid, or a
 * server refusal shows a toast and closes the activity.
 */
package com.cyvilor.merchant.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.auth.RegisterMerchantActivity;
import com.cyvilor.merchant.qrcode.QRScanningActivity;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ScanAuthActivity extends QRScanningActivity {

    private String loginAccount;
    private String loginPassword;

    @Override
    protected void readLoginExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            loginAccount = intent.getStringExtra("login_account");
            loginPassword = intent.getStringExtra("login_password");
        }
    }

    @Override
    protected void onScanResult(String result) {
        LogUtils.error("scan_debug", "Result: " + result);

        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, "二维码错误", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            finish();
            return;
        }

        Uri uri = Uri.parse(result);
        final String serverCode = uri.isHierarchical() ? uri.getQueryParameter("aid") : null;
        if (TextUtils.isEmpty(serverCode)) {
            Toast.makeText(this, "错误的业务员码", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            finish();
            return;
        }

        bindAgency(serverCode);
    }

    private void bindAgency(final String serverCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("server_code", serverCode);

        // Without a location client, nothing is sent: the client is initialised, a toast is shown,
        // and the activity stays open.
        if(BaseApplication.getInstance().getLocationClient() == null){
            BaseApplication.getInstance().initLocationClient();

            Toast.makeText(this, "获取位置失败", Toast.LENGTH_SHORT).show();
        }else{
            params.put("lat", BaseApplication.getInstance().getLatitude());
            params.put("lng", BaseApplication.getInstance().getLongitude());

            // Passing this as the tag matches the HttpUtils.cancel(this) call in onDestroy.
            HttpUtils.getInstance().post("/user/bindagency", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    try {
                        BaseBean baseBean = response.body();
                        if (baseBean.result) {
                                goToRegister(serverCode);
                        } else {
                            Toast.makeText(getApplicationContext(), baseBean.msg, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void goToRegister(String qrcode) {
            int checkStatus = BaseApplication.getInstance().getLoginData().check_status;
            Intent intent = new Intent(this, RegisterMerchantActivity.class);
            // The aid value travels under the "code_code" key, and finishing afterwards takes the
            // scanner off the back stack.
            intent.putExtra("code_code", qrcode);
            intent.putExtra("login_account", loginAccount);
            intent.putExtra("login_password", loginPassword);
            startActivity(intent);
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The try covers a null location client, which bindAgency shows can occur.
            BaseApplication.getInstance().getLocationClient().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().cancel(this);
    }
}
