/*
 * Lets the user set a password, either for a new account or as a reset, with the mode taken from
 * the "is_rest_password" extra read in preCreate. initView wires the back button, the next button
 * and the two show-password checkboxes. In reset mode it also shows the phone number and swaps the
 * title. Pressing next runs submitPassword, which checks both entries and then posts to
 * /user/regist or /user/changepassword with the number from the "phone_number" extra. Either
 * request finishes the screen when the server accepts it, and otherwise shows the server's
 * message.
 */
package com.cyvilor.merchant.login;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册时设置密码，或重置密码
 */

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTv;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.password_cb)
    CheckBox passwordCb;
    @BindView(R.id.confirm_password_edit)
    EditText confirmPswEdit;
    @BindView(R.id.confirm_password_cb)
    CheckBox confirmPswCb;
    @BindView(R.id.next_step_btn)
    Button nextStepBtn;

    /**
     * Phone number passed in by the caller. It is sent as "mobile" in both requests and is null
     * when no extra was given.
     */
    private String phoneNumber;
    /**
     * Defaults to false, so without the extra the screen registers an account.
     */
    private boolean isResetPassword;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone_number");
            isResetPassword = intent.getBooleanExtra("is_rest_password", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {
        backIv.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        passwordCb.setOnCheckedChangeListener(this);
        confirmPswCb.setOnCheckedChangeListener(this);
        configureResetMode();
    }

    private void configureResetMode() {
        if (isResetPassword) {
            // The phone number row becomes visible only in reset mode, and its text is set only
            // when a number was passed in.
            phoneNumberTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumberTv.setText(phoneNumber);
            }
            titleTv.setText(R.string.text_reset_password);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.next_step_btn:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        String pswStr = passwordEdit.getText().toString();
        String confirmPswStr = confirmPswEdit.getText().toString();
        // The length check runs first: both fields must hold at least 6 characters, so "abc12"
        // with a matching confirmation still gets the length message. Mismatch is tested next,
        // then the letter-and-digit rule from CommonUtils.
        if (!TextUtils.isEmpty(pswStr) && !TextUtils.isEmpty(confirmPswStr)
                && pswStr.length() >= 6 && confirmPswStr.length() >= 6) {
            if (!pswStr.equals(confirmPswStr)) {
                Toast.makeText(SetPasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else if (!CommonUtils.isAlphaNumericPassword(pswStr)
                    || !CommonUtils.isAlphaNumericPassword(confirmPswStr)) {
                Toast.makeText(SetPasswordActivity.this, "账号密码必须同时包含数字字母", Toast.LENGTH_SHORT).show();
            } else {
                // 发送请求到服务器
                if (isResetPassword) {
                    resetPassword(pswStr, confirmPswStr);
                } else {
                    registerAccount(pswStr, confirmPswStr);
                }
            }
        } else {
            Toast.makeText(SetPasswordActivity.this, "账号密码长度必须大于等于6位", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.confirm_password_cb:
                togglePasswordVisibility(confirmPswEdit, isChecked);
                break;
            case R.id.password_cb:
                togglePasswordVisibility(passwordEdit, isChecked);
                break;
        }
    }

    private void togglePasswordVisibility(EditText editText, boolean isChecked) {
        // Text length is read before the input type changes, because setInputType can move the
        // cursor. Setting the selection to that length puts the cursor back at the end.
        int selection = editText.getText().toString().length();
        if (isChecked) {
            // TYPE_CLASS_TEXT is combined with the variation because a variation alone is not a
            // complete input type.
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            editText.setSelection(selection);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            editText.setSelection(selection);
        }
    }

    private void registerAccount(String pswStr, String confirmPswStr) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("password", pswStr);
        map.put("password_again", confirmPswStr);
        // The confirmation is sent as "password_again" here but as "password1" in the reset
        // request.
        HttpUtils.getInstance().post("/user/regist", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean data = response.body();
                if (data != null) {
                    // Registration counts as done only when result is true and code is 0, while a
                    // reset needs only result true. A null body shows nothing in either request.
                    if (data.result && data.code == 0) {
                        Toast.makeText(SetPasswordActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                        // Finishing returns to the screen that started this one.
                        finish();
                    } else {
                        Toast.makeText(SetPasswordActivity.this, data.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void resetPassword(String pswStr, String confirmPswStr) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("password", pswStr);
        map.put("password1", confirmPswStr);
        HttpUtils.getInstance().post("/user/changepassword", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean data = response.body();
                if (data != null) {
                    if (data.result) {
                        Toast.makeText(SetPasswordActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SetPasswordActivity.this, data.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered under this activity, matching the this passed to
        // each post.
        HttpUtils.getInstance().cancel(this);
    }
}
