/*
 * Shows the signed-in merchant's transactions as a paged list with a sticky month header, narrowed
 * by store, cashier point, date and ScreenActivity criteria. The filter fields are posted by
 * loadData to "/user/dealnotenew". Every filter change clears the lastTime/lastId cursor, so the
 * response replaces the list. Scroll-driven loads keep the cursor and append to the list. The
 * pickers, the time picker and ScreenActivity all report back through callbacks that set fields
 * and reload, and onDestroy cancels requests tagged with this activity.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.common.ScrollObserverListener;
import com.cyvilor.merchant.home.bean.TransactionListBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.StaffDetailActivity;
import com.cyvilor.merchant.menu.adapter.TransactionListAdapter;
import com.cyvilor.merchant.menu.bean.TagWhightBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.CashierPointPickerDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.NewTimePickerDialog;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易列表
 */

public class TransactionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnLoadMoreListener, ScrollObserverListener.ScrollCallback, AbstractSelectDialog.OnSelectListener, NewTimePickerDialog.TimePickerCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.store_transaction_list_tv)
    TextView storeTv;
    @BindView(R.id.store_ll)
    LinearLayout storeLl;
    @BindView(R.id.point_ll)
    LinearLayout pointLl;
    @BindView(R.id.cashier_point_transaction_list_tv)
    TextView cashierPointTv;
    @BindView(R.id.item_calendar_iv)
    ImageView calendarIv;
    @BindView(R.id.item_month_tv)
    TextView monthTv;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.service_money_tv)
    TextView serviceMoneyTv;
    @BindView(R.id.subsidy_tv)
    TextView subsidyTv;
    @BindView(R.id.top_show_ll)
    LinearLayout topShowLl;
    @BindView(R.id.transaction_list)
    RecyclerView listRv;
    @BindView(R.id.cashier_point_transaction_list_cb)
    CheckBox allPointCb;
    @BindView(R.id.store_transaction_list_cb)
    CheckBox allStoreCb;
    @BindView(R.id.transaction_srl)
    SwipeRefreshLayout transactionSrl;
    /**
     * Header pinned over the list; onScrolled reads its measured size and shifts it with
     * translationY.
     */
    @BindView(R.id.top_header_sticky_view)
    View stickyView;
    @BindView(R.id.filter_tv)
    TextView filterTv;
    @BindView(R.id.transaction_list_top_ll)
    LinearLayout transactionListTopLl;
    @BindView(R.id.search_transaction_details_btn)
    TextView searchTv;
    @BindView(R.id.filter_summary)
    LinearLayout filter_summary;
    @BindView(R.id.filter_time)
    TextView filter_time;
    @BindView(R.id.filter_statistics)
    TextView filter_statistics;

    private StatusLayoutManager stateViewHelper;
    private ScrollObserverListener scrollListener;
    /**
     * Mode last chosen in the time picker, passed back to NewTimePickerDialog.newInstance so the
     * next opening starts in that mode.
     */
    private int pickerType;
    private String pickerTag = "tag_pick_time";
    private LinearLayoutManager layoutManager;
    private TransactionListAdapter adapter;
    /**
     * orders and dayCounts are handed to the adapter at construction and again in updateData;
     * first-page loads clear and refill these same list objects.
     */
    private List<TransactionListBean.TransactionListData.OrderData> orders = new ArrayList<>();
    private List<TransactionListBean.TransactionListData.DayCount> dayCounts = new ArrayList<>();

    private boolean hasFilter; //是否有筛选条件
    /**
     * Set by onClick and cleared by onDismissed or onDialogDismiss, so at most one picker is
     * opened per click until a dialog reports back.
     */
    private boolean clickBusy;
    /**
     * Comes from the intent; when true the store, cashier point and search controls are hidden and
     * the filter menu is not inflated.
     */
    private boolean hideStoreFilter = false;
    /**
     * lastId and lastTime form the paging cursor: both non-empty means the request asks for the
     * page after that order, while both null asks for the first page.
     */
    private String lastId;
    private String codeId;
    private String day;
    private String month;
    private String sometime;
    private String filter;
    private String payType;
    /**
     * 0 stands for all stores, the same value loadStores gives the synthetic "全部门店" entry.
     */
    private int shopSubId;
    private int filterType;
    private String orderPrice;
    private String fee;
    private String cashierId;
    private String filterLabel;
    /**
     * Used both as the request code for ScreenActivity and as the value onActivityResult compares
     * resultCode with.
     */
    protected static int requestCodeScreen = 100;
    /**
     * Result code ScreenActivity answers with; onActivityResult compares it with requestCodeScreen.
     */
    public static final int SCREEN_RESULT_CODE = 100;
    private String lastTime;
    /**
     * When true, loadData adds need_sum=1 and handleData writes the daysum totals into
     * filter_statistics; only onActivityResult changes it.
     */
    private boolean needSum = false;

    /**
     * Index 0 is the synthetic all-stores entry, followed by stores whose auth_type is 2; filled
     * by loadStores.
     */
    private ArrayList<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * Backs the cashier point dialog; loadStores fills it with every store's points and
     * onItemSelected rebuilds it for the chosen store.
     */
    private ArrayList<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_list;
    }

    /**
     * Order matters: initRecyclerView creates stateViewHelper, so it must run before showLoading,
     * and the list and adapter must exist before the first loadData.
     */
    @Override
    protected void initView() {
        setupToolbar(toolbar);
        initRecyclerView();
        bindListeners();
        stateViewHelper.showLoading();
        updateFilterVisibility(hideStoreFilter);
        loadStores();
        loadData();
        initTopBar();
    }

    /**
     * Only hides the views; nothing here shows them again, which is enough because the flag is
     * read once from the intent.
     */
    private void updateFilterVisibility(boolean hideFilter) {
        if (hideFilter) {
            storeLl.setVisibility(View.GONE);
            pointLl.setVisibility(View.GONE);
            searchTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (intent != null) {
            // Values taken from the launching intent are stored in the same fields loadData posts,
            // so they narrow every request.
            cashierId = intent.getStringExtra(StaffDetailActivity.cashierIdKey);
            String attr = intent.getStringExtra(StaffDetailActivity.shopSubIdKey);
            if (!TextUtils.isEmpty(attr)) {
                // An empty or absent extra leaves shopSubId at 0 (all stores); a non-numeric one
                // makes parseInt throw NumberFormatException.
                shopSubId = Integer.parseInt(attr);
            }
            hideStoreFilter = intent.getBooleanExtra(StaffDetailActivity.isFromDetailKey, false);
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        scrollListener = new ScrollObserverListener(layoutManager);
        listRv.setLayoutManager(layoutManager);
        scrollListener.setScrollCallback(this);
        scrollListener.setOnLoadMoreListener(this);
        listRv.addOnScrollListener(scrollListener);
        adapter = new TransactionListAdapter(this, orders, dayCounts);
        listRv.setAdapter(adapter);
        // Status views wrap the swipe layout; tapping the error view calls loadData again with the
        // current filters and cursor unchanged.
        stateViewHelper = new StatusLayoutManager.StatusLayoutManagerBuilder(transactionSrl).setEmptyText("告别空白页，去发现更多吧~").setClickListener(new NoOpStatusListener() {
            @Override
            public void onErrorClick(View view) {
                loadData();
            }
        }).build();
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Setting the title inside a posted Runnable applies it after setupToolbar has returned,
        // so it replaces any title set during that call.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_transaction_detail);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_commit:
                // The chosen criteria come back in onActivityResult under
                // ScreenActivity.RESULT_EXTRA.
                Intent intent = new Intent(this, ScreenActivity.class);
                startActivityForResult(intent, requestCodeScreen);
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // action_commit only exists in the menu when this branch runs, so the ScreenActivity entry
        // is absent for staff-detail launches.
        if (!hideStoreFilter) {
            getMenuInflater().inflate(R.menu.menu_add_store, menu);
            menu.findItem(R.id.action_commit).setTitle(R.string.text_choose);

        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every filter field is put into the map even when null; need_sum is added only when needSum
     * is set. Both callbacks decide between page and first load by checking whether lastTime and
     * lastId are both non-empty.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("lastid", lastId);
        params.put("code_id", codeId);
        params.put("day", day);
        params.put("sometime", sometime);
        params.put("month", month);
        params.put("filter", filter);//day（单个日期）, month（某月） ,sometime(某段时间)
        params.put("pay_type", payType);
        params.put("shop_sub_id", shopSubId);
        params.put("order_price", orderPrice);
        params.put("fee", fee);
        params.put("cashier_id", cashierId);
        params.put("lasttime",lastTime);
        if(needSum)
        params.put("need_sum",1);
        HttpUtils.getInstance().post("/user/dealnotenew", params, this, new JsonCallback<TransactionListBean>(TransactionListBean.class) {
            @Override
            public void onSuccess(Response<TransactionListBean> response) {
                // The content view is restored first so that any later showEmpty or showError
                // replaces it cleanly.
                stateViewHelper.restore();
                hideRefresh();
                TransactionListBean resultBean = response.body();
                if (resultBean == null) {
                    // A missing body on a next-page request ends paging through finishLoading,
                    // while on a first-page request it means there is nothing to show.
                    if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(lastId)) {
                        adapter.finishLoading(listRv);
                    } else showEmptyState();
                    return;
                }
                // result false shows the server msg as a toast and leaves the current list as it
                // is; a failed next page drops its loading footer so scrolling can ask again.
                if (resultBean.result && !isDestroyed) {
                    TransactionListBean.TransactionListData resultData = resultBean.data;
                    handleData(resultData);
                } else {
                    Toast.makeText(TransactionListActivity.this, resultBean.msg, Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(lastId)) {
                        showLoadMoreError();
                    }
                }
            }

            @Override
            public void onError(Response<TransactionListBean> response) {
                super.onError(response);
                // UI work is skipped once the activity is finishing, because the views may already
                // be going away.
                if (!isFinishing()) {
                    hideRefresh();
                    if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(lastId)) {
                        showLoadMoreError();
                    } else showErrorState();
                }
            }
        });
    }

    /**
     * Resets the totals to zeros and empties both lists through the adapter before the error view
     * covers the list, so the state left behind is a blank first page.
     */
    private void showErrorState() {
        updateSummary(null);
        monthTv.setText("本月");
        hideRefresh();
        orders.clear();
        dayCounts.clear();
        // The last argument tells the adapter whether no time filter is active; the same
        // !hasFilter is passed on every updateData call.
        adapter.updateData(true, orders, dayCounts, !hasFilter);
        stateViewHelper.showError();
    }

    private void showEmptyState() {
        updateSummary(null);
        monthTv.setText("本月");
        orders.clear();
        dayCounts.clear();
        adapter.updateData(true, orders, dayCounts, !hasFilter);
        stateViewHelper.showEmpty();
    }

    /**
     * resetLoadingState re-arms the scroll listener, so scrolling to the end again retries the same
     * page with the unchanged cursor.
     */
    private void showLoadMoreError() {
        adapter.removeLoadingFooter();
        scrollListener.resetLoadingState();
    }

    /**
     * Example: a first load returning 20 orders replaces the lists and sets the cursor to the 20th
     * order's createtime and id. The next scroll sends that cursor, and the orders returned are
     * appended.
     */
    private void handleData(TransactionListBean.TransactionListData resultData) {
        if (isDestroyed) return;
        if ((resultData != null) && (resultData.order != null) && (resultData.order.size() > 0)) {
            if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(lastId)) {
                // Append path: the footer is removed first, then only the new page's orders and
                // day counts go to updateData with false.
                adapter.removeLoadingFooter();
                adapter.updateData(false, resultData.order, resultData.daycount, !hasFilter);
                scrollListener.resetLoadingState();
            } else {
                monthTv.setVisibility(View.VISIBLE);
                calendarIv.setVisibility(View.VISIBLE);
                orders.clear();
                dayCounts.clear();
                orders.addAll(resultData.order);
                dayCounts.addAll(resultData.daycount);
                updateMonthTitle(resultData);
                adapter.updateData(true, orders, dayCounts, !hasFilter);
                // Re-arming the scroll listener lets the next scroll to the end trigger onLoadMore
                // again.
                scrollListener.resetLoadingState();
            }
            // The cursor always comes from the last order of the latest response, whether it was a
            // first page or an appended one.
            lastTime=resultData.order.get(resultData.order.size()-1).createtime;
            lastId=resultData.order.get(resultData.order.size()-1).id;

            if(needSum){
                filter_statistics.setText("共"+resultData.daysum.total_number+"笔  收入 ￥"+resultData.daysum.total_amount);
            }
        } else {
            // An empty result on a next page means the end was reached, so loading is finished
            // instead of clearing what is already shown.
            if (!TextUtils.isEmpty(lastTime) && !TextUtils.isEmpty(lastId)) {
                adapter.finishLoading(listRv);
            } else showEmptyState();
        }
    }

    /**
     * Builds picker data from the cached user data. A synthetic all-stores entry (shop_sub_id 0,
     * checked) gets a list made of a "全部收银点" entry followed by every store's cashier points, and
     * that same combined list also fills cashierPointList. Only stores with auth_type 2 are then
     * added after it. Without user data or stores both lists stay empty.
     */
    private void loadStores() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData != null) {
            List<UserInfoBean.UserData.StoreData> source = userData.store_list;
            if (source == null || source.isEmpty()) return;
            storeList.clear();
            UserInfoBean.UserData.StoreData allStore = new UserInfoBean.UserData.StoreData();//全部门店
            allStore.shop_name = "全部门店";
            allStore.shop_sub_id = 0;
            allStore.isChecked = true;//默认
            List<UserInfoBean.UserData.StoreData.CashierPointData> tempCashierPointList = new ArrayList<>();
            UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = new UserInfoBean.UserData.StoreData.CashierPointData();
            cashierPointData.code_id = "";
            cashierPointData.code_name = "全部收银点";
            cashierPointData.isChecked = true;
            tempCashierPointList.add(cashierPointData);
            for (UserInfoBean.UserData.StoreData storeData : source) {
                // Each real store is unchecked so the all-stores entry is the only checked one at
                // start.
                storeData.isChecked = false;
                // The combined list takes points from every store, including stores later left out
                // of storeList for their auth_type.
                tempCashierPointList.addAll(storeData.cashier_point_list);
            }
            cashierPointList.clear();
            cashierPointList.addAll(tempCashierPointList);
            allStore.cashier_point_list = tempCashierPointList;
            storeList.add(allStore);
            for (UserInfoBean.UserData.StoreData storeData : source) {
                if (storeData.auth_type == 2) {
                    storeList.add(storeData);
                }
            }
        }
    }

    /**
     * Compares the year and month of the newest order in the response with the current time, and
     * labels the header 本月 when they match or with the "MM月" form of the order's month otherwise.
     */
    private void updateMonthTitle(TransactionListBean.TransactionListData resultData) {
        List<TransactionListBean.TransactionListData.OrderData> orders = resultData.order;
        TransactionListBean.TransactionListData.CountData countData = resultData.count;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        // createtime is a string of seconds, multiplied by 1000 for Date; a non-numeric value
        // makes Long.valueOf throw.
        long recordTimeStamp = Long.valueOf(orders.get(0).createtime) * 1000;
        long currentTimeStamp = System.currentTimeMillis();
        if (formatter.format(new Date(currentTimeStamp)).equals(formatter.format(new Date(recordTimeStamp))))
            monthTv.setText("本月");
        else {
            formatter = new SimpleDateFormat("MM月");
            monthTv.setText(formatter.format(new Date(recordTimeStamp)));
        }
        updateSummary(countData);
    }

    /**
     * 更新汇总数据
     */
    private void updateSummary(TransactionListBean.TransactionListData.CountData countData) {
        // Null input, as from the empty and error states, is replaced by zero totals so the labels
        // still get formatted values.
        if (countData == null) {
            countData = new TransactionListBean.TransactionListData.CountData();
            countData.day_amount = "0.00";
            countData.day_price = "0.00";
            countData.day_rebate = "0.00";
        }
        // With a time filter, the month header is replaced by a bar with total, service fee,
        // reward and the filter label; without one, the month header returns and the bar is
        // hidden.
        if (hasFilter) {
            monthTv.setVisibility(View.GONE);
            topShowLl.setVisibility(View.VISIBLE);
            totalMoneyTv.setText(String.format("总金额:%s", countData.day_amount));
            serviceMoneyTv.setText(String.format("服务费:%s", countData.day_price));
            subsidyTv.setText(String.format("奖励:%s", countData.day_rebate));
            filterTv.setText(filterLabel);
        } else {
            monthTv.setText("本月");
            monthTv.setVisibility(View.VISIBLE);
            topShowLl.setVisibility(View.GONE);
        }
    }


    private void bindListeners() {
        pointLl.setOnClickListener(this);
        storeLl.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        calendarIv.setOnClickListener(this);
        allPointCb.setOnCheckedChangeListener(this);
        allStoreCb.setOnCheckedChangeListener(this);
        transactionSrl.setOnRefreshListener(this);
    }

    /**
     * The cashier point label starts in the checked colour even though its checkbox starts
     * unchecked.
     */
    private void initTopBar() {
        calendarIv.setVisibility(View.VISIBLE);
        cashierPointTv.setTextColor(getResources().getColor(R.color.colorChecked));
    }

    /**
     * The search button skips the busy guard. Every other click sets clickBusy, which is cleared
     * only by onDialogDismiss or onDismissed. Until then, further clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_transaction_details_btn) {
            startActivity(new Intent(this, SearchActivity.class));
            return;
        } else if (clickBusy) {
            return;
        } else {
            clickBusy = true;
        }
        switch (v.getId()) {
            case R.id.item_calendar_iv:
                showDatePicker();
                break;
            case R.id.store_ll:
                // Flipping the checkbox fires onCheckedChanged, which opens the store picker when
                // it becomes checked.
                allStoreCb.setChecked(!allStoreCb.isChecked());
                break;
            case R.id.point_ll:
                allPointCb.setChecked(!allPointCb.isChecked());
                break;
        }

    }

    /**
     * Checking a box opens the matching picker with type 1 for cashier points or 0 for stores;
     * that type comes back in onItemSelected and onDialogDismiss. Unchecking, as onDialogDismiss
     * does, only recolours the label.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cashier_point_transaction_list_cb:
                if (isChecked) {
                    CashierPointPickerDialog
                            .newInstance(1, cashierPointList)
                            .show(getSupportFragmentManager(), "");
                }
                setCheckedColor(cashierPointTv, isChecked);
                break;
            case R.id.store_transaction_list_cb:
                if (isChecked) {
                    StorePickerDialog
                            .newInstance(0, storeList)
                            .show(getSupportFragmentManager(), "");
                }
                setCheckedColor(storeTv, isChecked);
                break;
        }

    }

    private void setCheckedColor(TextView tv, boolean isChecked) {
        if (isChecked) tv.setTextColor(getResources().getColor(R.color.colorChecked));
        else tv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
    }

    /**
     * Clearing the cursor makes the pull-to-refresh response replace the list rather than extend
     * it.
     */
    @Override
    public void onRefresh() {
        lastTime=null;
        lastId=null;
        loadData();
    }

    /**
     * Two probes run at the header's horizontal centre. The first, at y 5, looks for the child
     * under the header, and that child's content description becomes the month text. The second
     * looks just below the header. If the child there is tagged 2, the header moves up by its
     * overlap. Example: header 40 px high, tagged child top at 30, so translationY is -10; once
     * that top reaches 0 or less the offset returns to 0.
     */
    @Override
    public void onScrolled(RecyclerView v) {
        View customView = v.findChildViewUnder(stickyView.getMeasuredWidth() / 2, 5);
        if (customView != null && customView.getContentDescription() != null) {
            monthTv.setText(customView.getContentDescription());
        }
        View underneathView = v.findChildViewUnder(stickyView.getMeasuredWidth() / 2, stickyView.getMeasuredHeight() + 1);
        if (underneathView != null && underneathView.getTag() != null) {
            // The tag is cast to int, so any child with a non-Integer tag would throw
            // ClassCastException here.
            int tag = (int) underneathView.getTag();
            float dealtY = underneathView.getTop() - stickyView.getMeasuredHeight();
            if (tag == 2) {
                if (underneathView.getTop() > 0) {
                    stickyView.setTranslationY(dealtY);
                } else {
                    stickyView.setTranslationY(0);
                }
            } else {
                stickyView.setTranslationY(0);
            }
        }
    }

    private void hideRefresh() {
        if (transactionSrl != null)
            transactionSrl.setRefreshing(false);
    }

    private void showDatePicker() {
        // pickerType reopens the dialog in the mode chosen last time; the tag names the fragment
        // in the manager.
        NewTimePickerDialog datePickerDialog = NewTimePickerDialog.newInstance(pickerType);
        if (datePickerDialog.isAdded()) {
            datePickerDialog.dismiss();
        } else
            datePickerDialog.show(getSupportFragmentManager(), pickerTag);
    }

    /**
     * The cursor is left as the last response set it, so this request fetches the following page;
     * the footer shows until handleData or an error removes it.
     */
    @Override
    public void onLoadMore() {
        adapter.showLoading(true);
        loadData();
    }

    /**
     * Clears the cursor, then either drops all time filters when both strings are empty or sets
     * one. Type 1 sends day and type 2 sends month, each the start string with dashes removed (so
     * "yyyy-MM-dd" becomes "yyyyMMdd"). Type 0 sends sometime as "start to end" from the two
     * timestamps and shows "start 至 end". The full loading view covers the list during the reload.
     */
    @Override
    public void onTimeSelected(long startStamp, String start, long endStamp, String end, int type) {
        pickerType = type;
        lastId = null;
        lastTime=null;
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            hasFilter = false;
            //清空filter条件
            day = sometime = month = filter = filterLabel = null;
            filterType = 0;
        } else {
            hasFilter = true;
            switch (type) {
                case 1:
                    filter = "day";
                    filterType = 1;
                    filterLabel = start;
                    day = start.replace("-", "");
                    break;
                case 2:
                    filter = "month";
                    filterType = 1;
                    filterLabel = start;
                    month = start.replace("-", "");
                    break;
                case 0:
                    filter = "sometime";
                    filterType = 1;
                    String startTime = CommonUtils.formatTimestamp(startStamp, "yyyy-MM-dd HH:mm");
                    String endTime = CommonUtils.formatTimestamp(endStamp, "yyyy-MM-dd HH:mm");
                    sometime = String.format("%s to %s", startTime, endTime);
                    filterLabel = String.format("%s 至 %s", startTime, endTime);
                    break;
            }
        }
        stateViewHelper.showLoading();
        loadData();
    }

    @Override
    public void onClear() {
        hasFilter = false;
    }

    @Override
    public void onDismissed() {
        clickBusy = false;
    }

    /**
     * Unchecking the matching box fires onCheckedChanged with false; both labels are then set to
     * grey whichever dialog closed.
     */
    @Override
    public void onDialogDismiss(int type) {
        clickBusy = false;
        switch (type) {
            case 0:
                allStoreCb.setChecked(false);
                break;
            case 1:
                allPointCb.setChecked(false);
                break;
        }
        storeTv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
        cashierPointTv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
    }

    /**
     * Type 0 picks a store. A real store gets a fresh cashier point list headed by "全部收银点" plus
     * its own points, while the all-stores entry (id 0) already carries that head entry from
     * loadStores. The first point is then selected, so codeId becomes the head entry's empty id
     * and the cashier filter returns to all. Type 1 picks a single cashier point. Both branches
     * clear the cursor and reload.
     */
    @Override
    public void onItemSelected(int type, Object item, int position) {
        if (type == 0 && item instanceof UserInfoBean.UserData.StoreData) {
            UserInfoBean.UserData.StoreData storeData = (UserInfoBean.UserData.StoreData) item;
            shopSubId = storeData.shop_sub_id;
            cashierPointList.clear();
            if (shopSubId != 0) {
                UserInfoBean.UserData.StoreData.CashierPointData perData = new UserInfoBean.UserData.StoreData.CashierPointData();
                perData.code_id = "";
                perData.code_name = "全部收银点";
                cashierPointList.add(perData);
            }
            cashierPointList.addAll(storeData.cashier_point_list);

            // The bounds check keeps a position outside the list from changing any checked flags.
            if (position >= 0 && position < storeList.size()) {
                for (int i = 0; i < storeList.size(); i++) {
                    if (i == position) storeList.get(i).isChecked = true;
                    else storeList.get(i).isChecked = false;
                }
            }
            if (!cashierPointList.isEmpty()) {
                UserInfoBean.UserData.StoreData.CashierPointData data = cashierPointList.get(0);
                codeId = data.code_id;
                cashierPointTv.setText(data.code_name);
                for (int i = 0; i < cashierPointList.size(); i++) {
                    UserInfoBean.UserData.StoreData.CashierPointData mdata = cashierPointList.get(i);
                    if (i == 0) mdata.isChecked = true;
                    else mdata.isChecked = false;
                }
            }
            storeTv.setText(storeData.shop_name);
            lastId = null;
            lastTime=null;
            loadData();
        }
        if (type == 1 && item instanceof UserInfoBean.UserData.StoreData.CashierPointData) {
            UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = (UserInfoBean.UserData.StoreData.CashierPointData) item;
            codeId = cashierPointData.code_id;
            if (position >= 0 && position < cashierPointList.size()) {
                for (int i = 0; i < cashierPointList.size(); i++) {
                    if (i == position) cashierPointList.get(i).isChecked = true;
                    else cashierPointList.get(i).isChecked = false;
                }
            }
            cashierPointTv.setText(cashierPointData.code_name);
            lastId = null;
            lastTime=null;
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies ScreenActivity's criteria to the request fields, clearing day and sometime
        // before one of them is set from the returned time, then syncs the picker checks and
        // labels and reloads from the first page.
        if (resultCode == requestCodeScreen) {
            TagWhightBean resultBean = data.getParcelableExtra(ScreenActivity.RESULT_EXTRA);
            if (resultBean != null) {
                payType = resultBean.getBackPay_type();
                // Only a non-empty store id replaces shopSubId; otherwise the earlier store choice
                // stays.
                if (resultBean.getBackShop_sub_id() != null && !TextUtils.isEmpty(resultBean.getBackShop_sub_id())) {
                    shopSubId = Integer.parseInt(resultBean.getBackShop_sub_id());
                }
                orderPrice = resultBean.getBackOrder_price();
                fee = resultBean.getBackFee();
                cashierId = resultBean.getBackCashier_id();
                codeId = resultBean.getBackCode_id();
                String time = resultBean.getBack_filter();

                sometime=null;day=null;

                // The totals summary is requested whenever a time value came back, and turned off
                // again below when it is empty.
                needSum=true;

                if (TextUtils.isEmpty(time)) {
                    filter = null;
                    filter_summary.setVisibility(View.GONE);

                    needSum=false;
                } else {
                    // A value containing "to" is a range and is sent as sometime; any other value
                    // is a single date sent as day with its dashes removed. The shown text swaps
                    // "to", or the dashes, for "--".
                    if (time.contains("to")) {
                        filter = "sometime";
                        sometime = time;
                        filter_summary.setVisibility(View.VISIBLE);
                        filter_time.setText(time.replace("to", "--"));
                    } else {
                        filter = "day";
                        day = time.replace("-", "");
                        filter_summary.setVisibility(View.VISIBLE);
                        filter_time.setText(time.replace("-","--"));
                    }
                }


                // Marks only the store whose id equals shopSubId and uses its name as the label;
                // if none matches, all stay unchecked and the label is unchanged.
                if (!storeList.isEmpty()){
                    for (UserInfoBean.UserData.StoreData s:storeList) {
                        s.isChecked=false;
                        if(s.shop_sub_id==shopSubId)
                        {
                            s.isChecked=true;
                            storeTv.setText(""+s.shop_name);
                        }
                    }
                }

                if(!cashierPointList.isEmpty()){
                    for (UserInfoBean.UserData.StoreData.CashierPointData s:cashierPointList) {
                        s.isChecked=false;
                        if(s.code_id.equals(codeId))
                        {
                            s.isChecked=true;
                            cashierPointTv.setText(""+s.code_name);
                        }
                    }
                }
                //查询
                lastTime=null;
                lastId=null;
                loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, since loadData passes this as the tag
        // for each post.
        HttpUtils.getInstance().cancel(this);
    }
}
