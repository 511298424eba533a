/*
 * Runs the second step of changing a password, for either the user's login password or a cashier's
 * password. preCreate reads the mode from the launching intent. The commit button is enabled only
 * while both fields hold non-blank text. Each checkbox toggles whether its field shows the
 * password. On commit, validateAndSubmit checks length and character rules and then calls
 * changePassword. changePassword posts to an endpoint chosen by the mode, with a loading dialog
 * shown while the request runs. On success the session is cleared and the login screen is opened.
 * onDestroy removes the watchers and cancels requests tagged with this activity.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ResetLoginPasswordActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.new_password_edit)
    EditText newPswEdit;
    @BindView(R.id.original_password_edit)
    EditText originalPswEdit;
    @BindView(R.id.new_psw_cb)
    CheckBox newPswCb;
    @BindView(R.id.original_psw_cb)
    CheckBox originalPswCb;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    /**
     * True selects the cashier endpoint and its field names in changePassword. It stays false when
     * the intent or the extra is absent.
     */
    private boolean resetEmployerPassword;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            resetEmployerPassword = intent.getBooleanExtra("reset_employer_password", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_login_password;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        commitBtn.setOnClickListener(this);
        newPswCb.setOnCheckedChangeListener(this);
        originalPswCb.setOnCheckedChangeListener(this);

        newPswEdit.addTextChangedListener(inputWatcher);
        originalPswEdit.addTextChangedListener(inputWatcher);
    }

    /**
     * Both fields share this watcher, so every edit re-evaluates the button from the trimmed text
     * of both fields. A field holding only spaces counts as empty.
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            String originalPassword = originalPswEdit.getText().toString().trim();
            String newPassword = newPswEdit.getText().toString().trim();
            if (TextUtils.isEmpty(originalPassword) || TextUtils.isEmpty(newPassword)) {
                commitBtn.setEnabled(false);
            } else {
                commitBtn.setEnabled(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.new_psw_cb:
                setPasswordVisible(newPswEdit, isChecked);
                break;
            case R.id.original_psw_cb:
                setPasswordVisible(originalPswEdit, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the input type between the visible-password and password variations of the text class.
     * The cursor index is captured first, as the text length, so the cursor can be put back at the
     * end of the text afterwards.
     */
    private void setPasswordVisible(EditText editText, boolean passwordVisible) {
        int index = editText.getText().toString().length();
        if (passwordVisible) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            editText.setSelection(index);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setSelection(index);
        }
    }

    /**
     * The checks run in order, and only the first failure shows a toast. The original password
     * must have at least 6 characters after trimming. The new one must have 6 to 20 characters and
     * pass isAlphaNumericPassword. For example, "abc12" as the new password fails the length check
     * before the character check runs.
     */
    private void validateAndSubmit() {
        String originalPassword = originalPswEdit.getText().toString().trim();
        String newPassword = newPswEdit.getText().toString().trim();
        if (TextUtils.isEmpty(originalPassword) || originalPassword.length() < 6) {
            Toast.makeText(this, "请输入正确的原密码", Toast.LENGTH_SHORT).show();
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            Toast.makeText(this, "账号密码长度必须6~20位", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isAlphaNumericPassword(newPassword)) {
            Toast.makeText(this, "账号密码必须同时包含数字字母", Toast.LENGTH_SHORT).show();
        } else {
            changePassword(originalPassword, newPassword);
        }
    }

    private void changePassword(String originalPassword, String newPassword) {
        // The two modes send different field names. The cashier endpoint takes oldpassword and
        // newpassword. The default endpoint takes the logged-in mobile with password and
        // password1. Neither mode hashes the passwords here.
        Map<String, Object> map = new HashMap<>();
        String url = "/user/editpassword";
        if (resetEmployerPassword) {
            url = "/user/editcashierpassword";
            map.put("oldpassword", originalPassword);
            map.put("newpassword", newPassword);
        } else {
            // The mobile comes from the application's stored login data, not from any field on
            // this screen.
            map.put("mobile", BaseApplication.getInstance().getLoginData().mobile);
            map.put("password", originalPassword);
            map.put("password1", newPassword);
        }
        // The dialog is dismissed in both onSuccess and onError, so it closes whichever way the
        // request ends.
        showLoadingDialog(getString(R.string.text_process));
        HttpUtils.getInstance().post(url, map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                dismissLoadingDialog();
                BaseBean body = response.body();
                // When the body is null, the dialog is dismissed and nothing else happens. When
                // result is false, the server's msg is shown.
                if (body != null) {
                    if (body.result) {
                        Toast.makeText(getApplicationContext(), "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
                        clearSessionAndExit();
                    } else {
                        Toast.makeText(getApplicationContext(), body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // The base JsonCallback error handling runs first, then the dialog is closed.
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Logs out through BaseApplication first, then opens LoginActivity. This activity itself is
     * not finished here.
     */
    private void clearSessionAndExit() {
        BaseApplication.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal is skipped when its view field is null.
        if (newPswEdit != null) {
            newPswEdit.removeTextChangedListener(inputWatcher);
        }
        if (originalPswEdit != null) {
            originalPswEdit.removeTextChangedListener(inputWatcher);
        }
        // Cancels the HTTP requests tagged with this activity, so callbacks do not arrive after it
        // is destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
