package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.adapter.CashierPointAdapter;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Cashier point management: every store with its cashier points, and an add action that opens
 * AddCashierPointActivity. The list is refreshed from /user/userinfo each time the screen shows.
 */
public class CashierPointActivity extends BaseActivity {

    private List<UserInfoBean.UserData.StoreData> stores = new ArrayList<>();
    private CashierPointAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier_point;
    }

    @Override
    protected void initView() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.post(() -> toolbar.setTitle(R.string.text_cashier_point));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CashierPointAdapter(this, stores);
        recyclerView.setAdapter(adapter);
        showStores(BaseApplication.getInstance().getUserData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, AddCashierPointActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The user info carries every store with its cashier points; it is stored back in the
     * application so other screens see a point added here.
     */
    private void loadUserInfo() {
        HttpUtils.getInstance().post("/user/userinfo", null, this, new JsonCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                UserInfoBean bean = response.body();
                if (bean == null || isDestroyed) {
                    return;
                }
                if (bean.result && bean.data != null) {
                    BaseApplication.getInstance().setUserData(bean.data);
                    showStores(bean.data);
                } else if (!bean.result) {
                    Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showStores(UserInfoBean.UserData userData) {
        stores.clear();
        if (userData != null && userData.store_list != null) {
            stores.addAll(userData.store_list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
