/*
 * Lets the user pick one of their stores, name a new cashier point for it, and post the pair to
 * the server. initView wires the store row and copies the store list from the application's user
 * data. Tapping the row opens a picker whose choice comes back through onItemSelected, which fills
 * selectedStore, the store label and a tip line. The toolbar's commit item runs
 * submitCashierPoint, which checks the choice and the name length before posting, and closes the
 * screen once the server reports success.
 */
package com.cyvilor.merchant.menu;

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
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding a cashier point to one of the user's stores. The store comes from
 * StorePickerDialog through onItemSelected, and the result is posted to /user/addcodename.
 */
public class AddCashierPointActivity extends BaseActivity implements View.OnClickListener,
    AbstractSelectDialog.OnSelectListener {

    /**
     * Filled by AddCashierPointActivity_ViewBinding when the layout is bound, which writes these
     * package-visible fields directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.store_ll)
    LinearLayout storeLl;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;

    @BindView(R.id.cashier_point_edit)
    EditText cashierPointEdit;
    @BindView(R.id.cashier_tips_tv)
    TextView cashierTipsTv;

    /**
     * Local copy of the user's stores, also handed to the picker; it is created as an ArrayList,
     * which the cast in showStoreDialog relies on.
     */
    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * Stays null until the picker returns a store, so a save before any choice is refused.
     */
    private UserInfoBean.UserData.StoreData selectedStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cashier_point;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        storeLl.setOnClickListener(this);

        loadStoreList();
    }

    private void loadStoreList() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        // With no user data or no stores the list stays empty, and showStoreDialog then shows a
        // toast instead of the picker.
        if (userData != null && userData.store_list != null && !userData.store_list.isEmpty()) {
            storeList.clear();
            storeList.addAll(userData.store_list);
            // Marks the first store as checked for the picker, but selectedStore is not set here;
            // the user still has to choose a store before saving.
            storeList.get(0).isChecked = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_store, menu);
        // Reuses the add-store menu and only relabels its commit item as save.
        menu.findItem(R.id.action_commit).setTitle(R.string.text_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit:
                submitCashierPoint();
                break;
            default:
                break;
        }
        // Handled items still go on to the superclass, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_ll:
                showStoreDialog();
                break;
            default:
                break;
        }
    }

    private void showStoreDialog() {
        if (storeList.isEmpty()) {
            Toast.makeText(this, "您目前还没有门店", Toast.LENGTH_SHORT).show();
        } else {
            StorePickerDialog.newInstance(0, (ArrayList<UserInfoBean.UserData.StoreData>) storeList)
                    .show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onDialogDismiss(int dialogType) {

    }

    @Override
    public void onItemSelected(int dialogType, Object data, int position) {
        // instanceof is already false for null; data of any other type leaves the screen
        // unchanged.
        if (data != null && data instanceof UserInfoBean.UserData.StoreData) {
            selectedStore = (UserInfoBean.UserData.StoreData) data;

            storeNameTv.setText(selectedStore.shop_name);

            // Number the new point would get: a store that already lists 2 cashier points gives 3,
            // which is formatted into the tip with the store name. An empty list gives 1.
            int codeNumbers = selectedStore.cashier_point_list.size() + 1;
            String tips = getString(R.string.text_cashier_point_tips);
            cashierTipsTv.setText(String.format(tips, selectedStore.shop_name, codeNumbers));

            // Only the store at the picked position stays checked, so the picker shows the current
            // choice next time it opens.
            for (int i = 0; i < storeList.size(); i++) {
                UserInfoBean.UserData.StoreData store = storeList.get(i);
                if (i == position) {
                    store.isChecked = true;
                } else {
                    store.isChecked = false;
                }
            }
        }
    }

    private void submitCashierPoint() {
        String storeName = storeNameTv.getText().toString().trim();
        String cashierName = cashierPointEdit.getText().toString().trim();
        // Both parts must hold: a store chosen through the picker and a non-empty store label.
        if (selectedStore == null || TextUtils.isEmpty(storeName)) {
            Toast.makeText(this, "请选择收银点所在门店", Toast.LENGTH_SHORT).show();
        } else if (cashierName.length() < 2 || cashierName.length() > 15){
            Toast.makeText(this, "请设置2~15位收银点名称", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("shop_sub_id", selectedStore.shop_sub_id);
            // The name is URL-encoded before it goes into the form; the store id is sent as is.
            paramsMap.put("code_name", URLEncoder.encode(cashierName));
            showLoadingDialog("提交中...");

            // 向后台服务请求数据
            HttpUtils.getInstance().post("/user/addcodename", paramsMap, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    // The loading dialog closes first, whatever the response holds; a null body
                    // ends here with no message.
                    dismissLoadingDialog();
                    BaseBean baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.result) {
                            Toast.makeText(AddCashierPointActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            // On success the screen closes after the toast; the store list held by
                            // the application is not updated here.
                            AddCashierPointActivity.this.finish();
                        } else {
                            Toast.makeText(AddCashierPointActivity.this, baseBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

}
