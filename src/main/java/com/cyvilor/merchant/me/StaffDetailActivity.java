/*
 * Shows one staff member's details. initView reads the list item from the "staff" extra, wires the
 * click listeners and, if the item is present, requests /user/cashierinfo; a successful reply
 * fills staffDetail, and showStaffDetail renders the name, income, stores, account and bind state.
 * staffDetail is the shared gate: until it loads, row clicks do nothing and the manager menu only
 * shows a toast. The manager menu opens ModifyStaffInfoDialog, which calls back onStaffAction to
 * open the password or info screen or to delete the staff member. Requests are tagged with the
 * activity and cancelled in onDestroy.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.employee.ReceiveRecordActivity;
import com.cyvilor.merchant.me.bean.StaffBean;
import com.cyvilor.merchant.me.bean.StaffDetailBean;
import com.cyvilor.merchant.me.dialog.ModifyStaffInfoDialog;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 员工详情
 */
public class StaffDetailActivity extends BaseActivity implements View.OnClickListener, ModifyStaffInfoDialog.StaffActionListener {
    /**
     * These extra keys are public static so other screens can read the same names, for example
     * ReceiveRecordActivity for the values sent from the find_bill click.
     */
    public static String cashierIdKey = "cashier_id";
    public static String shopSubIdKey = "shop_sub_id";
    public static String isFromDetailKey = "isfromestaffdetail";
    public static String forReceiveTypeKey = "for_receive_type";
    /**
     * The "staff" key is used both to read the list item in initView and to pass the loaded detail
     * to the modify screens.
     */
    public final String staffKey = "staff";
    public final String staffIdKey = "staff_id";
    public final String refundKey = "refund";
    public final String acceptMsgKey = "accept_msg";
    /**
     * Staff type codes as returned by the server, the same as in the staff list.
     */
    public final int staffTypeFinance = 3;
    public final int staffTypeManager = 2;
    public final int staffTypeCashier = 1;
    /**
     * These action codes are compared against the value that ModifyStaffInfoDialog passes to
     * onStaffAction. They are final with constant values, so they can serve as switch case labels.
     */
    private final int passwordAction = 1; // 修改密码
    private final int deleteAction = 2; // 删除员工
    private final int infoAction = 3; // 修改员工信息
    /**
     * The list item passed in by the caller. It supplies the id and type for the detail request
     * and decides whether the point row is visible.
     */
    private StaffBean.DataBean staffData;
    private int staffType;
    private Intent navIntent;
    /**
     * Taken from the intent's list item, not from the loaded detail, and passed on when the bill
     * records screen is opened.
     */
    private String cashierId;
    /**
     * Stays null until the detail request succeeds. onClick and the manager menu check it before
     * doing anything.
     */
    private StaffDetailBean.DataBean staffDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bind_qr_code_rl)
    RelativeLayout bindQRCodeRl;
    @BindView(R.id.staff_icon_iv)
    ImageView staffIconIv;
    @BindView(R.id.staff_name_tip_tv)
    TextView staffNameTipTv;
    @BindView(R.id.staff_bind_state_tv)
    TextView staffBindStateTv;
    @BindView(R.id.staff_phone_tv)
    TextView staffPhoneTv;
    @BindView(R.id.staff_normal_point_tv)
    TextView staffNormalPointTv;
    @BindView(R.id.staff_permission_tv)
    TextView staffPermissionTv;
    @BindView(R.id.staff_normal_point_rl)
    RelativeLayout staffNormalPointRl;
    @BindView(R.id.staff_permission_rl)
    RelativeLayout staffPermissionRl;
    @BindView(R.id.head)
    LinearLayout head;
    @BindView(R.id.today_income)
    TextView todayIncome;
    @BindView(R.id.this_month)
    TextView thisMonth;
    @BindView(R.id.all_store)
    TextView allStore;
    @BindView(R.id.point_boind)
    TextView pointBoind;
    @BindView(R.id.point)
    RelativeLayout point;
    @BindView(R.id.pass_name)
    TextView passName;
    @BindView(R.id.peson_name)
    TextView pesonName;
    @BindView(R.id.right_v)
    ImageView rightV;
    @BindView(R.id.next_iv)
    ImageView nextIv;
    @BindView(R.id.qrcode_staff_detail_iv)
    ImageView qrcodeStaffDetailIv;
    @BindView(R.id.next_staff_iv)
    ImageView nextStaffIv;
    @BindView(R.id.find_bill)
    TextView findBill;
    /**
     * Created on first use from the staffDetail current at that moment and reused afterwards.
     */
    private ModifyStaffInfoDialog modifyDialog;
    private String cashierIdForDetail = "cashier_id_fordetil";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        Intent intent = getIntent();
        staffData = intent.getParcelableExtra(staffKey);
        bindQRCodeRl.setOnClickListener(this);
        staffPermissionRl.setOnClickListener(this);
        staffNormalPointRl.setOnClickListener(this);
        findBill.setOnClickListener(this);
        // Without the "staff" extra nothing is requested, staffDetail stays null, and every click
        // on this screen is ignored.
        if (staffData != null) {
            loadStaffDetail();
            cashierId = staffData.getCashier_id();
        }

    }

    private void loadStaffDetail() {
        String staffId = staffData.getId();
        // This local shadows the field; the request sends the type from the list item.
        int staffType = staffData.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("id", staffId);
        params.put("type", staffType);
        HttpUtils.getInstance().post("/user/cashierinfo", params, this, new JsonCallback<StaffDetailBean>(StaffDetailBean.class) {
            @Override
            public void onSuccess(Response<StaffDetailBean> response) {
                StaffDetailBean baseEntry = response.body();
                if (baseEntry != null) {
                    // The detail is kept and rendered only when the server reports success and the
                    // activity is still alive. Otherwise the server's msg is shown.
                    if (baseEntry.result && !isDestroyed) {
                        staffDetail = baseEntry.data;
                        showStaffDetail();
                    } else {
                        Toast.makeText(StaffDetailActivity.this, baseEntry.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<StaffDetailBean> response) {
                // Failures only go through the base handler, so the screen keeps its layout
                // placeholders.
                super.onError(response);
            }
        });
    }


    private void showStaffDetail() {
        if (staffDetail != null) {
            staffType = staffDetail.getType();
            String name = staffDetail.getName();
            String mobile = staffDetail.getMobile();
            String imgPath = staffDetail.getImg();
            String imgUrl = "http" + ":" + imgPath;
            // Integer.valueOf throws NumberFormatException if the status is not a plain integer
            // string.
            int statueType = Integer.valueOf(staffDetail.getStatus());
            // 员工姓名
            pesonName.setText(name);
            staffNameTipTv.setText(name);
            // 今日收入
            todayIncome.setText(staffDetail.getDay_price());
            thisMonth.setText(staffDetail.getMon_price());
            // 门店
            allStore.setText(staffDetail.getShop_name());
            // For example, a code_num of 3 is shown as "已绑定3门店".
            pointBoind.setText("已绑定" + staffDetail.getCode_num() + "门店");
            // 手机号
            staffPhoneTv.setText(mobile);
            // 账号
            if (staffDetail.getAccount() == null || "0".equals(staffDetail.getAccount())) {
                passName.setText("未设置");
            } else {
                passName.setText(staffDetail.getAccount());
                findBill.setEnabled(true);
            }

            ImageLoader.displayWithPlaceholder(StaffDetailActivity.this, imgUrl, R.drawable.ic_head_normal, staffIconIv);
            // Type 1 (staffTypeCashier) is taken from the intent data, not from the loaded detail.
            if (staffData.getType() == staffTypeCashier) {
                point.setVisibility(View.VISIBLE);
            } else {
                point.setVisibility(View.GONE);
            }

            // Status -1, 0 and 2 use the unbound style and keep the bind-QR row visible; 1 uses
            // the bound style and hides that row. Any other value leaves these views unchanged.
            switch (statueType) {
                case -1:
                    staffBindStateTv.setText("已解绑");
                    bindQRCodeRl.setVisibility(View.VISIBLE);
                    staffBindStateTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staff_unbind_state));
                    break;
                case 0:
                    staffBindStateTv.setText("未绑定");
                    bindQRCodeRl.setVisibility(View.VISIBLE);
                    staffBindStateTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staff_unbind_state));
                    break;
                case 1:
                    staffBindStateTv.setText("已绑定");
                    bindQRCodeRl.setVisibility(View.GONE);
                    staffBindStateTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staff_bind_state));
                    break;
                case 2:
                    staffBindStateTv.setText("未绑定");
                    bindQRCodeRl.setVisibility(View.VISIBLE);
                    staffBindStateTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_staff_unbind_state));
                    break;
            }
        }
    }


    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is posted to the toolbar's queue, so it is applied after the base setup has
        // returned.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("员工详情");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.staff_detail_manager:
                if (staffDetail == null) {
                    Toast.makeText(this, "员工详情获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    showModifyDialog();
                }
                break;
        }
        return true;
    }

    /**
     * Each tap on the manager item toggles the dialog: it is shown if not yet added and dismissed
     * if already added.
     */
    private void showModifyDialog() {
        if (modifyDialog == null) {
            modifyDialog = ModifyStaffInfoDialog.newInstance(staffDetail);
        }
        if (!modifyDialog.isAdded()) {
            modifyDialog.show(getSupportFragmentManager(), "");
        } else {
            modifyDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.staff_detail, menu);
        return true;
    }

    @Override
    public void onStaffAction(int staffAction, StaffDetailBean.DataBean staffItem) {
        // A null item from the dialog is ignored.
        if (staffItem == null) {
            return;
        }
        switch (staffAction) {
            case passwordAction:
                navIntent = new Intent(this, ModifyStaffPasswordActivity.class);
                navIntent.putExtra(staffKey, staffItem);
                this.startActivity(navIntent);
                break;
            // Deletion is sent straight away, and this method adds no confirmation step.
            case deleteAction:
                deleteStaff(staffItem);
                break;
            case infoAction:
                navIntent = new Intent(this, ModifyStaffInfoActivity.class);
                navIntent.putExtra(staffKey, staffItem);
                this.startActivity(navIntent);
                break;
        }
    }

    private void deleteStaff(StaffDetailBean.DataBean staffItem) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", staffItem.getId());
        params.put("type", staffItem.getType());
        // On success the screen closes, because the staff member no longer exists. On failure the
        // server msg is shown using the application context.
        HttpUtils.getInstance().post("/user/cashierdel", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseEntry = response.body();
                if (baseEntry != null) {
                    if (baseEntry.result) {
                        finish();
                    } else {
                        LogUtils.errorWithCaller(">>>>>>>>>>>>>>>>"+Thread.currentThread().getName());
                        Toast.makeText(getApplicationContext(), baseEntry.msg, Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        // Every row click is ignored until the detail has loaded.
        if (staffDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bind_qr_code_rl:
                navIntent = new Intent(this, BindQRCodeActivity.class);
                navIntent.putExtra("type", staffDetail.getType());
                navIntent.putExtra("id", staffDetail.getId());
                this.startActivity(navIntent);
                break;
            case R.id.staff_permission_rl:
                navIntent = new Intent(this, PowerConfigActivity.class);
                navIntent.putExtra(refundKey, staffDetail.getRefund());
                navIntent.putExtra(acceptMsgKey, staffDetail.getAccept_msg());
                this.startActivity(navIntent);
                break;
            case R.id.find_bill:
                // Applies the same "null or 0 means no account" rule as showStaffDetail and shows
                // a toast instead of opening the records.
                if (staffDetail.getAccount() == null || "0".equals(staffDetail.getAccount()))
                    CommonUtils.showToast(StaffDetailActivity.this, "该账号未绑定,请从新添加");
                else {
                    Intent storeIntent = new Intent(StaffDetailActivity.this, ReceiveRecordActivity.class);
                    storeIntent.putExtra(cashierIdKey, cashierId);
                    storeIntent.putExtra(forReceiveTypeKey, staffDetail.getType());
                    storeIntent.putExtra(shopSubIdKey, staffDetail.getShop_sub_id());
                    // Marks the records screen as opened from this detail page.
                    storeIntent.putExtra(isFromDetailKey, true);
                    startActivity(storeIntent);
                }

                break;
            case R.id.staff_normal_point_rl:
                navIntent = new Intent(this, StaffPointActivity.class);
                navIntent.putExtra(staffIdKey, staffDetail.getId());
                this.startActivity(navIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity, so late callbacks do not update views
        // after destruction.
        HttpUtils.getInstance().cancel(this);
    }
}
