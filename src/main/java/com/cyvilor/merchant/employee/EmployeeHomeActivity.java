/*
 * Serves as the employee home screen. At creation it registers for events, connects the web socket
 * on a worker thread, starts a foreground service, and builds a two-column grid whose layout
 * depends on the logged-in role. Staff info (duty status, duty code, name, phone and avatar) is
 * loaded from /user/roleinfo on resume, once more than 30 seconds have passed since the last
 * check, and again after a cashier point switch. The grid click handler reads those fields to
 * decide whether money collection is allowed and what to pass to the next screens. Back must be
 * pressed twice within two seconds to close all activities.
 */
package com.cyvilor.merchant.employee;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.adapter.EmployeeHomeItemAdapter;
import com.cyvilor.merchant.employee.bean.CodeListBean;
import com.cyvilor.merchant.employee.bean.StaffInfoBean;
import com.cyvilor.merchant.event.InitWebSocketEvent;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.me.StaffManagementActivity;
import com.cyvilor.merchant.menu.EmployeeInputMoneyActivity;
import com.cyvilor.merchant.menu.InputMoneyActivity;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.service.ForegroundService;
import com.cyvilor.merchant.setting.SettingActivity;
import com.cyvilor.merchant.socket.WebSocketManager;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Employee home grid. What a tapped position means depends on the adapter's isStaff flag, since the
 * two branches map positions 0–5 and 0–4 to different screens.
 */
public class EmployeeHomeActivity extends BaseActivity implements EmployeeHomeItemAdapter.OnItemClickListener, AbstractSelectDialog.OnSelectListener {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.staff_icon_iv)
    ImageView staffIconIv;
    @BindView(R.id.staff_name_tv)
    TextView staffNameTv;
    @BindView(R.id.staff_phone_tv)
    TextView staffPhoneTv;
    /**
     * Extra keys read by StaffManagementActivity.
     */
    public static String SHOP_SUB_ID_KEY = "employ_shop_sub_id";
    public static String ROLE_IS_MANAGER_KEY = "employ_role_is_manager";
    public static String STORE_NAME_KEY = "employ_stor_name";
    private GridLayoutManager gridLayoutManager;
    private long lastBackPressTime;
    /**
     * Set from staff info. A value of 0 blocks both money-collection tiles in the staff branch.
     */
    private int onDutyStatus;
    private StaffInfoBean.StaffInfoData mData;
    /**
     * Passed as store_info to InputMoneyActivity; onItemSelected creates it if it is still null
     * and overwrites its fields.
     */
    private StaffInfoBean.StaffInfoData.OnDutyCodeData onDutyCode;
    private Intent targetIntent;
    private EmployeeHomeItemAdapter itemAdapter;
    /**
     * Written on the worker thread in initWebSocket and checked on the main thread in
     * onInitWebSocket.
     */
    private String deviceToken;

    private boolean isManager;
    /**
     * Starts at 0, so the first onResume always loads staff info.
     */
    private long lastRoleCheckTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_employee_home;
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroy; onInitWebSocket retries the socket connection.
        EventBus.getDefault().register(this);

        initWebSocket();
        // Keeps the grid from taking focus or scrolling on its own inside the enclosing
        // ScrollView.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);

        // 开启前台服务
        startForegroundService();

        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null) {
            String role = loginData.role;
            // For managers, position 4 spans both columns, so positions 0–3 fill two rows and
            // position 4 sits alone on the third row.
            if ("manager".equals(role)) {
                isManager = true;
                gridLayoutManager = new GridLayoutManager(this, 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 4) {
                            return 2;
                        }
                        return 1;
                    }
                });
            } else {
                isManager = false;
                gridLayoutManager = new GridLayoutManager(this, 2);
            }
        } else {
            // With no login data the grid is plain and isManager keeps its default of false.
            gridLayoutManager = new GridLayoutManager(this, 2);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        itemAdapter = new EmployeeHomeItemAdapter(this);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(this);
    }

    private void startForegroundService() {
        // Any exception from starting the service is caught and printed, so start-up continues.
        try {
            startService(new Intent(this,ForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call starts a new thread. The token comes from preferences, falling back to the push
     * token, and the socket connects only when the token is non-empty.
     */
    private void initWebSocket() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 首先要获取token
                String tempToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
                deviceToken = TextUtils.isEmpty(tempToken) ? BaseApplication.getInstance().getPushToken() : tempToken;
                if (!TextUtils.isEmpty(deviceToken)) {
                    WebSocketManager.getInstance().connect();
                }
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitWebSocket(InitWebSocketEvent event) {
        if (event == null) return;
        if (TextUtils.isEmpty(deviceToken)) {
            initWebSocket();
        }
    }

    private void loadStaffInfo() {
        // Sends no parameters. A false result shows the server message; errors get only the base
        // callback's handling.
        HttpUtils.getInstance().post("/user/roleinfo", null, this, new JsonCallback<StaffInfoBean>(StaffInfoBean.class) {
            @Override
            public void onSuccess(Response<StaffInfoBean> response) {
                StaffInfoBean body = response.body();
                if (body != null) {
                    if (body.result) {
                        updateStaffInfo(body);
                    } else {
                        Toast.makeText(EmployeeHomeActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<StaffInfoBean> response) {
                super.onError(response);
            }
        });
    }

    private void updateStaffInfo(StaffInfoBean body) {
        mData = body.data;
        // mData is stored even when the screen is already destroyed, but the views are then left
        // untouched.
        if (mData == null || isDestroyed)
            return;
        onDutyStatus = mData.onduty_status;
        onDutyCode = mData.onduty_code;
        if (onDutyCode != null) itemAdapter.setHint(onDutyCode.code_name);
        staffNameTv.setText(mData.name);
        staffPhoneTv.setText(mData.mobile);

        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null) {
            String uploadUrl = loginData.upload_url;
            String img = mData.img;
            if (!TextUtils.isEmpty(img)) {
                // The avatar URL is upload_url and img joined directly. An empty img leaves the
                // image view as it was.
                String iconUrl = uploadUrl + img;
                ImageLoader.displayWithPlaceholder(getApplicationContext(), iconUrl, R.drawable.ic_default_header, staffIconIv);
            }
        }
    }


    @Override
    public void onItemClick(int position, boolean isStaff) {
        if (isStaff) {
            switch (position) {
                case 0:  //  收款
                    if (onDutyStatus == 0) {
                        Toast.makeText(this, "请选择值班收银点", Toast.LENGTH_SHORT).show();
                    } else {
                        startInputMoney(this, 1);
                    }
                    break;
                case 1://  收款
                    if (onDutyStatus == 0) {
                        Toast.makeText(this, "请选择值班收银点", Toast.LENGTH_SHORT).show();
                    } else {
                        startInputMoney(this, 2);
                    }
                    break;
                case 2://  收款记录
                    targetIntent = new Intent(this, ReceiveRecordActivity.class);
                    targetIntent.putExtra("staff_info", mData);
                    startActivity(targetIntent);
                    break;
                case 3://  值班记录
                    targetIntent = new Intent(this, DutyRecordActivity.class);
                    startActivity(targetIntent);
                    break;
                case 4:
                    targetIntent = new Intent(this, SwitchCashierPointActivity.class);
                    startActivityForResult(targetIntent, 1);
                    break;
                case 5://  点击的是设置
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("is_employee_setting", true);
                    startActivity(intent);
                    break;
            }

        } else {

            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            // Once staff info has loaded, pending requests tied to this screen are cancelled
            // before navigating.
            if (mData != null) HttpUtils.getInstance().cancel(this);
            switch (position) {
                case 0://  收款
                    // The accountant role is refused money collection at positions 0 and 1.
                    if ("accountant".equals(loginData.role)) {
                        Toast.makeText(this, "财务没有此操作权限", Toast.LENGTH_SHORT).show();
                    } else {
                        startEmployeeInputMoney(1);
                    }
                    break;
                case 1://  收款
                    if ("accountant".equals(loginData.role)) {
                        Toast.makeText(this, "财务没有此操作权限", Toast.LENGTH_SHORT).show();
                    } else {
                        startEmployeeInputMoney(2);
                    }
                    break;
                case 2://  收款记录
                    targetIntent = new Intent(this, ReceiveRecordActivity.class);
                    targetIntent.putExtra("staff_info", mData);
                    startActivity(targetIntent);
                    break;
                case 3:  // 设置
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("is_employee_setting", true);
                    startActivity(intent);
                    break;
                case 4: // 人员管理
                    Intent staffManagementIntent = new Intent(this, StaffManagementActivity.class);
                    // Opens staff management only once staff info has loaded, and always marks the
                    // caller as manager.
                    if (mData != null) {
                        staffManagementIntent.putExtra(SHOP_SUB_ID_KEY, mData.shop_sub_id);
                        staffManagementIntent.putExtra(ROLE_IS_MANAGER_KEY, true);
                        staffManagementIntent.putExtra(STORE_NAME_KEY, mData.shop_name);
                        startActivity(staffManagementIntent);
                    } else {
                        CommonUtils.showToast(this, "商户初始化状态异常");
                    }
                    break;

            }
        }

    }

    /**
     * Does nothing until staff info has loaded. shop_sub_id must be a decimal integer string,
     * because parseInt throws otherwise.
     */
    private void startEmployeeInputMoney(int type) {
        if (mData != null) {
            Intent menuIntent = new Intent(getApplicationContext(), EmployeeInputMoneyActivity.class);
            menuIntent.putExtra("receive_money_type", type);
            int storeId = Integer.parseInt(mData.shop_sub_id);
            menuIntent.putExtra("store_id", storeId);
            menuIntent.putExtra("store_name", mData.shop_name);
            startActivity(menuIntent);
        }
    }


    /**
     * Does nothing without a duty code. The intent is built with the given context but started
     * from this activity.
     */
    public void startInputMoney(Context context, int type) {
        if (onDutyCode != null) {
            Intent menuIntent = new Intent(context, InputMoneyActivity.class);
            menuIntent.putExtra("receive_money_type", type);
            menuIntent.putExtra("store_info", onDutyCode);
            startActivity(menuIntent);
        }
    }

    @Override
    public void onBackPressed() {
        long currentPressTime = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. A press at t=0
        // shows it; another at t=1500 is 1500 ms later, within 2000, and closes all activities. A
        // press at t=2500 instead shows the toast again and restarts the window.
        if (currentPressTime - lastBackPressTime > 2000) {
            Toast.makeText(this, R.string.text_quit_app, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentPressTime;
        } else {// 退出应用程序
            BaseApplication.getInstance().clearActivities();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the picker launched from position 4. The hint is updated at once from code_name,
        // then staff info is reloaded to refresh the duty status and code.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                String codeName = data.getStringExtra("code_name");
                itemAdapter.setHint(codeName);
                loadStaffInfo();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 30 * 1000 = 30000 ms between staff-info loads triggered by resume.
        if (System.currentTimeMillis() - lastRoleCheckTime > 30 * 1000) {
            lastRoleCheckTime = System.currentTimeMillis();
            loadStaffInfo();
        }

    }

    @Override
    public void onDialogDismiss(int dialogType) {

    }

    @Override
    public void onItemSelected(int dialogType, Object value, int position) {
        if (mData != null && value != null && value instanceof CodeListBean.CodeData) {
            CodeListBean.CodeData codeData = (CodeListBean.CodeData) value;
            if (onDutyCode == null)
                onDutyCode = new StaffInfoBean.StaffInfoData.OnDutyCodeData();

                onDutyCode.shop_name = mData.shop_name;
                onDutyCode.shop_sub_id = mData.shop_sub_id;
                onDutyCode.code_id = codeData.getCode_id();
                onDutyCode.code_name = codeData.getCode_name();

            Intent intent = new Intent(this, InputMoneyActivity.class);
            intent.putExtra("receive_money_type", dialogType);
            intent.putExtra("store_info", onDutyCode);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView and cancels requests still tied to this screen.
        EventBus.getDefault().unregister(this);
        HttpUtils.getInstance().cancel(this);
    }
}
