/*
 * Account-security menu with three rows, each opening its own screen: one for a forgotten pay
 * password, one for resetting the login password and one for resetting the pay password.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.reset_login_password_rl)
    RelativeLayout resetLoginPswRl;
    @BindView(R.id.reset_pay_password_rl)
    RelativeLayout resetPayPswRl;
    @BindView(R.id.forget_pay_password_rl)
    RelativeLayout forgetPayPswRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        resetLoginPswRl.setOnClickListener(this);
        resetPayPswRl.setOnClickListener(this);
        forgetPayPswRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three rows register this listener; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.forget_pay_password_rl:
                // A forgotten pay password first goes through VerifyIdentityActivity.
                Intent forgetIntent = new Intent(this, VerifyIdentityActivity.class);
                startActivity(forgetIntent);
                break;
            case R.id.reset_login_password_rl:
                Intent loginPswIntent = new Intent(this, ResetLoginPasswordActivity.class);
                startActivity(loginPswIntent);
                break;
            case R.id.reset_pay_password_rl:
                // Resetting the pay password opens VerifyPayPasswordActivity rather than a reset
                // screen directly.
                Intent verifyIntent = new Intent(this, VerifyPayPasswordActivity.class);
                startActivity(verifyIntent);
                break;
        }
    }
}
