/*
 * Collects a new staff member's details and saves them with one POST. Role and store come from
 * RolesTypeDialog and ChooseShopActivity. Cashier points and rights come back through
 * onActivityResult from child screens, matched by request code and each screen's own result code.
 * The fields hold all picks between screens: a new role clears the rights, and a new store clears
 * the points. Points need a store first, rights need a role first. canSubmit gates the save, and
 * every exit goes through backToStaffList.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.dialog.RolesTypeDialog;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加员工: role, store, default cashier points (cashiers only), rights, name, mobile and
 * password, posted to /user/cashieradd. StaffManagementActivity finishes when it opens this screen,
 * so leaving here opens the staff list again in the same mode. In manager mode (the
 * "staff_manager_add" extra) the role is fixed to cashier and the store to the manager's own
 * ("shop_sub_id_flag", "shop_name_flag").
 */
public class AddStaffActivity extends BaseActivity implements View.OnClickListener, RolesTypeDialog.OnRoleTypeSelectedListener {

    /**
     * Staff type codes, as in the staff list: 1 cashier, 2 store manager, 3 finance.
     */
    private static final int TYPE_CASHIER = 1;
    /**
     * TYPE_MANAGER and TYPE_FINANCE matter here only as valid roles; only TYPE_CASHIER changes
     * what the screen asks for and sends.
     */
    private static final int TYPE_MANAGER = 2;
    private static final int TYPE_FINANCE = 3;

    /**
     * Request codes for startActivityForResult. Each child screen also has its own result code: 5
     * for the store screen and 2 for the rights screen, checked in onActivityResult.
     */
    private static final int REQUEST_CASHIER_POINT = 1;
    private static final int REQUEST_RIGHTS = 2;
    private static final int REQUEST_SHOP = 5;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cashier_type_tv)
    TextView cashierTypeTv;
    @BindView(R.id.rights_profile_tv)
    TextView rightsProfileTv;
    @BindView(R.id.cashier_point_normal_tv)
    TextView cashierPointTv;
    @BindView(R.id.cashier_shop_tv)
    TextView cashierShopTv;
    @BindView(R.id.add_staff_name_et)
    EditText staffNameEt;
    @BindView(R.id.add_telephone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.rights_profile_ll)
    LinearLayout rightsProfileLl;
    @BindView(R.id.cashier_point_normal_ll)
    LinearLayout cashierPointLl;
    @BindView(R.id.cashier_type_ll)
    LinearLayout cashierTypeLl;
    @BindView(R.id.cashier_shop_ll)
    LinearLayout cashierShopLl;
    @BindView(R.id.progress_ll)
    LinearLayout progressLl;
    @BindView(R.id.add_pasword_num_et)
    EditText passWord;

    /**
     * Set only from the launching intent in preCreate. It fixes the role and the store for the
     * whole life of the screen.
     */
    private boolean managerMode;
    /**
     * 0 until a role is picked.
     */
    private int staffType;
    /**
     * 0 until a store is picked.
     */
    private int shopSubId;
    /**
     * Label shown for the chosen store, and passed back to the staff list in manager mode.
     */
    private String shopName;
    /**
     * "0" for all cashier points of the store, otherwise a JSON map of code_id to name; null until
     * points are picked.
     */
    private String cashCode;
    /**
     * "1" when refunds are allowed, "2" when messages are received; "0" otherwise.
     */
    private String refund = "0";
    private String acceptMsg = "0";
    /**
     * Created once and reused, so repeated taps show the same fragment instead of stacking new
     * ones.
     */
    private RolesTypeDialog rolesTypeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_staff;
    }

    @Override
    protected void preCreate() {
        // Runs before initView, so managerMode and the store are known when the views are set up.
        // With no "shop_sub_id_flag" extra, shopSubId stays 0; in manager mode the store row is
        // then disabled, and canSubmit keeps stopping at the store check.
        Intent intent = getIntent();
        if (intent != null) {
            managerMode = intent.getBooleanExtra(StaffManagementActivity.managerAddKey, false);
            shopName = intent.getStringExtra("shop_name_flag");
            shopSubId = intent.getIntExtra("shop_sub_id_flag", 0);
        }
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        cashierTypeLl.setOnClickListener(this);
        cashierShopLl.setOnClickListener(this);
        cashierPointLl.setOnClickListener(this);
        rightsProfileLl.setOnClickListener(this);
        progressLl.setVisibility(View.GONE);
        if (managerMode) {
            // A manager adds cashiers to the own store only.
            setStaffType(TYPE_CASHIER);
            cashierTypeLl.setEnabled(false);
            cashierShopTv.setText(shopName);
            cashierShopLl.setEnabled(false);
        } else {
            // The store filter of the list is no choice of store for the new staff member.
            shopSubId = 0;
            shopName = null;
        }
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted, so the title is set on a later pass of the main thread's queue, after the base
        // setup has returned.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_add_staff);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_store, menu);
        // The store form's menu is reused, and its commit item is relabelled as save.
        menu.findItem(R.id.action_commit).setTitle(R.string.text_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backToStaffList();
                break;
            case R.id.action_commit:
                if (canSubmit()) {
                    submitStaff();
                }
                break;
            default:
                break;
        }
        // Every item counts as handled, including unknown ones.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes the screen; the staff list is always
        // reopened.
        backToStaffList();
    }

    /**
     * Opens the staff list again in the mode it had, then closes this screen.
     */
    private void backToStaffList() {
        Intent intent = new Intent(this, StaffManagementActivity.class);
        intent.putExtra(StaffManagementActivity.managerAddKey, managerMode);
        if (managerMode) {
            // The store id goes back as a String, under EmployeeHomeActivity's keys, unlike the
            // int extra that preCreate reads.
            intent.putExtra(EmployeeHomeActivity.SHOP_SUB_ID_KEY, String.valueOf(shopSubId));
            intent.putExtra(EmployeeHomeActivity.STORE_NAME_KEY, shopName);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cashier_type_ll:
                showRolesDialog();
                break;
            case R.id.cashier_shop_ll:
                startActivityForResult(new Intent(this, ChooseShopActivity.class), REQUEST_SHOP);
                break;
            case R.id.cashier_point_normal_ll:
                // The point screen needs a store id, so it is blocked until a store is picked, or
                // fixed in manager mode.
                if (shopSubId <= 0) {
                    Toast.makeText(this, "请先选择门店", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, NormalCashierPointActivity.class);
                    intent.putExtra("shop_id", String.valueOf(shopSubId));
                    // No store has id 0: as from ModifyStaffInfoActivity, the points are the
                    // server's list alone, not also the user data's copy of them.
                    intent.putExtra("witch", "0");
                    startActivityForResult(intent, REQUEST_CASHIER_POINT);
                }
                break;
            case R.id.rights_profile_ll:
                // PowerConfigActivity is given the role, so a role must be picked first.
                if (staffType == 0) {
                    Toast.makeText(this, "请先选择员工角色", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, PowerConfigActivity.class);
                    intent.putExtra("add_staff", true);
                    intent.putExtra("type", staffType);
                    startActivityForResult(intent, REQUEST_RIGHTS);
                }
                break;
            default:
                break;
        }
    }

    private void showRolesDialog() {
        if (rolesTypeDialog == null) {
            rolesTypeDialog = new RolesTypeDialog();
        }
        // Guards against showing the dialog while it is still attached, for example after a quick
        // double tap.
        if (!rolesTypeDialog.isAdded()) {
            rolesTypeDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onRoleTypeSelected(int roleType) {
        // 0 is "all roles", which is no role for a new staff member.
        if (roleType == TYPE_CASHIER || roleType == TYPE_MANAGER || roleType == TYPE_FINANCE) {
            setStaffType(roleType);
        }
    }

    @Override
    public void onDialogDismissed() {
    }

    private void setStaffType(int type) {
        // Picking the same role again keeps its rights. Example: cashier with refund "1", then
        // cashier again, keeps "1"; switching to manager resets it to "0" and hides the point row.
        // cashCode is not cleared here, but it is only checked and sent for cashiers.
        if (staffType != type) {
            // The rights of one role do not carry over to another.
            refund = "0";
            acceptMsg = "0";
            rightsProfileTv.setText("");
        }
        staffType = type;
        switch (type) {
            case TYPE_CASHIER:
                cashierTypeTv.setText("收银员");
                break;
            case TYPE_MANAGER:
                cashierTypeTv.setText("店长");
                break;
            case TYPE_FINANCE:
                cashierTypeTv.setText("财务");
                break;
            default:
                break;
        }
        // Only cashiers are bound to cashier points.
        cashierPointLl.setVisibility(type == TYPE_CASHIER ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without result data leaves every pick unchanged.
        if (data == null) {
            return;
        }
        // Missing ids read as -1 and are ignored. Re-picking the same store keeps the chosen
        // points; a different id clears them.
        if (requestCode == REQUEST_SHOP && resultCode == 5) {
            int id = data.getIntExtra("shop_id", -1);
            if (id > 0) {
                if (id != shopSubId) {
                    // Points belong to one store.
                    cashCode = null;
                    cashierPointTv.setText("");
                }
                shopSubId = id;
                shopName = data.getStringExtra("shop_name");
                cashierShopTv.setText(shopName);
            }
        } else if (requestCode == REQUEST_CASHIER_POINT && resultCode == RESULT_OK) {
            ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> list = data.getParcelableArrayListExtra("cashier_point_list");
            // A null list leaves the earlier points; the all-points flag is only read when a list
            // came back.
            if (list != null) {
                if (data.getBooleanExtra("cashier_point_flag", false)) {
                    cashCode = "0";
                    cashierPointTv.setText("全部收银点");
                } else {
                    Map<String, String> map = new HashMap<>();
                    StringBuilder sb = new StringBuilder();
                    // Example: points (7, "Front") and (9, "Back") give cashCode
                    // {"7":"Front","9":"Back"}, with key order as the HashMap iterates, and the
                    // label "Front; Back". A repeated code_id keeps its last name in the map but
                    // shows twice in the label. An empty list gives "{}", which is not null, so it
                    // passes canSubmit.
                    for (int i = 0; i < list.size(); i++) {
                        UserInfoBean.UserData.StoreData.CashierPointData point = list.get(i);
                        map.put(point.code_id, point.code_name);
                        sb.append(i == list.size() - 1 ? point.code_name : point.code_name + "; ");
                    }
                    cashCode = new Gson().toJson(map);
                    cashierPointTv.setText(sb.toString());
                }
            }
        } else if (requestCode == REQUEST_RIGHTS && resultCode == 2) {
            // A box never toggled comes back null and keeps the earlier value.
            String refundValue = data.getStringExtra("refund");
            String msgValue = data.getStringExtra("accept_msg");
            if (refundValue != null) {
                refund = refundValue;
            }
            if (msgValue != null) {
                acceptMsg = msgValue;
            }
            showRights();
        }
    }

    /**
     * Example: refund "1" and acceptMsg "2" show "退款; 接收消息"; both "0" show an empty label.
     */
    private void showRights() {
        StringBuilder sb = new StringBuilder();
        if ("1".equals(refund)) {
            sb.append("退款");
        }
        if ("2".equals(acceptMsg)) {
            sb.append(sb.length() > 0 ? "; " : "").append("接收消息");
        }
        rightsProfileTv.setText(sb.toString());
    }

    private boolean canSubmit() {
        // Checks run in form order, and only the first missing item is reported. Inputs are
        // trimmed, so whitespace alone counts as empty.
        boolean canSubmit = false;
        if (staffType == 0) {
            Toast.makeText(this, "请选择员工角色", Toast.LENGTH_SHORT).show();
        } else if (shopSubId <= 0) {
            Toast.makeText(this, "请选择门店", Toast.LENGTH_SHORT).show();
        } else if (staffType == TYPE_CASHIER && cashCode == null) {
            Toast.makeText(this, "请选择默认收银点", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(staffNameEt.getText().toString().trim())) {
            Toast.makeText(this, "请填写员工姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phoneNumEt.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passWord.getText().toString().trim())) {
            Toast.makeText(this, "请填写登录密码", Toast.LENGTH_SHORT).show();
        } else {
            canSubmit = true;
        }
        return canSubmit;
    }

    private void submitStaff() {
        // Shown until a callback hides it. A failed canSubmit never reaches here.
        progressLl.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("type", staffType);
        params.put("shop_sub_id", shopSubId);
        // Encoded like /user/setcashierinfo encodes them.
        params.put("name", URLEncoder.encode(staffNameEt.getText().toString().trim()));
        params.put("mobile", phoneNumEt.getText().toString().trim());
        params.put("password", passWord.getText().toString().trim());
        if (staffType == TYPE_CASHIER) {
            // cashCode is either "0" or the JSON map, encoded whole. canSubmit has made sure it is
            // not null for cashiers.
            params.put("cash_code", URLEncoder.encode(cashCode));
        }
        params.put("refund", refund);
        params.put("accept_msg", acceptMsg);
        // Tagged with this activity, so onDestroy can cancel the request. Callbacks that still
        // arrive stop at the isDestroyed checks.
        HttpUtils.getInstance().post("/user/cashieradd", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (isDestroyed) {
                    return;
                }
                progressLl.setVisibility(View.GONE);
                BaseBean body = response.body();
                // An empty body only hides the progress, and the form stays as filled.
                if (body != null) {
                    if (body.result) {
                        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                        // On success the list is reopened, and this screen finishes.
                        backToStaffList();
                    } else {
                        Toast.makeText(AddStaffActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    progressLl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the requests tagged with this activity, such as a save still in flight.
        HttpUtils.getInstance().cancel(this);
    }
}
