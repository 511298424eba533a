/*
 * Collects a name, ID number and card number, and enables the next button only while all three
 * hold non-blank text. On click it sends them to /user/checkpaypassword. On success it moves to
 * SetPayPasswordActivity and closes itself; otherwise it toasts the server's msg. The card field
 * uses BankCardTextWatcher, which formats the input while typing, so the number is cleaned before
 * sending. Pending requests are cancelled in onDestroy.
 */
package com.cyvilor.merchant.setting;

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
import com.cyvilor.merchant.common.BankCardTextWatcher;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class VerifyIdentityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.identity_card_edit)
    EditText identityCardEdit;
    @BindView(R.id.credit_card_edit)
    EditText creditCardEdit;

    @BindView(R.id.next_step_btn)
    Button nextStepBtn;

    /**
     * One watcher instance is shared by the name and ID fields; both re-check all three fields
     * after every edit.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_identity;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        nextStepBtn.setOnClickListener(this);
        nameEdit.addTextChangedListener(textWatcher);
        identityCardEdit.addTextChangedListener(textWatcher);
        // super.afterTextChanged runs first so the card formatting is applied before the state is
        // re-checked.
        creditCardEdit.addTextChangedListener(new BankCardTextWatcher(creditCardEdit) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                updateNextButtonState();
            }
        });

    }

    /**
     * Trimming means input made only of spaces keeps the button disabled. For example, name "  "
     * with the other two fields filled leaves it off.
     */
    private void updateNextButtonState() {
        String name = nameEdit.getText().toString().trim();
        String identityCard = identityCardEdit.getText().toString().trim();
        String creditCard = creditCardEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identityCard) && !TextUtils.isEmpty(creditCard)) {
            nextStepBtn.setEnabled(true);
        } else {
            nextStepBtn.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step_btn:
                verifyIdentity();
                break;
        }
    }

    private void verifyIdentity() {
        String name = nameEdit.getText().toString().trim();
        String identityCard = identityCardEdit.getText().toString().trim();
        // the card field is formatted with spaces while typing
        String creditCard = creditCardEdit.getText().toString().trim().replace(" ", "");

        Map<String, Object> parameters = new HashMap<>();

        // Only the name is URL-encoded; the ID number and card number are sent as typed (the card
        // without its spaces), e.g. "6222 0000 1111" is sent as "622200001111".
        parameters.put("customer_name", URLEncoder.encode(name));
        parameters.put("certs_no", identityCard);
        parameters.put("card_no", creditCard);

        HttpUtils.getInstance().post("/user/checkpaypassword", parameters, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                if (body != null) {
                    if (body.result) {
                        // finish removes this screen, so going back from the password screen skips
                        // identity entry.
                        startActivity(new Intent(VerifyIdentityActivity.this, SetPayPasswordActivity.class));
                        finish();
                    } else {
                        // A null body gives no feedback at all.
                        Toast.makeText(VerifyIdentityActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the this argument passed to post, so a late response does not start the next
        // screen after this one is gone.
        HttpUtils.getInstance().cancel(this);
    }
}
