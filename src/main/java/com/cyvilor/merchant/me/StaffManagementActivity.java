/*
 * Lists a merchant's staff and filters it by store and by role. The store and role rows each
 * toggle a checkbox, and checking a box opens the matching dialog. A choice made in a dialog
 * updates shopSubId or roleType and calls loadStaffList, which posts both values and shows the
 * result through the adapter and the status layout. The intent read in preCreate can switch on
 * manager mode, which locks the filters to one store and forces the request type to 1. The list
 * also reloads in onResume, so it refreshes each time the screen comes back into view.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.adapter.StaffListAdapter;
import com.cyvilor.merchant.me.bean.StaffBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.RolesTypeDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 员工管理
 */
public class StaffManagementActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, StaffListAdapter.OnItemClickListener, AbstractSelectDialog.OnSelectListener, RolesTypeDialog.OnRoleTypeSelectedListener {

    /**
     * Intent extra key; the value passed under it is read here in preCreate and is sent again to
     * AddStaffActivity when the add menu item is chosen.
     */
    public static String managerAddKey = "staff_manager_add";
    @BindView(R.id.staff_rv)
    RecyclerView staffRv;
    @BindView(R.id.store_staff_ll)
    LinearLayout storeStaffLl;
    @BindView(R.id.role_staff_ll)
    LinearLayout roleStaffLl;
    @BindView(R.id.store_staff_tv)
    TextView storeStaffTv;
    @BindView(R.id.store_staff_cb)
    CheckBox storeStaffCb;
    @BindView(R.id.role_staff_cb)
    CheckBox roleStaffCb;
    @BindView(R.id.role_staff_tv)
    TextView roleStaffTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private StatusLayoutManager emptyView;
    private StaffListAdapter staffAdapter;
    private RolesTypeDialog rolesTypeDialog;
    /**
     * Role filter sent as "type"; 0 is labelled "全部角色" in onRoleTypeSelected and is the starting
     * value.
     */
    private int roleType = 0;
    /**
     * Store choices for StorePickerDialog, filled by buildStoreList, with a synthetic entry at
     * index 0.
     */
    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * Becomes false once storeList is built, so later picker openings reuse the list and keep its
     * isChecked states.
     */
    private boolean needStoreList = true;
    private List<StaffBean.DataBean> staffList = new ArrayList<>();
    /**
     * Store filter sent as "shop_sub_id"; it stays 0 unless the intent or a picker choice sets it.
     */
    private int shopSubId;
    private String shopName;
    /**
     * When true, the filter rows and checkboxes are disabled and the request type is fixed at 1.
     */
    private boolean managerMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_management;
    }

    /**
     * Runs before initView, so managerMode, shopSubId and shopName are known when the views are
     * set up.
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (intent != null) {
            String id = intent.getStringExtra(EmployeeHomeActivity.SHOP_SUB_ID_KEY);
            // The extra must hold a decimal integer if it is present, since parseInt throws on
            // anything else; an absent or empty extra leaves shopSubId at 0.
            if (!TextUtils.isEmpty(id)) {
                shopSubId = Integer.parseInt(id);
            }
            managerMode = intent.getBooleanExtra(EmployeeHomeActivity.ROLE_IS_MANAGER_KEY, false);
            // Either the manager-role extra or managerAddKey turns manager mode on; the second is
            // only read when the first is false.
            if (!managerMode) {
                managerMode = intent.getBooleanExtra(managerAddKey, false);
            }
            shopName = intent.getStringExtra(EmployeeHomeActivity.STORE_NAME_KEY);
        }
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // Wraps the RecyclerView in loading, empty and error states; tapping the error state
        // retries loadStaffList.
        emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(staffRv)
                .setEmptyTextResId(R.string.text_staff_empty).setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        //点击加载失败布局的点击事件
                        loadStaffList();
                    }

                }).build();
        roleStaffLl.setOnClickListener(this);
        storeStaffLl.setOnClickListener(this);
        storeStaffCb.setOnCheckedChangeListener(this);
        roleStaffCb.setOnCheckedChangeListener(this);
        // Both labels start in the checked colour even though no checkbox is checked; the first
        // toggle or dialog dismissal sets them by state.
        storeStaffTv.setTextColor(getResources().getColor(R.color.colorChecked));
        roleStaffTv.setTextColor(getResources().getColor(R.color.colorChecked));
        staffRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty field list, and loadStaffList later hands it each new
        // server list.
        staffAdapter = new StaffListAdapter(this, staffList);
        staffAdapter.setOnItemClickListener(this);
        staffRv.setAdapter(staffAdapter);
        // Manager mode shows the store name from the intent and a fixed "收银员" role label, and
        // disables both rows and both checkboxes so neither dialog can open.
        if (managerMode) {
            storeStaffLl.setEnabled(false);
            storeStaffTv.setText("" + shopName);
            roleStaffTv.setText("收银员");
            roleStaffLl.setEnabled(false);
            roleStaffCb.setEnabled(false);
            storeStaffCb.setEnabled(false);
        }
    }

    /**
     * Prepends an entry labelled "全部门店" with shop_sub_id 0 and isChecked true ahead of the user's
     * stores; for three stores storeList ends with four entries, and picking index 0 sets
     * shopSubId back to 0. Nothing is built when the user data is missing or has no stores.
     */
    private void buildStoreList() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData != null && userData.store_list != null && userData.store_list.size() > 0) {
            if (needStoreList) {
                needStoreList = false;
                storeList.clear();

                List<UserInfoBean.UserData.StoreData> tempList = new ArrayList<>();
                UserInfoBean.UserData.StoreData allData = new UserInfoBean.UserData.StoreData();
                allData.shop_name = "全部门店";
                allData.shop_sub_id = 0;
                allData.isChecked = true;
                tempList.add(0, allData);
                tempList.addAll(userData.store_list);
                storeList.addAll(tempList);
            }
        }
    }

    /**
     * Shows the loading state, then posts the store and role filters to /user/cashierlist, tagged
     * with this activity so onDestroy can cancel it.
     */
    private void loadStaffList() {
        emptyView.showLoading();
        Map<String, Object> params = new HashMap<>();
        //1=收银员
        params.put("shop_sub_id", shopSubId);
        params.put("type", roleType);
        // put replaces the earlier "type" key, so in manager mode roleType is ignored and 1 is
        // always sent.
        if (managerMode) {
            params.put("type", 1);
        }
        HttpUtils.getInstance().post("/user/cashierlist", params, this, new JsonCallback<StaffBean>(StaffBean.class) {
            @Override
            public void onSuccess(Response<StaffBean> response) {
                StaffBean body = response.body();
                if (body == null) {
                    emptyView.showEmpty();
                } else {
                    // On success the field is replaced by the server list, and the adapter is only
                    // given it when it has rows; a null or empty list shows the empty state
                    // instead.
                    if (body.result) {
                        emptyView.restore();
                        StaffManagementActivity.this.staffList = body.data;
                        if (staffList != null && staffList.size() > 0) {
                            staffAdapter.setStaffList(StaffManagementActivity.this.staffList);
                        } else {
                            emptyView.showEmpty();
                        }
                    } else {
                        // When result is false the server message is shown and the status layout
                        // switches to the error state.
                        Toast.makeText(StaffManagementActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                        emptyView.showError();
                    }
                }
            }

            @Override
            public void onError(Response<StaffBean> response) {
                // After the base callback runs, the error state is shown, and tapping it retries
                // the request.
                super.onError(response);
                emptyView.showError();
            }
        });
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is queued on the toolbar's message queue, so it runs after the current setup
        // pass and replaces any title set synchronously during it.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_staff_management);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editor_staff, menu);
        return true;
    }

    /**
     * Every item returns true, so the menu event is treated as consumed even for ids that are not
     * handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Passes manager mode, store name and store id to AddStaffActivity, then finishes; the
            // list is therefore not reloaded by onResume when the user returns.
            case R.id.add_staff:
                Intent addStaffIntent = new Intent(StaffManagementActivity.this, AddStaffActivity.class);
                addStaffIntent.putExtra(managerAddKey, managerMode);
                addStaffIntent.putExtra("shop_name_flag", shopName);
                addStaffIntent.putExtra("shop_sub_id_flag", shopSubId);
                startActivity(addStaffIntent);
                finish();
                break;
        }
        return true;
    }

    /**
     * Tapping a row flips its checkbox, and that change drives onCheckedChanged, which opens the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_staff_ll:
                storeStaffCb.setChecked(!storeStaffCb.isChecked());

                break;
            case R.id.role_staff_ll:
                roleStaffCb.setChecked(!roleStaffCb.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Also runs on first start, so this is where the first request is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadStaffList();
    }

    /**
     * The two boxes exclude each other: checking one unchecks the other, and that uncheck comes
     * back here to grey the other label. Each label's colour follows its own box state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.store_staff_cb:
                if (isChecked) {
                    buildStoreList();
                    // Type 0 identifies the store picker; it comes back as 0 in onDialogDismiss
                    // and onItemSelected.
                    StorePickerDialog.newInstance(0, (ArrayList) (storeList)).show(getSupportFragmentManager(), "");
                    roleStaffCb.setChecked(false);
                }

                setTextColorByState(storeStaffTv, isChecked);
                break;
            case R.id.role_staff_cb:
                if (isChecked) {
                    showRolesDialog();
                    storeStaffCb.setChecked(false);
                }

                setTextColorByState(roleStaffTv, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a single dialog instance, and the isAdded check keeps it from being shown again while
     * it is already attached.
     */
    private void showRolesDialog() {
        if (rolesTypeDialog == null) {
            rolesTypeDialog = new RolesTypeDialog();
        }
        if (!rolesTypeDialog.isAdded()) {
            rolesTypeDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void setTextColorByState(TextView textView, boolean isChecked) {
        if (isChecked) {
            textView.setTextColor(getResources().getColor(R.color.colorChecked));
        } else {
            textView.setTextColor(getResources().getColor(R.color.colorCommonGrey));
        }
    }

    @Override
    public void onItemClick(int position, StaffBean.DataBean dataBean) {
        Intent staffDetailIntent = new Intent(StaffManagementActivity.this, StaffDetailActivity.class);
        staffDetailIntent.putExtra("staff", dataBean);
        startActivity(staffDetailIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }

    /**
     * type 0 unchecks the store box and type 1 unchecks the role box. Both labels are then greyed
     * whatever the type.
     */
    @Override
    public void onDialogDismiss(int type) {
        switch (type) {
            case 0:
                storeStaffCb.setChecked(false);
                break;
            case 1:
                roleStaffCb.setChecked(false);
                break;
            default:
                break;
        }
        storeStaffTv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
        roleStaffTv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
    }

    /**
     * Only store picks of type 0 are handled: the chosen store's id and name become the filter and
     * the list reloads, with "全部门店" giving shopSubId 0.
     */
    @Override
    public void onItemSelected(int type, Object item, int position) {
        if (type == 0) {
            if (item instanceof UserInfoBean.UserData.StoreData) {
                UserInfoBean.UserData.StoreData store = (UserInfoBean.UserData.StoreData) item;
                shopSubId = store.shop_sub_id;
                storeStaffTv.setText(store.shop_name);
                loadStaffList();
            }
        }
    }

    /**
     * Labels 0 to 3 have fixed texts. Any other value leaves the old label in place, but it is
     * still stored and sent on reload.
     */
    @Override
    public void onRoleTypeSelected(int roleType) {
        this.roleType = roleType;
        LogUtils.error("hello", ">>>>>>>>>>>>>>" + this.roleType);
        switch (roleType) {
            case 0:
                roleStaffTv.setText("全部角色");
                break;
            case 1:
                roleStaffTv.setText("收银员");
                break;
            case 2:
                roleStaffTv.setText("店长");
                break;
            case 3:
                roleStaffTv.setText("财务");
                break;
        }
        loadStaffList();
    }

    /**
     * Unchecking the role box goes back through onCheckedChanged, which greys the role label.
     */
    @Override
    public void onDialogDismissed() {
        roleStaffCb.setChecked(false);
    }
}
