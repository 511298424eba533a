/*
 * Shows the payments one store received on one chosen day, as a paged list with a summary header,
 * pull-to-refresh and load-more on scroll. initView sets up the views and adapter. It then picks
 * the store, either the one saved under key_select_store_today or the user's first store, sets the
 * date, and requests the first page. requestOrders sends the store, the day and a paging cursor
 * made of createTime and lastId, and showData either replaces or extends cashierList. The cursor
 * then advances from the last row. Refreshing, picking a new date or picking a new store resets
 * the cursor to 0 and null, which means a fresh first page.
 */
package com.cyvilor.merchant.menu;

import android.app.AlarmManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.adapter.TodayReceiveMoneyAdapter;
import com.cyvilor.merchant.menu.bean.TodayReceiveMoneyBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayReceiveMoneyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnLoadMoreListener, TodayReceiveMoneyAdapter.StoreCheckListener,
        AbstractSelectDialog.OnSelectListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.date_cb)
    CheckBox dateCb;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * The chosen day in milliseconds. It is sent divided by 1000 and shown as yyyy-MM-dd.
     */
    protected long selectedDate;
    private EndlessRecyclerScrollListener scrollListener;
    /**
     * The createtime of the last loaded row. A value of 0 marks the next request as a first page,
     * and showData and onLoadMoreFailed branch on it.
     */
    private long createTime;
    private TodayReceiveMoneyAdapter adapter;
    private List<TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo> cashierList = new ArrayList<>();
    /**
     * The id of the last loaded row, sent as lastid together with createTime.
     */
    private String lastId;
    /**
     * Stays 0 when the user has no stores, and that 0 is still sent as shop_sub_id.
     */
    private int shopSubId;
    private String shopName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_receive_money;
    }

    /**
     * initRecyclerView must run before initStoreAndDate, because initStoreAndDate calls
     * adapter.setStoreInfo and the adapter is created in initRecyclerView.
     */
    @Override
    protected void initView() {
        // initRecyclerView must run before initStoreAndDate, because initStoreAndDate calls
        // adapter.setStoreInfo and the adapter is created in initRecyclerView.
        setupToolbar(toolbar);
        dateLl.setOnClickListener(this);
        dateCb.setOnCheckedChangeListener(this);
        initRecyclerView();
        initStoreAndDate();
    }

    /**
     * Example: with a saved id of 12 and stores 5, 12 and 30, stores 5 and 30 get unchecked and 12
     * is selected. If no store matches, the first store is chosen. If several stores share the id,
     * the last one wins. The flags are set on the same StoreData objects that storeList then
     * holds.
     */
    private void initStoreAndDate() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData != null && userData.store_list != null && !userData.store_list.isEmpty()) {
            List<UserInfoBean.UserData.StoreData> storeArray = userData.store_list;
            UserInfoBean.UserData.StoreData selectedStore = null;
            int store_cur = PrefsManager.getInstance().getIntOrDefault("key_select_store_today");
            for (int i = 0; i < storeArray.size(); i++) {
                UserInfoBean.UserData.StoreData item = storeArray.get(i);
                if (store_cur == item.shop_sub_id) {
                    selectedStore = item;
                } else {
                    item.isChecked = false;
                }
            }
            if (selectedStore == null) {
                selectedStore = storeArray.get(0);
            }
            selectedStore.isChecked = true;
            storeList.addAll(userData.store_list);
            shopSubId = selectedStore.shop_sub_id;
            shopName = selectedStore.shop_name;
            adapter.setStoreInfo(false, shopName);
        }
        // selectedDate starts at CommonUtils.getTodayBoundaryMillis(true). The first page is requested with
        // the refresh spinner shown.
        selectedDate = CommonUtils.getTodayBoundaryMillis(true);
        String text = CommonUtils.formatTimestamp(selectedDate, "yyyy-MM-dd");
        dateTv.setText(text);
        swipeLayout.setRefreshing(true);
        requestOrders();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_ll:
                // Tapping the row toggles the checkbox. The picker opens in onCheckedChanged only
                // when the box becomes checked, and onPickerDismissed unchecks it so the next tap
                // opens it again.
                dateCb.setChecked(!dateCb.isChecked());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.date_cb:
                if (isChecked) {
                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(null,
                            true, buildPickerConfig());
                    timePickerDialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    private void initRecyclerView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares cashierList with this activity, so changes to the list only show
        // after a notify call.
        adapter = new TodayReceiveMoneyAdapter(getApplicationContext(), cashierList);
        adapter.setStoreCheckListener(this);
        recyclerView.setAdapter(adapter);
        // The scroll listener calls onLoadMore near the end of the list. It must be reset with
        // resetLoadingState after each page before it fires again.
        scrollListener = new EndlessRecyclerScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Limits the picker to the seven days ending at the same boundary used for today, from the
     * boundary minus 6 × 86,400,000 ms up to the boundary itself. The wheel starts on the current
     * selectedDate, or on today when selectedDate is 0.
     */
    private PickerConfig buildPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.cyclic = true;
        long referenceTimsMillis = selectedDate == 0 ? CommonUtils.getTodayBoundaryMillis(true) : selectedDate;
        pickerConfig.mCurrentCalendar = new WheelCalendar(referenceTimsMillis);
        pickerConfig.mMaxCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true));
        pickerConfig.mMinCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(true) - AlarmManager.INTERVAL_DAY * 6);
        pickerConfig.mType = Type.YEAR_MONTH_DAY;
        pickerConfig.mWheelTVSize = 18;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.colorCommonGrey);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.colorPrimary);
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";
        return pickerConfig;
    }

    @Override
    public void onRefresh() {
        createTime = 0;
        lastId = null;
        requestOrders();
    }

    @Override
    public void onLoadMore() {
        // The footer shown here is removed again in showData or in onLoadMoreFailed.
        adapter.showLoadingFooter(true);
        requestOrders();
    }

    @Override
    public void onStoreChecked(boolean show) {
        if (show) {
            StorePickerDialog dialog = StorePickerDialog.newInstance(0, (ArrayList<UserInfoBean.UserData.StoreData>)
                    storeList);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onTimeSelected(long startTime, String startTimeText, long endTime, String endTimeText) {
        selectedDate = startTime;
        String text = CommonUtils.formatTimestamp(selectedDate, "yyyy-MM-dd");
        dateTv.setText(text);
        swipeLayout.setRefreshing(true);
        createTime = 0;
        lastId = null;
        requestOrders();
    }

    /**
     * start_time is sent in seconds, so 86,400,000 ms becomes 86,400. The activity is passed as
     * the request tag so that onDestroy can cancel it.
     */
    private void requestOrders() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("create_time", createTime);
        paramMap.put("start_time", selectedDate / 1000);
        paramMap.put("shop_sub_id", shopSubId);
        paramMap.put("lastid", lastId);
        HttpUtils.getInstance().post("/user/todayordernew", paramMap, this, new JsonCallback<TodayReceiveMoneyBean>(TodayReceiveMoneyBean.class) {

            @Override
            public void onSuccess(Response<TodayReceiveMoneyBean> response) {
                // Returns before touching any view once the activity is destroyed.
                if (isDestroyed) return;
                swipeLayout.setRefreshing(false);
                TodayReceiveMoneyBean body = response.body();
                // A null body only stops the spinner, so the footer and the scroll listener's
                // loading state stay as they were.
                if (body != null) {
                    if (body.result) {
                        showData(body.data);
                    } else {
                        Toast.makeText(TodayReceiveMoneyActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                        onLoadMoreFailed();
                    }
                }
            }

            @Override
            public void onError(Response<TodayReceiveMoneyBean> response) {
                super.onError(response);
                if (isDestroyed) return;
                swipeLayout.setRefreshing(false);
                // A network error ends loading in the same way as a failed result.
                onLoadMoreFailed();
            }
        });
    }

    // A failed later page removes the loading footer so further pages can be requested.
    private void onLoadMoreFailed() {
        // A non-zero createTime means a later page was requested, so a footer was shown.
        if (createTime != 0) {
            adapter.removeLoadingFooter();
        }
        scrollListener.resetLoadingState();
    }

    /**
     * The header is updated on every successful response. The rows then either replace the list
     * (first page) or extend it (later page).
     */
    private void showData(TodayReceiveMoneyBean.TodayReceiveMoneyData data) {
        if (data != null) {
            TodayReceiveMoneyBean.TodayReceiveMoneyData.TodayTradeInfo user_all = data.user_all;
            adapter.updateHeader(user_all, data.code_info);
            List<TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo> user_info = data.user_info;
            if (user_info == null || user_info.isEmpty()) {
                // createTime 0 means a first page, which replaces the list. An empty later page
                // calls finishLoading instead.
                if (createTime == 0) {
                    cashierList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.finishLoading(recyclerView);
                }
            } else {
                if (createTime == 0) {
                    cashierList.clear();
                } else {
                    adapter.removeLoadingFooter();
                }
                // Resetting the listener here lets the next scroll to the end fire onLoadMore
                // again.
                scrollListener.resetLoadingState();
                cashierList.addAll(user_info);
                adapter.notifyDataSetChanged();
                TodayReceiveMoneyBean.TodayReceiveMoneyData.CashierInfo cashierInfo = cashierList.get(cashierList
                        .size() - 1);
                // The cursor comes from the last row of the combined list. For example, if the
                // last row has createtime 500 and id 77, the next page sends create_time 500 and
                // lastid 77.
                createTime = cashierInfo.createtime;
                lastId = cashierInfo.id;
            }
        }
    }

    @Override
    public void onPickerDismissed() {
        dateCb.setChecked(false);
    }

    @Override
    public void onDialogDismiss(int dialogType) {
        if (adapter != null) {
            adapter.setStoreInfo(false, shopName);
        }
    }

    @Override
    public void onItemSelected(int dialogType, Object object, int position) {
        if (object != null && object instanceof UserInfoBean.UserData.StoreData) {
            UserInfoBean.UserData.StoreData storeInfo = (UserInfoBean.UserData.StoreData) object;
            shopSubId = storeInfo.shop_sub_id;
            shopName = storeInfo.shop_name;
            adapter.setStoreInfo(false, shopName);
            PrefsManager.getInstance().putInt("key_select_store_today", shopSubId);
            swipeLayout.setRefreshing(true);
            createTime = 0;
            lastId = null;
            requestOrders();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this activity. Any reply that still arrives is stopped
        // by the isDestroyed checks.
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }

}
