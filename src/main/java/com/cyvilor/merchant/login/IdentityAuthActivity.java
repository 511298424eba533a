/*
 * Final registration step that collects a real name, an 18-character ID number and a password
 * entered twice, for a phone number passed in by the previous screen. Every edit runs
 * isInputValid(false) through a shared TextWatcher, and only a passing result enables the
 * next-step button. A tap posts the fields to "/user/saveregist" behind a loading dialog. Success
 * opens LoginActivity with the account and password filled in, stores 101 under
 * "key_skip_to_switch_node" and finishes. The activity also finishes when any EventMarker is
 * posted on EventBus, and it stays registered from initView until onDestroy.
 */
package com.cyvilor.merchant.login;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentityAuthActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name_edit)
    EditText nameEdit;

    @BindView(R.id.identity_edit)
    EditText identityEdit;

    @BindView(R.id.password_edit)
    EditText passwordInput;

    @BindView(R.id.password_recommend_edit)
    EditText passwordRecommend;

    @BindView(R.id.next_step_btn)
    Button nextStepBtn;

    /**
     * Read once from the launch intent. It stays null if the intent or the extra is missing, and
     * it is sent without URL encoding, unlike the other fields.
     */
    private String phoneNumber;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("com.cyvilor.merchant.login.registeractivity_phone_number");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_auth;
    }

    @Override
    protected void initView() {
        // This registration is matched by the unregister in onDestroy, so onFinishEvent can fire
        // for as long as the view exists.
        EventBus.getDefault().register(this);
        setupToolbar(toolbar);
        nextStepBtn.setOnClickListener(this);
        // All four fields share one watcher, so a change in any of them re-checks the whole form.
        nameEdit.addTextChangedListener(inputWatcher);
        identityEdit.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);
        passwordRecommend.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step_btn:
                submitRegistration();
                break;
        }
    }

    /**
     * Field initializers run during construction, so this watcher already exists when initView
     * attaches it.
     */
    private TextWatcher inputWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButton();
        }
    };

    /**
     * With showError false, typing never produces the name or ID toasts, so the button state
     * changes silently.
     */
    private void updateNextButton() {
        if (isInputValid(false)) {
            nextStepBtn.setEnabled(true);
        } else {
            nextStepBtn.setEnabled(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure: non-empty name, then an ID of exactly 18
     * characters after trimming, then matching passwords. The mismatch toast goes through
     * CommonUtils whatever showError is. Example: password "abc" with confirmation "ab" gives 3 >
     * 2, so there is no toast yet. With "abd" the lengths are equal, so the toast appears and the
     * result is false.
     */
    private boolean isInputValid(boolean showError) {
        boolean valid = false;
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (showError) {
                Toast.makeText(IdentityAuthActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            }
        } else {
            String identity = identityEdit.getText().toString().trim();
            if (TextUtils.isEmpty(identity) || identity.length() != 18) {
                if (showError) {
                    Toast.makeText(IdentityAuthActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                String password = passwordInput.getText().toString().trim();
                String confirmPassword = passwordRecommend.getText().toString().trim();
                // If only one of the two passwords is empty, the next branch treats it as a
                // mismatch.
                if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword)) {
                    // both passwords empty: input stays invalid
                } else if (!password.equals(confirmPassword)) {
                    // mismatch is only reported once the confirmation is at least as long
                    if (!(password.length() > confirmPassword.length())) {
                        CommonUtils.showToastWithApplication("两次密码不相同");
                    }
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * The form is not re-validated here, because the button can only be enabled after isInputValid
     * has passed.
     */
    private void submitRegistration() {
        final String name = nameEdit.getText().toString().trim();
        String identity = identityEdit.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        String confirmPassword = passwordRecommend.getText().toString().trim();

        Map<String, Object> map = new HashMap();
        // The single-argument URLEncoder.encode uses the platform default charset.
        map.put("realname", URLEncoder.encode(name));
        map.put("mobile", phoneNumber);
        map.put("identify_card", URLEncoder.encode(identity));
        map.put("password", URLEncoder.encode(password));
        map.put("repassword", URLEncoder.encode(confirmPassword));

        // The dialog is dismissed in both onSuccess and onError, so a completed request never
        // leaves it showing.
        showLoadingDialog(getString(R.string.text_committing));
        HttpUtils.getInstance().post("/user/saveregist", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                dismissLoadingDialog();
                BaseBean bean = response.body();
                if (bean != null) {
                    if (bean.result) {
                        Intent intent = new Intent(IdentityAuthActivity.this, LoginActivity.class);
                        intent.putExtra("login_account", phoneNumber);
                        // The trimmed password is forwarded so the login screen can be pre-filled
                        // without retyping.
                        intent.putExtra("login_password", password);
                        startActivity(intent);
                        PrefsManager.getInstance().putInt("key_skip_to_switch_node", 101);
                        finish();
                    } else {
                        Toast.makeText(IdentityAuthActivity.this.getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // super.onError runs first so the shared callback handling still takes place
                // before the dialog closes.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Any non-null EventMarker closes this screen, and delivery happens on the main thread because
     * finish() touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(EventMarker event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Requests tagged with this activity are cancelled so their callbacks cannot reach a
        // destroyed screen.
        HttpUtils.getInstance().cancel(this);
    }
}
