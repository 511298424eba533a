/*
 * initView binds a SwitchPointAdapter to the codes list and loads the points. The loading, error,
 * empty and content views come from BaseLoadingActivity, and tapping the error view retries the
 * load. A duty change reported by the adapter is posted at once: success ends the screen with the
 * result, and any failure reloads the list so the rows match the server. Requests are tagged with
 * this activity and cancelled in onDestroy.
 */
package com.cyvilor.merchant.employee;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.employee.adapter.SwitchPointAdapter;
import com.cyvilor.merchant.employee.bean.SwitchPointBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets a cashier choose the cashier point he is on duty at. The points come from
 * /user/rolecodelist; a tap on a point's duty block posts /user/roleonduty. After a successful
 * switch the screen closes with result code 2 and the "code_name" of the point now on duty (empty
 * when none is), which EmployeeHomeActivity shows and then reloads the staff info.
 */
public class SwitchCashierPointActivity extends BaseLoadingActivity implements SwitchPointAdapter.OnDutyChangeListener {

    private SwitchPointAdapter adapter;
    /**
     * Starts empty and is handed to the adapter; rows come later through updateCodes.
     */
    private List<SwitchPointBean.DataBean.AllCodesBean> codes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_cashier_point;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so it runs after the base setup and overrides the title set there.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_employee_cashier_point);
            }
        });
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchPointAdapter(this, codes);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so a fast response always has
        // rows to fill.
        loadCodes();
    }

    @Override
    protected void onErrorClick(View v) {
        // Repeats the same request the screen made at start.
        loadCodes();
    }

    private void loadCodes() {
        showLoading();
        // Passing this as the tag lets onDestroy cancel the call.
        HttpUtils.getInstance().post("/user/rolecodelist", null, this, new JsonCallback<SwitchPointBean>(SwitchPointBean.class) {
            @Override
            public void onSuccess(Response<SwitchPointBean> response) {
                // The response can arrive after the screen has gone; views are not touched then.
                if (isDestroyed) return;
                SwitchPointBean body = response.body();
                // A body with result false shows the server's msg and then the error view; a
                // missing body shows the error view only.
                if (body == null || !body.result) {
                    if (body != null) {
                        Toast.makeText(SwitchCashierPointActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                    showLoadingError();
                } else if (body.data == null || body.data.getAll_codes() == null || body.data.getAll_codes().isEmpty()) {
                    showEmpty();
                } else {
                    adapter.updateCodes(body.data.getAll_codes());
                    showContent();
                }
            }

            @Override
            public void onError(Response<SwitchPointBean> response) {
                // The super call keeps JsonCallback's shared error handling before the error view
                // is shown.
                super.onError(response);
                if (!isDestroyed) showLoadingError();
            }
        });
    }

    /**
     * dutyStatus comes from the adapter: 0 when the point was just put on duty, 1 when it was just
     * taken off duty. It is sent as "type".
     */
    @Override
    public void onDutyChanged(final String codeName, int codeId, final int dutyStatus, int index) {
        // Shown while the switch is posted, and dismissed first in both callbacks.
        showLoadingDialog(getString(R.string.text_committing));
        Map<String, Object> params = new HashMap<>();
        // Example: putting point 5 on duty sends code_id 5 and type 0.
        params.put("code_id", codeId);
        params.put("type", dutyStatus);
        HttpUtils.getInstance().post("/user/roleonduty", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Dismissed before the isDestroyed check, so the dialog is closed even when the
                // activity is finishing.
                dismissLoadingDialog();
                if (isDestroyed) return;
                BaseBean body = response.body();
                if (body != null && body.result) {
                    Intent data = new Intent();
                    // Example: putting point "A" on duty returns "A"; taking it off returns "",
                    // which means no point is on duty now.
                    data.putExtra("code_name", dutyStatus == 0 ? codeName : "");
                    // EmployeeHomeActivity acts on request code 1 with result code 2 only.
                    setResult(2, data);
                    finish();
                } else {
                    if (body != null) {
                        Toast.makeText(SwitchCashierPointActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                    // The adapter already shows the new state; reload to show the server's.
                    loadCodes();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // Like the load, a network failure also reloads, because the adapter may already
                // show the state that was not saved.
                super.onError(response);
                dismissLoadingDialog();
                if (!isDestroyed) loadCodes();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity; the isDestroyed checks cover responses
        // that are already on their way.
        HttpUtils.getInstance().cancel(this);
    }
}
