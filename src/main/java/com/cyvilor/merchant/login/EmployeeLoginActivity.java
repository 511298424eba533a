/*
 * Signs an employee in with a phone number and password, and also offers a dropdown of saved
 * accounts, a clear icon and a password visibility toggle. A login makes three requests in a fixed
 * order. The password login returns token data, which is copied into loginData and set on the
 * application. The device update comes next. The token refresh then reads loginData.token and
 * role, stores the refreshed values, saves the account and opens EmployeeHomeActivity. The loading
 * dialog opened before the first request is only closed by the password-login or refresh
 * callbacks.
 */
package com.cyvilor.merchant.login;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.login.bean.EmployeeLoginBean;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.login.popup.AccountPopupWindow;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeLoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AccountPopupWindow.AccountSelectListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.show_phone_list_cb)
    CheckBox showPhoneListCb;
    @BindView(R.id.anchor_line)
    View anchorLine;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.show_hide_psw_cb)
    CheckBox showHidePswCb;
    @BindView(R.id.login_btn)
    Button loginBtn;

    /**
     * Built the first time the dropdown is opened and reused after that.
     */
    private AccountPopupWindow phoneListPopup;
    /**
     * Filled by saveEmployeeLogin and partly overwritten by saveRefreshedLogin. refreshToken reads
     * its token and role, so it must already hold the password-login result.
     */
    private LoginBean.LoginData loginData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_login;
    }

    @Override
    protected void initView() {

        backIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        showHidePswCb.setOnCheckedChangeListener(this);
        showPhoneListCb.setOnCheckedChangeListener(this);

        // The watcher is added before the saved account is filled in, so a prefilled number also
        // shows the clear icon.
        phoneEdit.addTextChangedListener(clearIconWatcher);
        // The same 2 is passed to saveLoginAccount and AccountPopupWindow, so the prefill, the
        // dropdown and the saving of accounts all use one stored list. Its first entry is shown.
        List<String> loginAcccounts = CommonUtils.getSavedAccounts(2);
        if (loginAcccounts != null && loginAcccounts.size() > 0) {
            phoneEdit.setText(loginAcccounts.get(0));
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                phoneEdit.setText("");
                break;
            case R.id.login_btn:
                //登录
                attemptLogin();

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.show_hide_psw_cb:
                // The text length is taken before the input type changes, and the cursor is put
                // back at the end in both branches.
                int selectPosition = passwordEdit.getText().toString().length();
                if (isChecked)
                    // 密码显示
                {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEdit.setSelection(selectPosition);
                } else//密码隐藏
                {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setSelection(selectPosition);
                }
                break;

            case R.id.show_phone_list_cb:
                showPhoneList(isChecked);
                break;
        }
    }

    private void showPhoneList(boolean isChecked) {
        // The list opens only when checked and when the login_account_prefs string is non-empty.
        // Unchecking does nothing here; the popup closes through its own dismissal.
        if (isChecked && !TextUtils.isEmpty(PrefsManager.getInstance().getString("login_account_prefs", ""))) {
            if (phoneListPopup == null) {
                phoneListPopup = new AccountPopupWindow(this, 2);
                phoneListPopup.setListener(this);
                // On any dismissal the checkbox is unchecked and the text colour restored, so the
                // toggle matches the popup's state.
                phoneListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showPhoneListCb.setChecked(false);
                        phoneEdit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
                    }
                });
            }

            // Guards against showing an already visible popup again. The phone text is greyed
            // while the list is open.
            if (!phoneListPopup.isShowing()) {
                phoneListPopup.showAsDropDown(anchorLine);
                phoneEdit.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey));
            }

        }
    }

    @Override
    public void onAccountChosen(String selectedAccount) {
        // An empty choice leaves the current text untouched. Otherwise the cursor is placed after
        // the chosen account.
        if (!TextUtils.isEmpty(selectedAccount)) {
            phoneEdit.setText(selectedAccount);
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
        }
    }

    private void attemptLogin() {
        if (validateInput()) {
            showLoadingDialog(getString(R.string.text_logining));

            final String phone = phoneEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();

            Map<String, Object> params = new HashMap<>();
            // Spaces are removed from the mobile number, while the password is sent trimmed.
            params.put("mobile", phone.replace(" ", ""));
            params.put("password", password);
            params.put("action", "role");

            HttpUtils.getInstance().post("/user/rolepasswordlogin", params, this, new JsonCallback<EmployeeLoginBean>(EmployeeLoginBean.class) {

                @Override
                public void onSuccess(Response<EmployeeLoginBean> response) {
                    dismissLoadingDialog();

                    // If the body is null, only the dialog is closed and no message is shown.
                    EmployeeLoginBean bean = response.body();
                    if (bean != null) {
                        if (bean.result) {
                            saveEmployeeLogin(bean.data.token_data, bean.data.user_info);

                            // The phone number is carried through the device update and the
                            // refresh so that it is saved only once the whole chain succeeds.
                            registerDevice(phone);
                        } else {
                            Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Response<EmployeeLoginBean> response) {
                    super.onError(response);
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void registerDevice(final String phone) {
        // Sends no parameters.
        HttpUtils.getInstance().post("/user/deviceupdate", null, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null) {
                    if (bean.result) {
                        refreshToken(phone);
                    } else {
                        Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 保存员工登录数据
     */
    private void saveEmployeeLogin(EmployeeLoginBean.EmployeeLoginData.TokeData token_data, EmployeeLoginBean.EmployeeLoginData.EmployeeUserInfo user_info) {
        // Reuses an existing LoginData, so fields not set below keep earlier values.
        if (loginData == null) {
            loginData = new LoginBean.LoginData();
        }

        // Without token data, nothing is copied and the application login data is not changed.
        if (token_data != null) {
            loginData.uid = token_data.uid;
            loginData.sid = token_data.sid;
            loginData.token = token_data.token;
            loginData.role = token_data.role;

            if (user_info != null) {
                loginData.mobile = user_info.mobile;
                loginData.send_type = user_info.send_type;
                // The url and upload_url fields are copied only when both nested objects are
                // present.
                if (user_info.info != null && user_info.info.pay_cyvilor != null) {
                    loginData.url = user_info.info.pay_cyvilor.url;
                    loginData.upload_url = user_info.info.pay_cyvilor.upload_url;
                }
            }

            BaseApplication.getInstance().setLoginData(loginData);
        }
    }


    private void refreshToken(final String phone) {
        //刷新token
        Map<String, Object> params = new HashMap<>();
        params.put("token", loginData.token);
        params.put("role", loginData.role);
        // is_login is sent as 1 with the current token and role from the password login.
        params.put("is_login", 1);

        HttpUtils.getInstance().post("/user/refreshtoken", params, this, new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        dismissLoadingDialog();
                        LoginBean refreshBean = response.body();
                        if (refreshBean != null) {
                            if (refreshBean.result && refreshBean.data != null) {
                                //保存账号到本地
                                CommonUtils.saveLoginAccount(phone, 2);

                                saveRefreshedLogin(refreshBean.data);

                                //直接跳转到首页
                                Intent intent = new Intent(EmployeeLoginActivity.this, EmployeeHomeActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen, so Back from the home screen
                                // does not return here.
                                finish();
                            } else {
                                dismissLoadingDialog();
                                Toast.makeText(getApplicationContext(), refreshBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        dismissLoadingDialog();
                    }
                }
        );

    }

    /**
     * 保存刷新Token的登录数据
     */
    private void saveRefreshedLogin(LoginBean.LoginData data) {
        // Overwrites only the token-related fields, including expired and websocket_server. The
        // mobile, send_type and urls from the password login are kept, and the merged object is
        // set on the application again.
        if (data != null) {
            loginData.token = data.token;
            loginData.uid = data.uid;
            loginData.sid = data.sid;
            loginData.expired = data.expired;
            loginData.role = data.role;
            loginData.websocket_server = data.websocket_server;

            BaseApplication.getInstance().setLoginData(loginData);
        }
    }

    /**
     * The account must be non-empty after trimming, and the trimmed password must have at least 6
     * characters. For example, "12345" is rejected and "123456" passes. Only the first failing
     * check shows a message.
     */
    private boolean validateInput() {

        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        boolean isToNext = false;

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入正确的登录账号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            Toast.makeText(this, "请输入正确的登录密码", Toast.LENGTH_SHORT).show();
        } else {
            isToNext = true;
        }

        return isToNext;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests by this activity, which is passed as the tag in every post
        // call, so no callback runs against the destroyed screen.
        HttpUtils.getInstance().cancel(this);
        if (phoneEdit != null) {
            phoneEdit.removeTextChangedListener(clearIconWatcher);
        }
    }

    /**
     * 输入框动态显示清空icon.
     */
    private TextWatcher clearIconWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Shows the clear icon while there is any text at all, including only spaces, and
            // hides it when the field is empty.
            if (content.length() > 0) {
                clearIv.setVisibility(View.VISIBLE);
            } else {
                clearIv.setVisibility(View.GONE);
            }
        }
    };
}
