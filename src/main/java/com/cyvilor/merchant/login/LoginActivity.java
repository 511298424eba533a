/*
 * Signs a merchant in with account and password, or an employee when the account contains "@",
 * then opens the next screen. The password path runs validateInput, then passwordLogin posts
 * /user/newlogin. Its token and sid go to refreshSession at /user/refreshtoken, which saves the
 * account, the account;password pair and the session, and then navigateByAuthStatus picks the next
 * screen. The employee path runs employeeLogin, saveEmployeeSession, uploadDeviceInfo and
 * refreshLoginToken, and ends in EmployeeHomeActivity. The steps share the loginData field: the
 * first reply fills it and later steps write onto the same object, so they must run in this order.
 * The screen also prefills fields from saved accounts or launch extras, offers a saved-account
 * popup, and finishes on any EventMarker posted to EventBus.
 */
package com.cyvilor.merchant.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.home.ScanMerchantActivity;
import com.cyvilor.merchant.home.SplashActivity;
import com.cyvilor.merchant.home.auth.RegisterMerchantActivity;
import com.cyvilor.merchant.login.popup.AccountPopupWindow;
import com.cyvilor.merchant.login.bean.EmployeeLoginBean;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click, check-change and account-chosen listener, so each callback switches on
 * the view id to dispatch.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AccountPopupWindow.AccountSelectListener {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.show_phone_list_cb)
    CheckBox showPhoneListCb;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.show_hide_psw_cb)
    CheckBox showHidePswCb;
    @BindView(R.id.anchor_line)
    View anchorLine;
    @BindView(R.id.verify_code_login_tv)
    TextView verifyCodeLoginTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.find_password_tv)
    TextView findPasswordTv;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.employee_login_tv)
    TextView employeeLoginTv;
    @BindView(R.id.version)
    TextView version;

    /**
     * Epoch milliseconds of the last rejected login tap; validateInput ignores taps within 3000 ms
     * of it.
     */
    private long lastClickTime;
    /**
     * Set in onDestroy so showPhoneList no longer tries to show the popup.
     */
    private boolean destroyed;
    /**
     * Session object shared by the login steps: it is filled from the first login reply, updated
     * in place by saveEmployeeSession or saveLoginSession, and handed to BaseApplication.
     */
    private LoginBean.LoginData loginData;
    private AccountPopupWindow phoneListPopup;
    /**
     * Kept in fields by passwordLogin because refreshSession's callback saves the same account and
     * password once the second reply arrives.
     */
    private String mobile;
    private String password;

    /**
     * The stored "save_account_number" value split on ';', with the account at index 0 and the
     * password at index 1, as refreshSession writes it.
     */
    private String[] savedAccount;
    /**
     * Taken from the SplashActivity.multiAccountKey extra; when true, initView fills both fields
     * from savedAccount and moves on at once.
     */
    private boolean autoFillAccount = false;
    /**
     * Auth status passed by the launcher, or -1 when absent; -1 falls to the default branch of
     * navigateByAuthStatus, which opens HomeActivity.
     */
    private int jumpType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        // Extras are read before the view is built so initView can use them; with no intent,
        // autoFillAccount stays false and savedAccount stays null, so the autofill branch is
        // skipped.
        Intent intent = getIntent();
        if (intent != null) {
            autoFillAccount = intent.getBooleanExtra(SplashActivity.multiAccountKey, false);
            // Example: a stored "acct;pw1234" gives {"acct", "pw1234"}, while a value with no ';'
            // gives a one-element array, which the length > 1 check in initView rejects.
            savedAccount = PrefsManager.getInstance().getString("save_account_number").split(";");
            jumpType = intent.getIntExtra(SplashActivity.switchStatusKey, -1);
        }
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; onFinishEvent only receives events while this
        // registration is active.
        EventBus.getDefault().register(this);

        closeIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        findPasswordTv.setOnClickListener(this);
        employeeLoginTv.setOnClickListener(this);
        verifyCodeLoginTv.setOnClickListener(this);
        showHidePswCb.setOnCheckedChangeListener(this);
        showPhoneListCb.setOnCheckedChangeListener(this);
        version.setText(String.format("v%s", CommonUtils.getAppVersionName(this)));

        // Three prefill sources run in order: the first saved account, then the account from the
        // intent, then autofill. A later source overwrites an earlier one, so the last one that
        // applies wins.
        List<String> list = CommonUtils.getSavedAccounts(1);
        if (list != null && !list.isEmpty()) {
            phoneEdit.setText(list.get(0));
            //光标定位到文本末尾
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
            clearIv.setVisibility(View.VISIBLE);
        }

        // IdentityAuthActivity hands back the account it has just registered.
        String registeredAccount = getIntent().getStringExtra("login_account");
        // The intent's account replaces the saved one, and the password comes from the same
        // intent.
        if (!TextUtils.isEmpty(registeredAccount)) {
            phoneEdit.setText(registeredAccount);
            passwordEdit.setText(getIntent().getStringExtra("login_password"));
        }

        // Autofill runs last, so it overrides both earlier prefills, and it leaves for the next
        // screen at once through navigateByAuthStatus(jumpType) without any network login.
        if (autoFillAccount && savedAccount != null && savedAccount.length > 1) {
            phoneEdit.setText(savedAccount[0]);
            passwordEdit.setText(savedAccount[1]);
            int index = passwordEdit.getText().toString().length();
            //设置EditText的显示方式为隐藏文本
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //光标定位到文本末尾
            passwordEdit.setSelection(index);
            navigateByAuthStatus(jumpType);
        }

        // Request code 10 is the one onPermissionGranted checks for.
        requestPermissions(10, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // "login_info" is cleared every time this screen is set up.
        PrefsManager.getInstance().putString("login_info", "");
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> grantedPermission) {
        // The location client starts only when fine location is among the granted permissions of
        // request 10; the other permissions trigger nothing here.
        if (requestCode == 10 && grantedPermission != null
                && grantedPermission.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //开启定位
            BaseApplication.getInstance().initLocationClient();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                // Only the phone text is cleared; the clear icon's visibility is left unchanged.
                phoneEdit.setText("");
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.verify_code_login_tv:
                startActivity(new Intent(this, VerifyCodeLoginActivity.class));
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.find_password_tv:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.employee_login_tv:
                startActivity(new Intent(this, EmployeeLoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Changing the input type moves the cursor, so the text length is read first and set
            // back as the selection after either switch.
            case R.id.show_hide_psw_cb:
                // 记录光标的位置
                int index = passwordEdit.getText().toString().length();
                if (isChecked) {
                    // 显示为普通可见文本
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    //光标定位到文本末尾
                    passwordEdit.setSelection(index);
                } else {
                    // 显示为隐藏文本
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //光标定位到文本末尾
                    passwordEdit.setSelection(index);
                }
                break;
            case R.id.show_phone_list_cb:
                // Only checking the box opens the list; unchecking reaches showPhoneList(false),
                // which does nothing, and the popup's dismiss listener is what unchecks the box.
                showPhoneList(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccountChosen(String account) {
        // An empty choice is ignored and the current phone text stays.
        if (!TextUtils.isEmpty(account)) {
            phoneEdit.setText(account);
            //光标定位到文本末尾
            phoneEdit.setSelection(phoneEdit.getText().toString().length());
        }
    }

    private void showPhoneList(boolean isChecked) {
        // Does nothing when the box is unchecked or when "login_account_prefs" is empty.
        if (isChecked && !TextUtils.isEmpty(PrefsManager.getInstance().getString("login_account_prefs", ""))) {
            // Created on first use and reused after that, so the listener and dismiss handler are
            // attached only once.
            if (phoneListPopup == null) {
                phoneListPopup = new AccountPopupWindow(this, 1);
                phoneListPopup.setListener(this);
                // On dismiss the box is unchecked and the phone text goes back to black from the
                // grey set while the list is open.
                phoneListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showPhoneListCb.setChecked(false);
                        phoneEdit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
                    }
                });
            }

            // Skipped when the popup is already showing or the activity is destroyed; any
            // exception from showing it is caught and printed so the screen keeps running.
            if (!phoneListPopup.isShowing() && !destroyed) {
                try {
                    phoneListPopup.showAsDropDown(anchorLine);
                    phoneEdit.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorCommonGrey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void attemptLogin() {
        // The loading dialog opens only after validation passes. An account containing '@' takes
        // the employee path and anything else the password path, e.g. "shop@x" goes to
        // employeeLogin and "138 0000 0000" to passwordLogin.
        if (validateInput()) {
            showLoadingDialog(getString(R.string.text_logining));
            String account = phoneEdit.getText().toString().trim();
            if (account.contains("@")) {
                employeeLogin();
            } else {
                passwordLogin();
            }
        }
    }

    private void employeeLogin() {
        final String account = phoneEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        // Spaces inside the account are removed before sending, since trim only cut them from the
        // ends.
        params.put("mobile", account.replace(" ", ""));
        params.put("password", pwd);
        params.put("action", "role");
        HttpUtils.getInstance().post("/user/rolepasswordlogin", params, this,
                new JsonCallback<EmployeeLoginBean>(EmployeeLoginBean.class) {
                    @Override
                    public void onSuccess(Response<EmployeeLoginBean> response) {
                        dismissLoadingDialog();
                        EmployeeLoginBean result = response.body();
                        if (result != null) {
                            if (result.result) {
                                // loginData is filled before uploadDeviceInfo runs, because
                                // refreshLoginToken later reads its token and role.
                                saveEmployeeSession(result.data.token_data, result.data.user_info);
                                uploadDeviceInfo(account);
                            } else {
                                Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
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

    /**
     * Last employee step: it reads token and role from the loginData that saveEmployeeSession
     * filled, so it must run after that. On success it saves the account under type 2, copies the
     * session and opens EmployeeHomeActivity in place of this screen.
     */
    private void refreshLoginToken(final String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", loginData.token);
        params.put("role", loginData.role);
        params.put("is_login", 1);
        HttpUtils.getInstance().post("/user/refreshtoken", params, this,
                new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        dismissLoadingDialog();
                        LoginBean result = response.body();
                        if (result != null) {
                            if (result.result && result.data != null) {
                                //保存登录账号
                                CommonUtils.saveLoginAccount(account, 2);
                                // false leaves check_status untouched, because business_status is
                                // not read from this reply.
                                saveLoginSession(result.data, false);
                                startActivity(new Intent(LoginActivity.this, EmployeeHomeActivity.class));
                                finish();
                            } else {
                                dismissLoadingDialog();
                                Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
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

    private void uploadDeviceInfo(final String account) {
        // Posts with no parameters, and only a successful result goes on to refreshLoginToken.
        HttpUtils.getInstance().post("/user/deviceupdate", null, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean result = response.body();
                        if (result != null) {
                            if (result.result) {
                                refreshLoginToken(account);
                            } else {
                                Toast.makeText(getApplicationContext(), result.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Copies the employee reply's token data and user info onto a LoginBean.LoginData, creating it
     * on first use, and publishes it to BaseApplication. url and upload_url are copied only when
     * info.pay_cyvilor exists, and nothing is stored when the token data is null.
     */
    private void saveEmployeeSession(EmployeeLoginBean.EmployeeLoginData.TokeData loginData,
                                     EmployeeLoginBean.EmployeeLoginData.EmployeeUserInfo userInfo) {
        if (this.loginData == null) {
            this.loginData = new LoginBean.LoginData();
        }
        if (loginData != null) {
            this.loginData.uid = loginData.uid;
            this.loginData.sid = loginData.sid;
            this.loginData.token = loginData.token;
            this.loginData.role = loginData.role;
            if (userInfo != null) {
                this.loginData.mobile = userInfo.mobile;
                this.loginData.send_type = userInfo.send_type;
                if (userInfo.info != null && userInfo.info.pay_cyvilor != null) {
                    this.loginData.url = userInfo.info.pay_cyvilor.url;
                    this.loginData.upload_url = userInfo.info.pay_cyvilor.upload_url;
                }
            }

            BaseApplication.getInstance().setLoginData(this.loginData);
        }
    }

    private void passwordLogin() {
        mobile = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("action", "password");
        params.put("mobile", mobile.replace(" ", ""));
        params.put("password", password);
        HttpUtils.getInstance().post("/user/newlogin", params, this,
                new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {

                        LoginBean result = response.body();
                        if (result != null) {
                            if (result.result) {
                                // Stored in the shared field because saveLoginSession later writes
                                // onto this same object.
                                loginData = result.data;
                                if (loginData != null) {
                                    // The first reply's token and sid are exchanged at
                                    // /user/refreshtoken before anything is saved; initPush runs
                                    // here and again after the refresh succeeds.
                                    refreshSession(mobile, loginData.token, loginData.sid);
                                    BaseApplication.getInstance().initPush();
                                }
                            } else {
                                dismissLoadingDialog();
                                // A failure with an empty message only closes the loading dialog
                                // and shows nothing.
                                if (!TextUtils.isEmpty(result.msg)) {
                                    showErrorDialog(result.msg);
                                }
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

    private void refreshSession(final String account, String token, String sid) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("sid", sid);

        HttpUtils.getInstance().post("/user/refreshtoken", params, this,
                new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        dismissLoadingDialog();
                        LoginBean result = response.body();
                        if (result != null) {
                            if (result.result && result.data != null) {
                                // On success business_status must be present, since it is
                                // dereferenced here and again in saveLoginSession.
                                int authStatus = result.data.business_status.user_auth_status;
                                CommonUtils.saveLoginAccount(account, 1);
                                // Written as "account;password", e.g. "acct;pw1234", using the
                                // password field from passwordLogin; preCreate splits this on a
                                // later launch for autofill.
                                PrefsManager.getInstance().putString("save_account_number", account + ";" + password);
                                // true also copies the auth status into check_status.
                                saveLoginSession(result.data, true);
                                BaseApplication.getInstance().initPush();
                                // The next screen is started but this activity is not finished
                                // here.
                                navigateByAuthStatus(authStatus);

                            } else {
                                dismissLoadingDialog();
                                if (!TextUtils.isEmpty(result.msg)) {
                                    showErrorDialog(result.msg);
                                }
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
     * Maps a status code to the next screen and starts it; codes not listed, including -1, open
     * HomeActivity.
     */
    private void navigateByAuthStatus(int authStatus) {
        Intent intent = new Intent();
        switch (authStatus) {
            // 201 and 203 add the need_skip_auth_table_card extra and fall through to case 0, so
            // they open HomeActivity with that flag while 0 opens it without.
            case 201:
            case 203:
                intent.setClass(this, HomeActivity.class);
                intent.putExtra("need_skip_auth_table_card", true);
                // fall through
            case 0:
                //跳转主页
                intent.setClass(this, HomeActivity.class);
                break;
            // Only 100 passes the typed account and password on to ScanMerchantActivity.
            case 100:
                intent.setClass(this, ScanMerchantActivity.class);
                intent.putExtra("login_account", phoneEdit.getText().toString().trim());
                intent.putExtra("login_password", passwordEdit.getText().toString().trim());
                break;
            case 101:
                intent.setClass(this, ScanMerchantActivity.class);
                break;
            case 102:
                intent.setClass(this, RegisterMerchantActivity.class);
                break;
            // These codes, like the default, open HomeActivity with no extras.
            case 202:
            case 204:
            case 300:
                //跳转主页
                intent.setClass(this, HomeActivity.class);
                break;
            default:
                //跳转主页
                intent.setClass(this, HomeActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * Shows the server's error text in a dialog with a single confirm button.
     */
    private void showErrorDialog(String errorMsg) {
        new CommonDialog.Builder(this)
                .message(errorMsg)
                .messageTextSize(18)
                .negativeBtnString(getString(R.string.text_confirm))
                .show();
    }

    /**
     * Copies session fields onto the existing this.loginData, so passwordLogin or
     * saveEmployeeSession must have set it first; fields set earlier, such as mobile and url, are
     * kept. The updated object is then published to BaseApplication again.
     */
    private void saveLoginSession(LoginBean.LoginData loginData, boolean updateAuthStatus) {
        if (loginData != null) {
            this.loginData.token = loginData.token;
            this.loginData.uid = loginData.uid;
            this.loginData.sid = loginData.sid;
            this.loginData.expired = loginData.expired;
            this.loginData.role = loginData.role;
            this.loginData.websocket_server = loginData.websocket_server;
            if (updateAuthStatus) {
                this.loginData.check_status = loginData.business_status.user_auth_status;
            }
            BaseApplication.getInstance().setLoginData(this.loginData);
        }
    }

    /**
     * Returns true only when at least 3000 ms have passed since the last rejected tap, the trimmed
     * phone is not empty and the trimmed password has at least 6 characters. Only a rejection
     * updates lastClickTime: an empty phone at t=0 blocks taps until t=3000, while a valid tap
     * sets nothing.
     */
    private boolean validateInput() {
        boolean isContentValid = false;
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 3000) {
            String phone = phoneEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                lastClickTime = now;
                Toast.makeText(LoginActivity.this, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                lastClickTime = now;
                Toast.makeText(LoginActivity.this, "请输入正确的登录密码", Toast.LENGTH_SHORT).show();
            } else {
                isContentValid = true;
            }
        }
        return isContentValid;
    }

    @Override
    protected void onDialogCancel(DialogInterface dialog) {
        // Guards against a null dialog before dismissing it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Any non-null EventMarker closes this screen whatever it contains, and it is delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(EventMarker eventMarker) {
        if (eventMarker != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the screen destroyed for showPhoneList, stops EventBus delivery, and cancels the
        // requests posted with this activity as their tag.
        destroyed = true;
        EventBus.getDefault().unregister(this);
        HttpUtils.getInstance().cancel(this);
    }
}
