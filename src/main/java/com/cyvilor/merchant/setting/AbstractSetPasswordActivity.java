/*
 * Shared screen for entering a password: subclasses supply the toolbar text and the submit action,
 * while this class wires up the views. initView sets up the toolbar and listeners. Once the posted
 * callback runs, onToolbarReady receives the toolbar, the tip text and the next button so a
 * subclass can customise them. The next button is enabled only while PasswordEditView reports
 * makesureEqual, and a click hands the trimmed text to onPasswordSubmit.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.view.PasswordEditView;

public abstract class AbstractSetPasswordActivity extends BaseActivity implements View.OnClickListener, PasswordEditView.PasswordChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.password_edit)
    PasswordEditView passwordEditView;
    @BindView(R.id.next_step_btn)
    Button nextBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pay_password;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        nextBtn.setOnClickListener(this);
        passwordEditView.setPasswordEditViewCallback(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // Posting runs the hook on a later main-thread pass, after initView has returned and the
        // listeners are set.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                onToolbarReady(toolbar, tipsTv, nextBtn);
            }
        });
    }

    @Override
    public void onPasswordChanged(PasswordEditView view, String password, boolean makesureEqual) {
        // PasswordEditView decides when makesureEqual is true; a false value always disables the
        // button again.
        if (makesureEqual) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step_btn:
                // Trimmed so that surrounding spaces never reach the subclass.
                onPasswordSubmit(passwordEditView.getText().toString().trim());
                break;
        }
    }

    /**
     * Called once per setupToolbar call, from the posted runnable; tipsTv and nextBtn are the
     * bound views, ready to take text.
     */
    protected abstract void onToolbarReady(Toolbar toolbar, TextView tipsTv, Button nextBtn);

    protected abstract void onPasswordSubmit(String password);
}
