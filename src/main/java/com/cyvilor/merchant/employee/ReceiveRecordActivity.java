/*
 * Shows a paged list of payment records for a store or payment point, fetched from
 * /user/userdealorder. Paging uses a cursor: endTime and lastId start empty, loadRecords sends
 * them, and handleData either replaces the list or appends to it, then advances the cursor from
 * the last returned record. Refresh, the date picker, the store dialog and the screen result each
 * reset the cursor, change the filter state and call loadRecords again. Clicks on the point row
 * and the calendar are held back by clickLocked until the dialog or picker reports its dismissal.
 * A sticky month header follows the scroll through onScrolled.
 */
package com.cyvilor.merchant.employee;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.common.ScrollObserverListener;
import com.cyvilor.merchant.employee.adapter.ReceiveRecordAdapter;
import com.cyvilor.merchant.employee.bean.ReceiveRecordBean;
import com.cyvilor.merchant.employee.bean.StaffInfoBean;
import com.cyvilor.merchant.employee.dialog.StoreSelectDialog;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.me.StaffDetailActivity;
import com.cyvilor.merchant.menu.ScreenActivity;
import com.cyvilor.merchant.menu.SearchActivity;
import com.cyvilor.merchant.menu.bean.TagWhightBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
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
 * 收款记录
 */

public class ReceiveRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnLoadMoreListener,
        ScrollObserverListener.ScrollCallback, AbstractSelectDialog.OnSelectListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.store_ll)
    LinearLayout storeLl;
    @BindView(R.id.point_ll)
    LinearLayout pointLl;
    @BindView(R.id.receive_srl)
    SwipeRefreshLayout receiveSrl;
    @BindView(R.id.receive_list)
    RecyclerView receiveRv;
    @BindView(R.id.item_month_tv)
    TextView monthTv;
    @BindView(R.id.item_calendar_iv)
    ImageView calendarIv;
    @BindView(R.id.point_receive_list_tv)
    TextView pointReceiveListTv;
    @BindView(R.id.point_receive_list_cb)
    CheckBox pointReceiveListCb;
    @BindView(R.id.store_receive_list_tv)
    TextView storeReceiveListTv;
    @BindView(R.id.receive_record_top_ll)
    LinearLayout receiveRecordTopLl;
    @BindView(R.id.top_header_sticky_view)
    RelativeLayout topHeaderStickyV;
    @BindView(R.id.receive_record_list_rg)
    LinearLayout receiveRecordListLl;
    @BindView(R.id.search_receive_details_tv)
    TextView searchReceiveDetailsTv;

    /**
     * Set by a point_ll or calendar click. Only onPickerDismissed and onDialogDismiss clear it, and
     * until then further clicks are ignored.
     */
    private boolean clickLocked;
    private ScrollObserverListener scrollListener;
    private LinearLayoutManager layoutManager;
    private ReceiveRecordAdapter adapter;
    private StatusLayoutManager statusView;
    /**
     * Paging cursor that works with lastId. A value of 0 with an empty lastId means the next load
     * is a first page. Otherwise it holds the createtime of the last record shown and is sent as
     * start_time.
     */
    private long endTime;
    /**
     * Id of the last record shown, sent as firstid; an empty value also marks the next load as a
     * first page.
     */
    private String lastId;
    /**
     * Payment point sent as paycode. It is set from staff info, the store dialog or the screen
     * result, and is used to mark the matching storeList entry as checked.
     */
    private String codeId;
    private String shopSubId;
    private String role;
    /**
     * Read from the intent, with -1 when the extra is absent; a value of 2 or 3 makes loadRecords
     * send role manager.
     */
    private int roleType;
    private String roleId;
    private String pickTimeTag = "tag_pick_time";
    private List<ReceiveRecordBean.ReceiveData.StoreListData> storeList = new ArrayList<>();
    private List<ReceiveRecordBean.ReceiveData.UserInfoData> userList = new ArrayList<>();
    /**
     * Used as the request code for ScreenActivity; onActivityResult acts only when the returned
     * result code equals this same value, 100.
     */
    private int screenRequestCode = 100;
    private String payType;
    private String orderPrice;
    private String fee;
    /**
     * Null means no time filter. A value containing "day" sends timeRange under the day key, and
     * any other value sends it under sometime.
     */
    private String filter;
    /**
     * Holds either a "start to end" range or a single day, depending on filter.
     */
    private String timeRange;
    private List<ReceiveRecordBean.ReceiveData.RoleDayCount> dayCounts = new ArrayList<>();
    private StaffInfoBean.StaffInfoData staffInfo;
    private boolean hideAction;//是否隐藏筛选菜单

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_record;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, home included, so each selection is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_commit:
                // Opens the filter screen; its choices come back in onActivityResult.
                Intent screenIntent = new Intent(this, ScreenActivity.class);
                screenIntent.putExtra("from_recordacitivity", 0);
                startActivityForResult(screenIntent, screenRequestCode);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the activity is opened with the isFromDetail extra, the filter action is left out
        // of the menu entirely.
        if (!hideAction) {
            getMenuInflater().inflate(R.menu.menu_add_store, menu);
            final MenuItem item = menu.findItem(R.id.action_commit);
            item.setTitle(R.string.text_choose);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void hideFilters(boolean hide) {
        // This method only hides views; a false value leaves them as the layout set them.
        if (hide) {
            storeLl.setVisibility(View.GONE);
            pointLl.setVisibility(View.GONE);
            searchReceiveDetailsTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Reads the role id, role type, sub-store id and the flag that hides filters; missing
        // extras leave null, -1 and false.
        Intent intent = getIntent();
        if (intent != null) {
            roleId = intent.getStringExtra(StaffDetailActivity.cashierIdKey);
            roleType = intent.getIntExtra(StaffDetailActivity.forReceiveTypeKey, -1);
            shopSubId = intent.getStringExtra(StaffDetailActivity.shopSubIdKey);
            hideAction = intent.getBooleanExtra(StaffDetailActivity.isFromDetailKey, false);
        }
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        staffInfo = getIntent().getParcelableExtra("staff_info");
        LoginBean.LoginData mLoginBean = BaseApplication.getInstance().getLoginData();
        if (mLoginBean != null) {
            role = mLoginBean.role;

            // Managers and accountants are bound to the store in staff_info. Other roles get both
            // store and payment point from onduty_code, which also supplies codeId. Either branch
            // replaces any shopSubId already set.
            if ("manager".equals(role) || "accountant".equals(role)) {
                if (staffInfo != null) {
                    storeReceiveListTv.setText(staffInfo.shop_name);
                    shopSubId = staffInfo.shop_sub_id;
                }
            } else {

                if (staffInfo != null && staffInfo.onduty_code != null) {
                    storeReceiveListTv.setText(staffInfo.onduty_code.shop_name);
                    pointReceiveListTv.setText(staffInfo.onduty_code.code_name);
                    codeId = staffInfo.onduty_code.code_id;
                    shopSubId = staffInfo.onduty_code.shop_sub_id;
                }
            }
        }
        initRecycler();

        // Wraps the list with loading, empty and error states. Tapping the error view retries the
        // request, which is a first page because the error view is shown only when the cursor is
        // empty.
        statusView = new StatusLayoutManager.StatusLayoutManagerBuilder(receiveRv)
                .setEmptyText("还没有记录哦，去其它地方看看吧")
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        super.onErrorClick(v);
                        loadRecords();
                    }
                })
                .build();
        // Loading stays visible until the first response, where onSuccess calls restore.
        statusView.showLoading();

        bindListeners();
        loadRecords();
        hideFilters(hideAction);
    }

    /**
     * Builds the request from the current cursor and filter fields and posts it; fields still null
     * are put into the map as null.
     */
    private void loadRecords() {
        Map<String, Object> map = new HashMap<>();
        map.put("paycode", codeId);
        map.put("shop_sub_id", shopSubId);
        map.put("start_time", endTime);
        map.put("firstid", lastId);
        // Detail mode asks for the cashier view. A roleType of 2 or 3 then overwrites role with
        // manager, while cashier stays 1.
        if (hideAction) {
            map.put("cashier", 1);
            map.put("role", "cashier");
        }
        if (2 == roleType || 3 == roleType) {
            map.put("role", "manager");
        }
        map.put("role_id", roleId);
        map.put("pay_type", payType);
        map.put("order_price", orderPrice);
        map.put("fee", fee);
        map.put("filter", filter);
        // Chooses the key for the time value. An empty filter, or one without "day", sends
        // timeRange as sometime; for example, filter "day" sends it under day instead.
        if (TextUtils.isEmpty(filter)) {
            //表示不需要筛选
            map.put("sometime", timeRange);
        } else {
            if (filter.contains("day")) {
                map.put("day", timeRange);
            } else {
                map.put("sometime", timeRange);
            }
        }
        HttpUtils.getInstance().post("/user/userdealorder", map, this, new JsonCallback<ReceiveRecordBean>(ReceiveRecordBean.class) {
            @Override
            public void onSuccess(Response<ReceiveRecordBean> response) {
                // restore clears the loading state before the branches below may show the empty
                // state again.
                statusView.restore();
                stopRefreshing();
                ReceiveRecordBean body = response.body();
                // A null body is treated as no records and also hides the sticky month header.
                if (body == null) {
                    statusView.showEmpty();
                    topHeaderStickyV.setVisibility(View.GONE);
                    showEmpty();
                } else {
                    // A false result shows the server message; the list and cursor stay
                    // unchanged, and a failed next page only ends loading.
                    if (!body.result) {
                        Toast.makeText(ReceiveRecordActivity.this, response.body().msg, Toast.LENGTH_SHORT).show();
                        if (endTime != 0 && !TextUtils.isEmpty(lastId)) {
                            stopLoadMore();
                        }
                    } else {
                        handleData(body.data);
                    }
                }
            }

            @Override
            public void onError(Response<ReceiveRecordBean> response) {
                super.onError(response);
                stopRefreshing();
                // A failed next page only removes the footer and keeps the list, while a failed
                // first page replaces the list with the error view.
                if (endTime != 0 && !TextUtils.isEmpty(lastId)) {
                    stopLoadMore();
                } else {
                    showNetworkError();
                }
            }
        });
    }

    private void handleData(ReceiveRecordBean.ReceiveData data) {
        // All work is skipped once isDestroyed is set, because a response may arrive after the
        // screen is gone.
        if (!isDestroyed) {
            if (data != null) {
                //门店列表
                storeList = data.store_list;
                if (storeList != null) {
                    for (ReceiveRecordBean.ReceiveData.StoreListData storeListData : storeList) {
                        storeListData.isChecked = false;
                        if (storeListData.code_id.equals(codeId)) {
                            storeListData.isChecked = true;
                        }
                    }
                }
            }
            if (data != null && data.user_info != null && data.user_info.size() > 0) {
                // On a first page the lists are cleared and refilled, the month label is taken
                // from the first record, and the adapter replaces its contents. On later pages the
                // loading footer is dropped and only the new records are appended.
                if (endTime == 0 || TextUtils.isEmpty(lastId)) {
                    userList.clear();
                    dayCounts.clear();
                    userList.addAll(data.user_info);
                    dayCounts.addAll(data.daycount);
                    updateMonthLabel(userList);
                    monthTv.setVisibility(View.VISIBLE);
                    calendarIv.setVisibility(View.VISIBLE);
                    adapter.updateData(true, userList, dayCounts);
                    scrollListener.resetLoadingState();
                } else {
                    adapter.removeLoadingFooter();
                    adapter.updateData(false, data.user_info, data.daycount);
                    scrollListener.resetLoadingState();
                }
                // Moves the cursor to the last record of this page. For example, 20 records give
                // lastIndex 19, and that record's createtime and id become endTime and lastId.
                int lastIndex = data.user_info.size() - 1;
                endTime = data.user_info.get(lastIndex).createtime;
                lastId = data.user_info.get(lastIndex).id;
                LogUtils.infoWithCaller("mLastId = " + lastId + " mEndTime = " + endTime + " itemSize = " + lastIndex);
            } else {
                // An empty next page only stops the footer; an empty first page shows the empty
                // state.
                if (endTime != 0 && !TextUtils.isEmpty(lastId)) {
                    adapter.stopLoading(receiveRv);
                } else {
                    showEmpty();
                }
            }
        }
    }

    /**
     * createtime is in seconds, hence the multiplication by 1000. If the first record falls in the
     * current year and month the label reads 本月; otherwise it shows just that record's month, such
     * as 03月.
     */
    private void updateMonthLabel(List<ReceiveRecordBean.ReceiveData.UserInfoData> userList) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        long time = userList.get(0).createtime * 1000L;
        long nowTime = System.currentTimeMillis();
        if (sdf.format(new Date(nowTime)).equals(sdf.format(new Date(time)))) {
            monthTv.setText("本月");
        } else {
            sdf = new SimpleDateFormat("MM月");
            monthTv.setText(sdf.format(new Date(time)));
        }
    }

    private void stopRefreshing() {
        if (receiveSrl != null) {
            receiveSrl.setRefreshing(false);
        }
    }

    /**
     * Used when a next page fails: it drops the footer and resets the scroll listener's loading
     * state.
     */
    private void stopLoadMore() {
        adapter.removeLoadingFooter();
        scrollListener.resetLoadingState();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so the title is set after the current message runs, which overrides any title set
        // synchronously by super.setupToolbar.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("收款记录");
            }
        });
    }

    private void bindListeners() {
        pointLl.setOnClickListener(this);
        calendarIv.setOnClickListener(this);
        receiveSrl.setOnRefreshListener(this);
        scrollListener.setScrollCallback(this);
        searchReceiveDetailsTv.setOnClickListener(this);
        pointReceiveListCb.setOnCheckedChangeListener(this);
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        // The scroll listener watches the layout manager and reports both scrolling, to
        // onScrolled, and reaching the end, to onLoadMore.
        scrollListener = new ScrollObserverListener(layoutManager);
        receiveRv.setLayoutManager(layoutManager);
        scrollListener.setScrollCallback(this);
        scrollListener.setOnLoadMoreListener(this);
        receiveRv.addOnScrollListener(scrollListener);
        // The adapter is given the same userList and dayCounts objects that handleData clears and
        // refills.
        adapter = new ReceiveRecordAdapter(this, userList, dayCounts);
        receiveRv.setAdapter(adapter);
    }

    private void showNetworkError() {
        // The month label and calendar are hidden because no records are shown to describe.
        monthTv.setVisibility(View.GONE);
        calendarIv.setVisibility(View.GONE);
        stopRefreshing();
        statusView.showError();
    }

    private void showEmpty() {
        monthTv.setVisibility(View.GONE);
        calendarIv.setVisibility(View.GONE);
        statusView.showEmpty();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView) {
        // Samples the child at half the header width and 5 px below the list top, and shows that
        // child's content description as the month label.
        View currentTag = recyclerView.findChildViewUnder(topHeaderStickyV.getMeasuredWidth() / 2, 5);
        if (currentTag != null && currentTag.getContentDescription() != null) {
            monthTv.setText(currentTag.getContentDescription());
        }
        // Then samples the child just below the sticky header. A child tagged 2 whose top is still
        // positive pushes the header up by the overlap: for example, a header height of 100 and a
        // child top of 40 give a translation of -60. Every other case resets the translation to 0.
        View view = recyclerView.findChildViewUnder(topHeaderStickyV.getMeasuredWidth() / 2, topHeaderStickyV.getMeasuredHeight() + 2);
        if (view != null && view.getTag() != null) {
            int tag = (int) view.getTag();
            int dealtY = view.getTop() - topHeaderStickyV.getMeasuredHeight();
            if (tag == 2) {
                if (view.getTop() > 0) {
                    topHeaderStickyV.setTranslationY(dealtY);
                } else {
                    topHeaderStickyV.setTranslationY(0);
                }
            } else {
                topHeaderStickyV.setTranslationY(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Search opens without checking or taking the click lock.
        if (v.getId() == R.id.search_receive_details_tv) {
            startActivity(new Intent(this, SearchActivity.class));
            return;
        }
        // Ignores point and calendar clicks while the dialog or picker from an earlier click has
        // not yet reported dismissal.
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        switch (v.getId()) {
            case R.id.point_ll:
                // Toggling the box fires onCheckedChanged, which opens the store dialog when the
                // box becomes checked.
                pointReceiveListCb.setChecked(!pointReceiveListCb.isChecked());
                break;
            case R.id.item_calendar_iv:
                // The range comes back through onTimeSelected; onPickerDismissed unlocks clicks.
                TimePickerDialog.newInstance(null, true, buildPickerConfig(), true).show(getSupportFragmentManager(), pickTimeTag);
                break;
            case R.id.search_receive_details_tv:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * Opens at now and allows picking from one year back up to the end of today.
     */
    private PickerConfig buildPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.cyclic = true;
        pickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        pickerConfig.mMaxCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(false));
        // The lower bound is one year back. 1000*60*60*24 is 86,400,000 ms per day, and the 365L
        // factor turns the product into a long of 31,536,000,000 ms.
        pickerConfig.mMinCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(false) - 1000 * 60 * 60 * 24 * 365L);
        pickerConfig.mType = Type.ALL;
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.point_receive_list_cb:
                if (isChecked) {
                    // With no stores loaded, no dialog opens: the box is unchecked again and
                    // clicks are unlocked.
                    if (storeList == null || storeList.size() <= 0) {
                        pointReceiveListCb.setChecked(false);
                        clickLocked = false;
                        break;
                    }
                    // The store list is handed to the dialog; a choice arrives in onItemSelected
                    // and the dismissal in onDialogDismiss.
                    StoreSelectDialog.newInstance((ArrayList) storeList).show(getSupportFragmentManager(), "");
                }
                // Highlights the point label while the box is checked and greys it again when
                // unchecked.
                setCheckedColor(pointReceiveListTv, isChecked);
                break;
        }
    }

    private void setCheckedColor(TextView textView, boolean isChecked) {
        if (isChecked) {
            textView.setTextColor(getResources().getColor(R.color.colorChecked));
        } else {
            textView.setTextColor(getResources().getColor(R.color.colorCommonGrey));
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the response replace the list instead of appending to it.
        endTime = 0;
        lastId = null;
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests for this activity, the same object loadRecords passes to post.
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    public void onLoadMore() {
        // Shows the loading footer, then requests the page after the current cursor.
        adapter.setLoading(true);
        loadRecords();
    }

    @Override
    public void onTimeSelected(long startTime, String stringStart, long endTime, String stringEnd) {
        // The endTime parameter shadows the field, so the field is reached through this; only the
        // picked times' strings are used. If either string is empty, the cursor is cleared but
        // nothing reloads.
        this.endTime = 0;
        this.lastId = null;
        if (!TextUtils.isEmpty(stringStart) && !TextUtils.isEmpty(stringEnd)) {
            // Builds a range such as "A to B", the form onActivityResult also recognises by its
            // "to".
            timeRange = String.format("%s to %s", stringStart, stringEnd);
            filter = "sometime";
            statusView.showLoading();
            loadRecords();
        }
    }

    @Override
    public void onPickerDismissed() {
        clickLocked = false;
    }

    @Override
    public void onDialogDismiss(int selectMode) {
        clickLocked = false;
        // Unchecking the box also fires onCheckedChanged with false, which greys the label as
        // well.
        pointReceiveListCb.setChecked(false);
        pointReceiveListTv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
    }

    @Override
    public void onItemSelected(int selectMode, Object data, int lastPosition) {
        // The cursor is reset even when data is not a store entry, in which case nothing reloads.
        endTime = 0;
        lastId = null;
        if (data == null || !(data instanceof ReceiveRecordBean.ReceiveData.StoreListData)) {
            return;
        }
        ReceiveRecordBean.ReceiveData.StoreListData listData = (ReceiveRecordBean.ReceiveData.StoreListData) data;
        codeId = listData.code_id;
        // Marks the chosen position checked and every other entry unchecked, but only when
        // lastPosition lies within storeList.
        if (lastPosition >= 0 && lastPosition < storeList.size()) {
            for (int i = 0; i < storeList.size(); i++) {
                if (i == lastPosition) {
                    storeList.get(i).isChecked = true;
                } else {
                    storeList.get(i).isChecked = false;
                }
            }
        }
        pointReceiveListTv.setText(listData.code_name);
        loadRecords();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the returned result code equals 100.
        if (resultCode == screenRequestCode) {
            TagWhightBean tagBean = data.getParcelableExtra(ScreenActivity.RESULT_EXTRA);
            if (tagBean != null) {
                // Every filter field is replaced from the screen result, including shopSubId and
                // codeId.
                payType = tagBean.getBackPay_type();
                shopSubId = tagBean.getBackShop_sub_id();
                orderPrice = tagBean.getBackOrder_price();
                fee = tagBean.getBackFee();
                codeId = tagBean.getBackCode_id();
                String backFilter = tagBean.getBack_filter();
                //表示不需要筛选
                if (TextUtils.isEmpty(backFilter)) {
                    filter = null;
                } else {
                    // A value containing "to" is treated as a range and sent as sometime; any
                    // other value is treated as a single day.
                    if (backFilter.contains("to")) {
                        filter = "sometime";
                        timeRange = backFilter;
                    } else {
                        filter = "day";
                        timeRange = backFilter;
                    }
                }
                // Re-marks the store whose code_id matches the new codeId and shows its name on
                // the point label.
                if (storeList != null && !storeList.isEmpty()) {
                    for (int i = 0; i < storeList.size(); i++) {
                        storeList.get(i).isChecked = false;
                        if (storeList.get(i).code_id.equals(codeId)) {
                            storeList.get(i).isChecked = true;
                            pointReceiveListTv.setText("" + storeList.get(i).code_name);
                        }
                    }
                }
                // Clearing the cursor makes the filtered result replace the list.
                this.endTime = 0;
                this.lastId = null;
                loadRecords();
            }
        }
    }

}
