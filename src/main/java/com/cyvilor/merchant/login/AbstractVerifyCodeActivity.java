/*
 * Provides a base screen for signing in with a phone number and an SMS code. Subclasses supply the
 * two network steps, requestVerifyCode and loginWithCode. The base class handles input checks, the
 * send-code button and a 60-second resend countdown. The countdown timer and the sendEnabled flag
 * are shared between the phone text watcher, the timer callbacks and resetCountdown. Between them
 * they decide whether the send button is enabled and what it shows.
 */
package com.cyvilor.merchant.login;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.PhoneFormatTextWatcher;
import com.cyvilor.merchant.util.CommonUtils;

public abstract class AbstractVerifyCodeActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    protected TextView titleTv;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.verify_code_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.send_verify_code_tv)
    TextView sendVerifyCodeTv;
    @BindView(R.id.login_btn)
    protected Button loginBtn;
    /**
     * Created lazily on the first send and reused for later sends. It is cancelled and dropped in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Turned false on the first countdown tick and back to true on finish. While false, the phone
     * watcher leaves the button alone, so typing cannot re-enable sending mid-countdown.
     */
    private boolean sendEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abstract_verify_code;
    }

    @Override
    protected void initView() {

        backIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        sendVerifyCodeTv.setOnClickListener(this);

        initPhoneWatcher();
    }

    /**
     * Wraps PhoneFormatTextWatcher and calls super first, so the validity check below sees the
     * text after that watcher has handled it.
     */
    private void initPhoneWatcher() {
        phoneEdit.addTextChangedListener(new PhoneFormatTextWatcher(phoneEdit) {

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                // Outside a countdown, the button is enabled only while the field holds a valid
                // mobile number, and its label is reset to the plain send text.
                if (sendEnabled) {
                    if (CommonUtils.isMobileNumber(editable.toString())) {
                        updateSendButton(true, getString(R.string.text_send_verify_code));
                    } else {
                        updateSendButton(false, getString(R.string.text_send_verify_code));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.send_verify_code_tv:
                sendVerifyCode();
                break;
        }
    }

    private void attemptLogin() {
        final String phone = phoneEdit.getText().toString().trim();
        final String code = verifyCodeEdit.getText().toString().trim();

        if (CommonUtils.isMobileNumber(phone)) {

            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, R.string.text_input_correct_verify_code, Toast.LENGTH_SHORT).show();
            } else {
                // Spaces are stripped only from the number handed to the subclass. The check above
                // used the trimmed text as typed.
                loginWithCode(phone.replace(" ", ""), code);
            }

        } else {
            Toast.makeText(this, R.string.text_input_correct_password, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * send verify code include resend verify code to target mobile.
     */
    private void sendVerifyCode() {
        String phone = phoneEdit.getText().toString().trim();
        // Inner spaces are removed before the emptiness check, so a field of only spaces counts as
        // empty.
        phone = phone.replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.text_input_correct_password, Toast.LENGTH_SHORT).show();
        } else {
            // The request is delegated first. The button is then disabled at once, so it cannot be
            // pressed again before the first tick arrives.
            requestVerifyCode(phone);

            updateSendButton(false, getString(R.string.text_send_verify_code));
            if (countDownTimer == null) {
                // Runs for 60000 ms and ticks every 500 ms. The label shows whole seconds left,
                // for example 59500 ms gives 59 and 1800 ms gives 1.
                countDownTimer = new CountDownTimer(60000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (sendEnabled) {
                            sendEnabled = false;
                        }

                        String text = String.format(getString(R.string.text_resend_verify_code), millisUntilFinished / 1000);
                        updateSendButton(false, text);
                    }

                    @Override
                    public void onFinish() {
                        sendEnabled = true;
                        // setEnabled here repeats what updateSendButton does on the next line.
                        sendVerifyCodeTv.setEnabled(true);
                        updateSendButton(true, getString(R.string.text_send_verify_code));
                    }
                };
            }
            // Starting the same timer again restarts it from the full 60 seconds.
            countDownTimer.start();
        }
    }

    /**
     * request to send verify code to mobile.
     */
    protected abstract void requestVerifyCode(String phone);

    /**
     * Keeps the button's colour, enabled state and label in step. Yellow means it can be pressed;
     * the disabled colour means it cannot.
     */
    private void updateSendButton(boolean isSendEnable, String text) {
        if (isSendEnable) {
            sendVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorLightYellow));
        } else {
            sendVerifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.colorDisabledText));
        }
        sendVerifyCodeTv.setEnabled(isSendEnable);
        sendVerifyCodeTv.setText(text);
    }

    abstract protected void loginWithCode(String phone, String code);

    /**
     * Lets a subclass stop the countdown early, for example after a failed request, and re-enable
     * sending. The isDestroyed check avoids touching views of a finished activity.
     */
    protected void resetCountdown() {
        if (!isDestroyed) {
            if (countDownTimer != null)
                countDownTimer.cancel();

            updateSendButton(true, getString(R.string.text_send_verify_code));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its callbacks no longer update this activity's views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
