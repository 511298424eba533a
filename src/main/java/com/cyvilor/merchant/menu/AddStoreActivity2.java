/*
 * Collects the basic details of a new store and posts them to /user/addshop, then opens
 * AuthTableCardActivity when the server accepts them. Tapping a row opens a picker:
 * SelectAddressDialog for the address or category, and DayTimePickerDialog for business hours.
 * Their answers return through onAddressSelected and onTimeSelected, which write the text views
 * and remember the category's wxId. The commit button runs submit, which checks the fields in
 * order and reports the first missing one as a toast. Pending requests are handed to
 * HttpUtils.cancel when the activity is destroyed.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.login.dialog.SelectAddressDialog;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.menu.dialog.DayTimePickerDialog;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.AddressPicker;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AddStoreActivity2 extends BaseActivity implements View.OnClickListener, AddressPicker.OnAddressSelectedListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.store_name_Edit)
    EditText storeNameEdit;

    @BindView(R.id.store_address_ll)
    LinearLayout storeAddressLl;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.detail_address_edit)
    EditText detailAddressEdit;

    @BindView(R.id.category_type_ll)
    LinearLayout categoryTypeLl;
    @BindView(R.id.category_type_tv)
    TextView categoryTypeTv;
    @BindView(R.id.store_mobile_edit)
    TextView storeMobileEdit;

    @BindView(R.id.business_time_ll)
    LinearLayout businessTimeLl;
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Set only by a category pick, and required by submit together with the category text.
     */
    protected String wxId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_store2;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        initListener();
    }

    /**
     * All four clickable views share onClick, which tells them apart by id.
     */
    private void initListener() {
        commitBtn.setOnClickListener(this);
        storeAddressLl.setOnClickListener(this);
        categoryTypeLl.setOnClickListener(this);
        businessTimeLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_btn:
                submit();
                break;
            case R.id.store_address_ll:
                // Dialog type 0 comes back to onAddressSelected as the store address; type 1 below
                // comes back as the category.
                SelectAddressDialog.newInstance(0).show(getSupportFragmentManager(), "");
                break;
            case R.id.category_type_ll:
                SelectAddressDialog.newInstance(1).show(getSupportFragmentManager(), "");
                break;
            case R.id.business_time_ll:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        DayTimePickerDialog timePickerDialog;
        // Reuses a picker already registered under this tag, such as one the fragment manager
        // restored, instead of creating a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_show_time_picker");
        if (fragment == null) {
            timePickerDialog = new DayTimePickerDialog();
        } else {
            timePickerDialog = (DayTimePickerDialog) fragment;
        }
        // Skips show() when the dialog is already attached, so repeated taps don't add it twice.
        if (!timePickerDialog.isAdded()) {
            timePickerDialog.show(getSupportFragmentManager(), "tag_show_time_picker");
        }
    }

    @Override
    public void onAddressSelected(int type, CityListBean.CityData province, CityListBean.CityData city, CityListBean.CityData county,
                                  String text, String wxId) {
        // Any type other than 0 is treated as a category; the wxId argument is ignored for
        // addresses.
        if (type == 0) {
            storeAddressTv.setText(text);
        } else {
            this.wxId = wxId;
            categoryTypeTv.setText(text);
        }
    }

    /**
     * Keeps each time string from index 11 on and joins the two with a hyphen. An 11-character
     * string gives an empty part, and a shorter one makes substring throw.
     */
    @Override
    public void onTimeSelected(long startMillis, String startTime, long endMillis, String endTime) {
        // showBusinessTime
        StringBuffer timeBuffer = new StringBuffer()
                .append(startTime.substring(11))
                .append("-")
                .append(endTime.substring(11));
        // Only this text is sent to the server; the millisecond values are not kept.
        businessTimeTv.setText(timeBuffer.toString());
    }

    @Override
    public void onPickerDismissed() {

    }

    /**
     * Checks run in screen order and stop at the first gap, so only one toast shows per tap.
     */
    private void submit() {
        String storeName = storeNameEdit.getText().toString().trim();
        String storeAddress = storeAddressTv.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        String categoryType = categoryTypeTv.getText().toString().trim();
        String storeMobile = storeMobileEdit.getText().toString().trim();
        String businessTime = businessTimeTv.getText().toString().trim();
        if (TextUtils.isEmpty(storeName)) {
            Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeAddress)) {
            Toast.makeText(this, "请选择门店地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(categoryType) || TextUtils.isEmpty(wxId)) {
            Toast.makeText(this, "请选择经营类别", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeMobile)) {
            Toast.makeText(this, "请填写手机号码", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("shop_name", URLEncoder.encode(storeName));
            paramsMap.put("provinces", URLEncoder.encode(storeAddress));
            paramsMap.put("address", URLEncoder.encode(detailAddress));
            paramsMap.put("wx_id", wxId);
            paramsMap.put("service_phone", storeMobile);
            // Business time is not checked, so an empty string may be sent.
            paramsMap.put("shop_time", businessTime);

            // 向后台服务请求数据
            HttpUtils.getInstance().post("/user/addshop", paramsMap, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    // A null body is ignored without any message.
                    BaseBean baseBean = response.body();
                    if (baseBean != null) {
                        // On success this screen is not finished and stays beneath
                        // AuthTableCardActivity.
                        if (baseBean.result) {
                            // 跳转认证页面
                            AddStoreActivity2.this.startActivity(new Intent(AddStoreActivity2.this, AuthTableCardActivity.class));
                        } else {
                            Toast.makeText(AddStoreActivity2.this.getApplicationContext(),
                                    baseBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same object that the post in submit received as its third argument.
        HttpUtils.getInstance().cancel(this);
    }
}
