/*
 * Shows a form with a toolbar, name and identity fields and a next-step button; getLayoutId names
 * the layout and initView wires the toolbar and the button, whose click reaches onClick.
 */
package com.cyvilor.merchant.home.auth;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

public class IdentityAuthActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.identity_edit)
    EditText identityEdit;
    @BindView(R.id.next_step_btn)
    Button nextStepBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_auth01;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        nextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_step_btn:
                // Opens RegisterMerchantActivity with no extras and without finishing, so back
                // returns here; its preCreate then reads null for login_account, login_password
                // and code_code.
                startActivity(new Intent(this,RegisterMerchantActivity.class));
                break;
        }
    }
}
