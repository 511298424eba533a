/*
 * Edits a staff member passed as the "staff" parcelable extra. On start it asks /user/cashiercode
 * for that member's cashier points: if any come back, cashierCode defaults to "0"; otherwise the
 * row is hidden and cashierCode stays null. Picking points in NormalCashierPointActivity replaces
 * cashierCode with "0" or a JSON map from code_id to code_name. The commit menu item checks
 * cashierCode, then the name, and posts type, id, name and cash_code to /user/setcashierinfo,
 * closing the screen when the server reports success.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.bean.StaffDetailBean;
import com.cyvilor.merchant.me.bean.StaffPointBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyStaffInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.staff_cashier_point_rl)
    RelativeLayout staffCashierPointRl;
    @BindView(R.id.staff_cashier_point_tv)
    TextView staffCashierPointTv;
    @BindView(R.id.staff_info_name_et)
    EditText staffInfoNameEt;

    // "0" stands for all cashier points, otherwise a JSON map of the chosen ones
    private String cashierCode;
    /**
     * Read from the edit text when commit is pressed, just before validation.
     */
    private String staffName;
    private StaffDetailBean.DataBean staffDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_staff_info;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        Intent intent = getIntent();
        staffDetail = intent.getParcelableExtra("staff");

        // loadCashierPoints reads staffDetail.getId() directly, so this screen needs the staff
        // extra to be present.
        loadCashierPoints();

        if (staffDetail != null) {
            int type = staffDetail.getType();
            // Staff of type 2 or 3 get no cashier point row, though loadCashierPoints can still
            // set cashierCode for them.
            if (type == 2 || type == 3) {
                staffCashierPointRl.setVisibility(View.GONE);
            }
            staffInfoNameEt.setText(staffDetail.getName());
            // Puts the cursor after the prefilled name.
            staffInfoNameEt.setSelection(staffInfoNameEt.getText().toString().length());
            staffCashierPointRl.setOnClickListener(this);
        }
    }

    private void loadCashierPoints() {
        String staffId = staffDetail.getId();

        Map<String, Object> params = new HashMap<>();
        params.put("id", staffId);

        HttpUtils.getInstance().post("/user/cashiercode", params, this, new JsonCallback<StaffPointBean>(StaffPointBean.class) {
            @Override
            public void onSuccess(Response<StaffPointBean> response) {
                StaffPointBean staffPointBean = response.body();

                if (staffPointBean == null) {
                    return;
                }

                if (staffPointBean.result) {
                    List<StaffPointBean.PointBean> pointList = staffPointBean.data;
                    if (pointList != null && pointList.size() > 0) {
                        // Until the user picks points, a commit sends "0".
                        cashierCode = "0";
                    } else {
                        // With no points, cashierCode stays null and every commit stops at the
                        // cashierCode check with a toast.
                        staffCashierPointRl.setVisibility(View.GONE);
                        cashierCode = null;
                    }
                }
            }

            @Override
            public void onError(Response<StaffPointBean> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("修改员工资料");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.modify_info:
                staffName = staffInfoNameEt.getText().toString();

                // The checks run in this order and each breaks out before submitStaffInfo; the
                // method still returns true.
                if (cashierCode == null) {
                    CommonUtils.showToastWithApplication("请选择绑定收银点");
                    break;
                }

                if (TextUtils.isEmpty(staffName)) {
                    CommonUtils.showToastWithApplication("请填写收银员名字");
                    break;
                }

                submitStaffInfo();
                break;
        }
        return true;
    }

    private void submitStaffInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", staffDetail.getType());
        params.put("id", staffDetail.getId());
        // The one-argument URLEncoder.encode uses the platform default charset. A JSON cash_code
        // is escaped too, so {"7":"A"} becomes %7B%227%22%3A%22A%22%7D, while "0" is sent
        // unchanged.
        params.put("name", URLEncoder.encode(staffName));
        params.put("cash_code", URLEncoder.encode(cashierCode));

        HttpUtils.getInstance().post("/user/setcashierinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean != null) {
                    // The server message is shown for both outcomes; only a true result closes the
                    // screen.
                    Toast.makeText(ModifyStaffInfoActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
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
        getMenuInflater().inflate(R.menu.menu_modify_info_commit, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.staff_cashier_point_rl:
                if (staffDetail != null) {
                    Intent intent = new Intent(this, NormalCashierPointActivity.class);
                    intent.putExtra("shop_id", staffDetail.getShop_sub_id());
                    intent.putExtra("witch", staffDetail.getId());
                    // Request code 1 is the one onActivityResult checks. shop_id carries the
                    // member's sub-shop id, and witch carries the staff id.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, another request code, missing data or a missing list leaves
        // cashierCode and the row text unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> list = data.getParcelableArrayListExtra("cashier_point_list");
            if (list != null) {
                boolean selectAll = data.getBooleanExtra("cashier_point_flag", false);

                if (selectAll) {
                    staffCashierPointTv.setText("全部收银点");
                    cashierCode = "0";
                } else {
                    // Keys are code_id values, so a repeated code_id keeps the last name, and the
                    // JSON order follows the HashMap, not the list. The row text joins names with
                    // "; " and no trailing separator, so A, B, C gives "A; B; C". An empty list
                    // gives cashierCode "{}" and empty text.
                    Map<String, String> map = new HashMap<>();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = list.get(i);
                        map.put(cashierPointData.code_id, cashierPointData.code_name);
                        sb.append(i == list.size() - 1 ? cashierPointData.code_name : cashierPointData.code_name + "; ");
                    }
                    cashierCode = new Gson().toJson(map);
                    staffCashierPointTv.setText(sb.toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests by the same activity object that was passed to post.
        HttpUtils.getInstance().cancel(this);
    }
}
