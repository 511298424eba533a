/*
 * Sets a new pay password that the user enters twice in two PasswordEditView inputs. Each change
 * in either input calls onPasswordChanged. That method moves focus to the confirm input once the
 * first is complete, and enables commit only when both inputs hold the same 6 characters. A
 * mismatch shows the tips text. Commit posts md5 digests of both entries to the add-pay-password
 * endpoint. It finishes on a true result and otherwise shows the server's msg.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.PasswordEditView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener, PasswordEditView.PasswordChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.password_edit)
    PasswordEditView passwordEdit;
    @BindView(R.id.confirm_password_edit)
    PasswordEditView confirmPswEdit;
    @BindView(R.id.password_tips_tv)
    TextView passwordTipsTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_password;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        commitBtn.setOnClickListener(this);
        passwordEdit.setPasswordEditViewCallback(this);
        confirmPswEdit.setPasswordEditViewCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                submitPayPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPasswordChanged(PasswordEditView passwordEditView, String num, boolean isFinish) {
        // Focus moves only when the first input reports it is finished. Changes in the confirm
        // input never move focus.
        if (passwordEditView.getId() == R.id.password_edit && isFinish) {
            confirmPswEdit.requestFocus();
        }
        String password = passwordEdit.getText().toString();
        String confirmText = confirmPswEdit.getText().toString();
        // The check runs on every change from either input. Until both hold exactly 6 characters,
        // commit stays disabled and the tips are hidden. For example, "123456" and "123455"
        // disable commit and show the tips.
        if (password.length() == 6 && confirmText.length() == 6) {
            if (password.equals(confirmText)) {
                commitBtn.setEnabled(true);
            } else {
                // The tips become visible only here, when both inputs are complete but differ.
                // They are hidden again once either input drops below 6 characters.
                commitBtn.setEnabled(false);
                passwordTipsTv.setVisibility(View.VISIBLE);
            }
        } else {
            commitBtn.setEnabled(false);
            passwordTipsTv.setVisibility(View.GONE);
        }
    }

    private void submitPayPassword() {
        String password = passwordEdit.getText().toString();
        String confirmText = confirmPswEdit.getText().toString();
        Map<String, Object> map = new HashMap<>();
        // Both entries are hashed with md5 and sent as two separate fields. The match check
        // happens only in onPasswordChanged, before the button is enabled.
        map.put("password", CommonUtils.md5(password));
        map.put("password1", CommonUtils.md5(confirmText));
        HttpUtils.getInstance().post("/user/addpaypassword", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                // A null body is ignored silently, and no onError override exists here.
                if (body != null) {
                    if (body.result) {
                        Toast.makeText(SetPayPasswordActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        SetPayPasswordActivity.this.finish();
                    } else {
                        Toast.makeText(SetPayPasswordActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so onSuccess cannot run after the activity
        // is destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
