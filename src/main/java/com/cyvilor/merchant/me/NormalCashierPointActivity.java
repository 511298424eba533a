/*
 * Lets the user pick one or more cashier points for a shop and hands the choice back to the caller
 * as an activity result. initView first fills the shared cashierPoints list from the cached user
 * data entry whose shop_sub_id matches the "witch" extra. When online, it then appends the points
 * fetched for the "shop_id" extra. The adapter reads that same list, so every change is followed
 * by a notify call. Taps toggle isChecked on list entries, and the confirm button or back key
 * collects the checked ones into the result.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.adapter.NormalCashierPointAdapter;
import com.cyvilor.merchant.me.bean.StaffPointBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalCashierPointActivity extends BaseLoadingActivity
    implements View.OnClickListener, OnItemClickListener<UserInfoBean.UserData.StoreData.CashierPointData> {

  @BindView(R.id.normal_cashier_point_rv)
  RecyclerView cashierPointRv;
  @BindView(R.id.determine_tv)
  TextView determineTv;

  private NormalCashierPointAdapter adapter;
  /**
   * Backs the adapter directly; it is filled in place and never replaced, because the adapter was
   * built around this instance.
   */
  private ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> cashierPoints = new ArrayList<>();

  @Override protected int getLayoutId() {
    return R.layout.activity_normal_cashier_point;
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override protected void initView() {
    showContent();
    setupViews();
    Intent intent = getIntent();
    String shopId = "";
    String subId = null;
    if (intent != null) {
      shopId = intent.getStringExtra("shop_id");
      subId = intent.getStringExtra("witch");
      // An empty shop id stops here with an empty list and no request; a missing extra gives null,
      // which does not match "" and continues.
      if ("".equals(shopId)) {
        return;
      }
    }

    UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
    if (null != userData) {
      List<UserInfoBean.UserData.StoreData> store_list = userData.store_list;
      if (null != store_list && store_list.size() > 0) {
        for (UserInfoBean.UserData.StoreData storeData : store_list) {
          // Only the first store whose sub id matches contributes points, and the list is cleared
          // before that one fill.
          if (storeData.shop_sub_id == Integer.parseInt(subId)) {
            cashierPoints.clear();
            ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> cashier_point_list =
                (ArrayList<UserInfoBean.UserData.StoreData.CashierPointData>) storeData.cashier_point_list;
            // clone makes a shallow copy: the list is separate, but the CashierPointData objects
            // are shared with the cached user data, so toggling isChecked here changes them there
            // too.
            cashierPoints.addAll((ArrayList<UserInfoBean.UserData.StoreData.CashierPointData>) cashier_point_list.clone());
            break;
          }
        }
        // With an empty sub id and points already present, every point is unchecked and the method
        // returns, so no server request is made.
        if (TextUtils.isEmpty(subId) && cashierPoints != null && cashierPoints.size() > 0) {
          for (UserInfoBean.UserData.StoreData.CashierPointData cashierPoint : cashierPoints) {
            cashierPoint.isChecked = false;
          }
          return;
        }
      }
    }
    // The server list is appended to whatever the user data supplied (a staff login has none).
    // Without a connection only the local entries are shown.
    if (CommonUtils.isNetworkConnected()) {
      loadCashierPoints(shopId);
    }
  }

  private void setupViews() {
    determineTv.setOnClickListener(this);
    cashierPointRv.setLayoutManager(new LinearLayoutManager(this));
    adapter = new NormalCashierPointAdapter(this, cashierPoints);
    adapter.setOnItemClickListener(this);
    cashierPointRv.setAdapter(adapter);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void setupToolbar(final Toolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.post(new Runnable() {
      @Override public void run() {
        // The title is set in a posted runnable, so it is applied on a later UI-thread pass after
        // the base toolbar setup has run.
        toolbar.setTitle("默认收银点");
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.determine_tv:
        submitSelection();
        break;
    }
  }

  private void submitSelection() {
    ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> selectedCashiers = new ArrayList<>();
    for (UserInfoBean.UserData.StoreData.CashierPointData point : cashierPoints) {
      if (point.isChecked) {
        selectedCashiers.add(point);
      }
    }

    // With nothing checked a toast is shown and the screen stays open, which also holds when this
    // runs from the back key.
    if (selectedCashiers.isEmpty()) {
      Toast.makeText(getApplicationContext(), "请选择收银点", Toast.LENGTH_SHORT).show();
    } else {
      // fullSelected tells the caller whether every shown point was picked; for example 3 checked
      // out of 3 gives true, and 2 of 3 gives false.
      boolean fullSelected = selectedCashiers.size() == cashierPoints.size();
      Intent intent = new Intent();
      intent.putParcelableArrayListExtra("cashier_point_list", selectedCashiers);
      intent.putExtra("cashier_point_flag", fullSelected);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  // The back key confirms the current selection instead of leaving directly.
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      submitSelection();
    }
    // Returning true reports every key as handled, so the default back handling never finishes the
    // activity; only submitSelection does.
    return true;
  }

  private void loadCashierPoints(String storeId) {
    showLoading();
    Map<String, Object> params = new HashMap<>();
    params.put("shop_sub_id", storeId);
    HttpUtils.getInstance()
        .post("/user/codelist", params, NormalCashierPointActivity.this,
            new JsonCallback<StaffPointBean>(StaffPointBean.class) {
              @Override public void onSuccess(Response<StaffPointBean> response) {
                // The loading state is dismissed on both success and error; a failed result shows
                // the server's msg, and an empty or missing data list leaves the list unchanged.
                showContent();
                StaffPointBean pointBean = response.body();
                if (pointBean != null) {
                  if (pointBean.result) {
                    if (pointBean.data != null) {
                      List<StaffPointBean.PointBean> data = pointBean.data;
                      if (null != data && data.size() > 0) {
                        addCashierPoints(data);
                      }
                    }
                  } else {
                    Toast.makeText(NormalCashierPointActivity.this, pointBean.msg, Toast.LENGTH_SHORT).show();
                  }
                }
              }

              @Override public void onError(Response<StaffPointBean> response) {
                super.onError(response);
                showContent();
              }
            });
  }

  private void addCashierPoints(List<StaffPointBean.PointBean> codeList) {
    for (StaffPointBean.PointBean pointBean : codeList) {
      String code_id = pointBean.getCode_id();
      String code_name = pointBean.getCode_name();
      UserInfoBean.UserData.StoreData.CashierPointData pointData =
          new UserInfoBean.UserData.StoreData.CashierPointData(code_id, code_name, false);
      cashierPoints.add(pointData);
    }
    adapter.notifyDataSetChanged();
  }

  @Override public void onItemClick(UserInfoBean.UserData.StoreData.CashierPointData cashierPointData, int position) {
    // The clicked item argument is ignored; the entry is looked up by position, and out-of-range
    // positions are dropped.
    if (position >= 0 && position < cashierPoints.size()) {
      UserInfoBean.UserData.StoreData.CashierPointData selectionPoint = cashierPoints.get(position);
      selectionPoint.isChecked = !selectionPoint.isChecked;
      adapter.notifyItemChanged(position);
    }
  }
}
