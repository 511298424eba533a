/*
 * Sets a new password for the staff member passed as the "staff" extra. The commit menu item trims
 * the input and posts id, type and password to /user/setcashierpassword, but only when the input
 * is non-empty and a staff member was passed. The server message is shown, and the screen closes
 * only when the result is true.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.me.bean.StaffDetailBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class ModifyStaffPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.input_password_et)
    EditText inputPasswordEt;

    private StaffDetailBean.DataBean staffDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_staff_password;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // May be null; the commit check then refuses to submit.
        staffDetail = getIntent().getParcelableExtra("staff");
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("修改帐号密码");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.modify_password_commit:
                // Trimming makes input of only spaces count as empty; the trimmed text is what
                // gets sent.
                String password = inputPasswordEt.getText().toString().trim();
                // A missing staff member shows the same prompt as an empty password.
                if (!TextUtils.isEmpty(password) && staffDetail != null) {
                    submitPassword(password);
                } else {
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returns true for every menu item, handled or not.
        return true;
    }

    private void submitPassword(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", staffDetail.getId());
        params.put("type", staffDetail.getType());
        // The password goes into the parameters as typed after trimming, without the URL encoding
        // ModifyStaffInfoActivity applies to its name.
        params.put("password", password);

        HttpUtils.getInstance().post("/user/setcashierpassword", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null) {
                    Toast.makeText(ModifyStaffPasswordActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                    if (bean.result) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_password_commit, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests by the same activity object that was passed to post.
        HttpUtils.getInstance().cancel(this);
    }
}
