/*
 * Runs the first step of changing the login password: the user enters a phone number and a
 * verification code, then moves on to ResetLoginPasswordActivity. The phone field has two
 * watchers. One enables the send-code control only while the text is a valid mobile number. The
 * other, shared with the code field, enables the next-step button only when the phone is valid and
 * the code is non-empty. Tapping send calls requestVerifyCode, then locks the control behind a
 * 60-second countdown whose label refreshes on each tick. The timer is cancelled and dropped in
 * onDestroy.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.PhoneFormatTextWatcher;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.util.CommonUtils;

public class ModifyLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.verify_code_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.send_verify_code_tv)
    TextView sendVerifyCodeTv;
    @BindView(R.id.next_step_btn)
    protected Button nextStepBtn;

    /**
     * Created on the first send and reused by later sends. onDestroy cancels it and sets it back
     * to null.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_login_password;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        nextStepBtn.setOnClickListener(this);
        sendVerifyCodeTv.setOnClickListener(this);

        // The same watcher sits on both fields, so an edit to either one re-checks the next-step
        // button against the current text of both.
        phoneEdit.addTextChangedListener(nextStepWatcher);
        verifyCodeEdit.addTextChangedListener(nextStepWatcher);

        // After this call the phone field carries two watchers: the next-step check and the
        // formatting and send-code watcher.
        setupPhoneWatcher();
    }

    private void setupPhoneWatcher() {
        // super runs PhoneFormatTextWatcher's own handling first. The send-code control is then enabled
        // only while the text is a valid mobile number.
        phoneEdit.addTextChangedListener(new PhoneFormatTextWatcher(phoneEdit) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String phoneNumber = editable.toString();
                if (CommonUtils.isMobileNumber(phoneNumber)) {
                    updateSendCodeButton(true, getString(R.string.text_send_verify_code));
                } else {
                    updateSendCodeButton(false, getString(R.string.text_send_verify_code));
                }
            }
        });
    }

    /**
     * Sets colour, enabled state and label in one call, so the control's look always matches
     * whether it can be tapped. The phone watcher, sendVerifyCode and both timer callbacks all
     * call it.
     */
    private void updateSendCodeButton(boolean enable, String value) {
        if (enable) {
            sendVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorLightYellow));
        } else {
            sendVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorDisabledText));
        }
        sendVerifyCodeTv.setEnabled(enable);
        sendVerifyCodeTv.setText(value);
    }

    private TextWatcher nextStepWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Only surrounding whitespace is trimmed here, so isMobileNumber sees the text as the
            // formatting watcher left it. sendVerifyCode also strips inner spaces.
            String phoneNumber = phoneEdit.getText().toString().trim();
            String verifyCode = verifyCodeEdit.getText().toString().trim();
            if (CommonUtils.isMobileNumber(phoneNumber) && !TextUtils.isEmpty(verifyCode)) {
                nextStepBtn.setEnabled(true);
            } else {
                nextStepBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_code_tv:
                sendVerifyCode();
                break;
            case R.id.next_step_btn:
                goToResetPassword();
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        // Inner spaces are removed before the request, e.g. "138 0000 0000" becomes "13800000000".
        String phoneNumber = phoneEdit.getText().toString().trim().replace(" ", "");
        requestVerifyCode(phoneNumber);
        // Disables the control right away, so a second tap cannot send again before the first tick
        // changes the label.
        updateSendCodeButton(false, getString(R.string.text_send_verify_code));
        if (countDownTimer == null) {
            // The countdown runs 60,000 ms with a tick every 500 ms. Each tick shows whole seconds
            // left by integer division: 59,500 ms shows 59, and 800 ms shows 0.
            countDownTimer = new CountDownTimer(60 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String value = String.format(getString(R.string.text_resend_verify_code), millisUntilFinished / 1000);
                    updateSendCodeButton(false, value);
                }

                @Override
                public void onFinish() {
                    sendVerifyCodeTv.setEnabled(true);
                    updateSendCodeButton(true, getString(R.string.text_send_verify_code));
                }
            };
        }
        // start() on a reused timer begins again from the full 60 seconds.
        countDownTimer.start();
    }

    private void requestVerifyCode(String phoneNumber) {

    }

    private void goToResetPassword() {
        // No extras are put on the intent, so ResetLoginPasswordActivity reads
        // reset_employer_password as false and uses the login-password request.
        Intent intent = new Intent(this, ResetLoginPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the onTick and onFinish callbacks from touching views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
