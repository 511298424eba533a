/*
 * Shows the default checkout points of one staff member. initView reads the staff id from the
 * intent, sets up the list and calls loadPoints, which posts the id to /user/cashiercode and
 * passes the returned points to the adapter. The loading state comes from BaseLoadingActivity, and
 * it is cleared on both the success and the error path. Pending requests tagged with the activity
 * are cancelled in onDestroy.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.me.adapter.StaffPointAdapter;
import com.cyvilor.merchant.me.bean.StaffPointBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 员工默认收银点管理
 */
public class StaffPointActivity extends BaseLoadingActivity {

    /**
     * Instance field rather than static, so the key is only reachable through an instance.
     */
    public final String staffIdKey = "staff_id";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private StaffPointAdapter pointAdapter;
    private List<StaffPointBean.PointBean> pointList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_point;
    }

    /**
     * When the staff id extra is missing or empty, the list is not set up and no request is sent,
     * so the screen stays blank.
     */
    @Override
    protected void initView() {

        Intent intent = getIntent();
        String staffId = intent.getStringExtra(staffIdKey);
        if (!TextUtils.isEmpty(staffId)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            pointAdapter = new StaffPointAdapter(this, pointList);
            recyclerView.setAdapter(pointAdapter);

            loadPoints(staffId);
        }
    }

    private void loadPoints(String id) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.getInstance().post("/user/cashiercode", params, this, new JsonCallback<StaffPointBean>(StaffPointBean.class) {
            @Override
            public void onSuccess(Response<StaffPointBean> response) {
                // The loading state ends before the body is checked, so an empty or failed result
                // still leaves the content view showing.
                showContent();
                StaffPointBean body = response.body();
                if (body != null) {
                    if (body.result) {
                        List<StaffPointBean.PointBean> dataList = body.data;
                        // An empty or null list leaves the adapter unchanged, and no empty message
                        // is shown.
                        if (dataList != null && dataList.size() > 0) {
                            pointAdapter.setPoints(dataList);
                        }
                    } else {
                        Toast.makeText(StaffPointActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<StaffPointBean> response) {
                // After the base callback runs, the loading state is ended and no retry is
                // offered.
                super.onError(response);
                showContent();
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    /**
     * The title is posted so it is applied after the base toolbar setup has run.
     */
    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("默认收银点");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
