/*
 * Shows a merchant's reconciliation totals for a chosen time range, store and cashier point: one
 * set of overall figures plus a WeChat card and an Alipay card. Each of the three filter rows
 * toggles a checkbox. Checking one box unchecks the other two and opens its picker, and the picker
 * reports back through onItemSelected or onTimeSelected, while its dismiss callback unchecks the
 * box again. Each filter choice is stored in startTime/endTime, shopSubId or codeId, and then
 * resetAndQuery posts those fields to /user/dealbill and binds the response into the views. The
 * store and cashier-point option lists are built from the application's user data at start and
 * rebuilt whenever a store is picked.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.adapter.ReconciliationAdapter;
import com.cyvilor.merchant.menu.bean.NewReconciliationBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.CashierPointPickerDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.ReconciliationPickerDialog;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the listener for its clicks, its checkbox changes and the callbacks of
 * the store, cashier-point and time pickers, so every filter interaction comes back through this
 * one instance and its fields.
 */
public class ReconciliationActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnLoadMoreListener, AbstractSelectDialog.OnSelectListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Store filter row, label and checkbox. Tapping the row flips the checkbox, and the label
     * shows the chosen store's shop_name.
     */
    @BindView(R.id.store_ll)
    LinearLayout storeLl;
    @BindView(R.id.store_tv)
    TextView storeTv;
    @BindView(R.id.store_cb)
    CheckBox storeCb;
    /**
     * Cashier-point filter row, label and checkbox. A store pick also rewrites this label, setting
     * it to the first entry of the rebuilt cashier list.
     */
    @BindView(R.id.receipt_point_ll)
    LinearLayout receiptPointLl;
    @BindView(R.id.receipt_point_tv)
    TextView receiptPointTv;
    @BindView(R.id.receipt_point_cb)
    CheckBox receiptPointCb;
    /**
     * Time filter row, bound to R.id.date_ll. Its label shows the start and end on two lines.
     */
    @BindView(R.id.date_ll)
    LinearLayout timeLl;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.time_cb)
    CheckBox timeCb;
    @BindView(R.id.balance_money)
    TextView balanceMoney;
    @BindView(R.id.marking_problem)
    ImageView marking_problem;
    @BindView(R.id.cancle_problem)
    ImageView cancle_problem;
    @BindView(R.id.balance_spc_money)
    TextView balanceSpcMoney;
    @BindView(R.id.trade_detail)
    LinearLayout tradeDetail;
    @BindView(R.id.total_pay_count)
    LinearLayout totalPayCount;
    @BindView(R.id.card_head)
    RelativeLayout cardHead;
    @BindView(R.id.wechat_title)
    LinearLayout wechatTitle;
    @BindView(R.id.card_item_content)
    LinearLayout cardItemContent;
    @BindView(R.id.money_order)
    TextView moneyOrder;
    @BindView(R.id.money_server)
    TextView moneyServer;
    @BindView(R.id.money_marking)
    TextView moneyMarking;
    @BindView(R.id.money_pay_count)
    TextView moneyPayCount;
    @BindView(R.id.money_cancle)
    TextView moneyCancle;
    /**
     * Help icon next to the balance. Tapping it opens a one-button explanation dialog, as the two
     * other help icons do.
     */
    @BindView(R.id.recon_problem)
    ImageView recon_problem;

    private ReconciliationAdapter adapter;
    /**
     * Reset to 0 by onRefresh and by resetAndQuery before each new query.
     */
    public double totalAmount;

    /**
     * Sent together as "startTime to endTime". At start they are set by
     * CommonUtils.formatDateTime, and later they are taken verbatim from the time picker.
     */
    private String startTime;
    private String endTime;
    /**
     * 0 stands for the all-stores entry, and queryReconciliation sends it as null.
     */
    private int shopSubId;
    /**
     * Null until a store or cashier point is picked. An empty string stands for the
     * all-cashier-points entry.
     */
    private String codeId;
    private String lastQuery;

    /**
     * These views and the four below sit inside the two included cards. Both cards reuse the same
     * child ids, so initWechatAndAlipayCards looks them up under each card's container rather than
     * by id at activity level.
     */
    private TextView wechatOrderMoney;
    private TextView wechatServerMoney;
    private TextView wechatMarkingMoney;
    private TextView wechatBalanceMoney;

    private TextView aliOrderMoney;
    private TextView aliServerMoney;
    private TextView aliMarkingMoney;
    private TextView aliBalanceMoney;

    /**
     * Options for the store picker: an all-stores entry at index 0, then the stores with auth_type
     * of at least 1. isChecked marks the current choice.
     */
    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * Options for the cashier-point picker. The list is rebuilt from the selected store, so its
     * contents change with each store pick.
     */
    private List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_reconciliation;
    }

    /**
     * The steps run in order. The card views must be found before any response is bound, and
     * initTimeRange must set startTime and endTime before queryReconciliation reads them into the
     * request.
     */
    @Override
    protected void initView() {
        timeLl.setOnClickListener(this);
        storeLl.setOnClickListener(this);
        receiptPointLl.setOnClickListener(this);
        timeCb.setOnCheckedChangeListener(this);
        storeCb.setOnCheckedChangeListener(this);
        receiptPointCb.setOnCheckedChangeListener(this);
        recon_problem.setOnClickListener(this);
        marking_problem.setOnClickListener(this);
        cancle_problem.setOnClickListener(this);

        initWechatAndAlipayCards();
        initTimeRange();
        initStoreData();
        // The first load uses the default filters: today's range, shopSubId 0 and a null codeId.
        queryReconciliation();

    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posting defers setTitle until after super.setupToolbar and the rest of the current setup
        // have run.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("对账");
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Both cards use the same layout. The container is found first and its children are searched
     * within it, which gives each card its own four money fields for bindReconciliationData.
     */
    private void initWechatAndAlipayCards() {
        View wechatCard = findViewById(R.id.wechat_card);

        ImageView wechatIcon = wechatCard.findViewById(R.id.wechat_img);
        wechatIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_wechat));

        TextView wechatTitle = wechatCard.findViewById(R.id.wechat_0r_ali_card_title);
        wechatTitle.setText("微信");

        wechatOrderMoney = wechatCard.findViewById(R.id.money_order_wechat_or_ali);
        wechatServerMoney = wechatCard.findViewById(R.id.money_server_wechat_ali);
        wechatMarkingMoney = wechatCard.findViewById(R.id.money_marking_wechat_or_ali);
        wechatBalanceMoney = wechatCard.findViewById(R.id.balace_money_wechat_or_ali);

        View alpayCard = findViewById(R.id.alpay_card);
        ImageView alipayIcon = alpayCard.findViewById(R.id.wechat_img);
        alipayIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_alipay));
        TextView alpayTitle = alpayCard.findViewById(R.id.wechat_0r_ali_card_title);
        alpayTitle.setText("支付宝");

        aliOrderMoney = alpayCard.findViewById(R.id.money_order_wechat_or_ali);
        aliServerMoney = alpayCard.findViewById(R.id.money_server_wechat_ali);
        aliMarkingMoney = alpayCard.findViewById(R.id.money_marking_wechat_or_ali);
        aliBalanceMoney = alpayCard.findViewById(R.id.balace_money_wechat_or_ali);
    }

    /**
     * 初始化筛选的默认时间范围
     */
    private void initTimeRange() {
        // The true and false calls give today's two boundaries. Only the first 11 characters of
        // each formatted string go into the label, and a shorter string would throw
        // StringIndexOutOfBoundsException.
        startTime = CommonUtils.formatDateTime(CommonUtils.getTodayBoundaryMillis(true));
        endTime = CommonUtils.formatDateTime(CommonUtils.getTodayBoundaryMillis(false));
        timeTv.setText(startTime.substring(0, 11) + "\n" + endTime.substring(0, 11));
    }

    /**
     * Row clicks only flip the matching checkbox, and the real work happens in onCheckedChanged.
     * Each of the three help icons shows a fixed message in a dialog that can also be closed by
     * tapping outside.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_ll:
                timeCb.setChecked(!timeCb.isChecked());
                break;
            case R.id.recon_problem:
                new CommonDialog.Builder(this)
                        .message("结算金额=订单金额-服务费")
                        .outsideCancelable(true)
                        .positiveBtnString("好的,我知道了")
                        .show();
                break;
            case R.id.marking_problem:
                new CommonDialog.Builder(this)
                        .message("根据门店交易金额、笔数随机奖励，筛选仍按门店统计")
                        .outsideCancelable(true)
                        .positiveBtnString("好的,我知道了")
                        .show();
                break;
            case R.id.cancle_problem:
                new CommonDialog.Builder(this)
                        .message("扣除手续费笔数:用户支付超过5笔,或超过300元的订单笔数")
                        .outsideCancelable(true)
                        .positiveBtnString("好的,我知道了")
                        .show();
                break;
            case R.id.store_ll:
                storeCb.setChecked(!storeCb.isChecked());
                break;
            case R.id.receipt_point_ll:
                receiptPointCb.setChecked(!receiptPointCb.isChecked());
                break;
        }
    }

    /**
     * At most one filter box stays checked. Checking one box sets the other two to false, which
     * re-enters this method with isChecked false and only greys their labels. The dismiss
     * callbacks uncheck the box when its picker closes.
     */
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        switch (btn.getId()) {
            case R.id.receipt_point_cb:
                if (isChecked) {
                    storeCb.setChecked(false);
                    timeCb.setChecked(false);
                    // requestCode 1 routes the picker's results to the cashier branch of
                    // onItemSelected and onDialogDismiss. The cast holds because the field is
                    // created as an ArrayList.
                    CashierPointPickerDialog.newInstance(1, (ArrayList<UserInfoBean.UserData.StoreData.CashierPointData>) cashierPointList)
                            .show(getSupportFragmentManager(), "");
                }
                setCheckedTextColor(receiptPointTv, isChecked);
                break;
            case R.id.store_cb:
                if (isChecked) {
                    timeCb.setChecked(false);
                    receiptPointCb.setChecked(false);
                    // requestCode 0 marks store results in onItemSelected and onDialogDismiss.
                    StorePickerDialog.newInstance(0, (ArrayList<UserInfoBean.UserData.StoreData>) storeList)
                            .show(getSupportFragmentManager(), "");
                }
                setCheckedTextColor(storeTv, isChecked);
                break;
            case R.id.time_cb:
                if (isChecked) {
                    showTimePicker();
                    storeCb.setChecked(false);
                    receiptPointCb.setChecked(false);
                }
                setCheckedTextColor(timeTv, isChecked);
                break;
        }
    }

    /**
     * The dialog already registered under "tag_pick_time" is reused, and show is skipped while it
     * is added, so toggling the box quickly does not stack two time pickers.
     */
    private void showTimePicker() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (dialog == null) {
            dialog = ReconciliationPickerDialog.newInstance(createPickerConfig());
        }
        if (!dialog.isAdded()) {
            ((ReconciliationPickerDialog) dialog).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    /**
     * The wheel opens at the end of today and allows values from 365 days before that point up to
     * the current moment.
     */
    public PickerConfig createPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        long currentMe = CommonUtils.getTodayBoundaryMillis(false);
        config.mCurrentCalendar = new WheelCalendar(currentMe);
        config.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        // The product 365*24*60*60 = 31,536,000 still fits in an int. Multiplying by 1000L turns
        // it into the long 31,536,000,000 ms before the subtraction.
        config.mMinCalendar = new WheelCalendar(currentMe - 365 * 24 * 60 * 60 * 1000L);

        config.mType = Type.ALL;
        config.mWheelTVSize = 18;
        config.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.colorCommonGrey);
        config.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.colorPrimary);
        config.mYear = "年";
        config.mMonth = "月";
        config.mDay = "日";
        config.mHour = "时";
        config.mMinute = "分";
        return config;
    }

    private void setCheckedTextColor(TextView tvCurrent, boolean isSelected) {
        if (isSelected) {
            tvCurrent.setTextColor(ContextCompat.getColor(this, R.color.colorChecked));
        } else {
            tvCurrent.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey));
        }
    }

    /**
     * A range replaces the filter and triggers a reload only when both strings are non-empty.
     * Otherwise the label shows the raw strings and the earlier startTime and endTime stay in
     * force for queries.
     */
    @Override
    public void onTimeSelected(long startTimestamp, String startTimeStr, long endTimestamp, String endTimeStr) {
        if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
            startTime = startTimeStr;
            endTime = endTimeStr;
            // Same 11-character truncation as initTimeRange, so the picker's strings must be at
            // least that long.
            timeTv.setText(startTimeStr.substring(0, 11) + "\n" + endTimeStr.substring(0, 11));
            resetAndQuery();
            LogUtils.info("devlog", "start time: " + startTimeStr + ", end time: " + endTimeStr);
        } else {
            timeTv.setText(startTimeStr + "\n" + endTimeStr);
        }
    }

    @Override
    public void onPickerDismissed() {
        // Unchecking returns the time label to grey through onCheckedChanged.
        timeCb.setChecked(false);
    }

    @Override
    public void onRefresh() {
        // Performs the same steps as resetAndQuery.
        lastQuery = null;
        totalAmount = 0;
        queryReconciliation();
    }

    @Override
    public void onLoadMore() {
        // Flags the adapter as loading, then reissues the query with the current filters.
        adapter.setLoadingMore(true);
        queryReconciliation();
    }

    /**
     * Called after every filter change. It clears lastQuery and totalAmount before the new query
     * goes out.
     */
    private void resetAndQuery() {
        lastQuery = null;
        totalAmount = 0;
        queryReconciliation();
    }

    /**
     * 查询对账数据
     */
    private void queryReconciliation() {
        Map<String, Object> param = new HashMap<>();

        // A store id of 0 goes out as null. code_id may be null (nothing picked yet) or empty (all
        // cashier points).
        param.put("shop_sub_id", shopSubId == 0 ? null : shopSubId);
        param.put("code_id", codeId);
        param.put("filter", "sometime");
        // The range is sent as a single string under the key that "filter" names. For example,
        // startTime A and endTime B send "A to B".
        param.put("sometime", startTime + " to " + endTime);

        // This activity is passed with the request, and the same object is later given to
        // HttpUtils.cancel in onDestroy.
        HttpUtils.getInstance().post("/user/dealbill", param, this, new JsonCallback<NewReconciliationBean>(NewReconciliationBean.class) {
            @Override
            public void onSuccess(Response<NewReconciliationBean> response) {
                // Responses that arrive after destruction are dropped before any view is touched.
                if (isDestroyed)
                    return;
                NewReconciliationBean entity = response.body();
                // For a null body, showContent is not called and nothing is bound.
                if (entity != null) {
                    if (entity.result) {
                        NewReconciliationBean.ReconciliationData data = entity.data;
                        // bindReconciliationData reads all three sections, so a response missing
                        // any one of them keeps the figures already on screen.
                        if (data.ali == null || data.count == null || data.wx == null) {
                            // The loading panel gives way to the content on every non-null
                            // response, whether or not data is bound.
                            showContent();
                            return;
                        }
                        showContent();
                        bindReconciliationData(data);
                    } else {
                        showContent();
                        // When result is false, the server's msg is shown as a toast.
                        Toast.makeText(ReconciliationActivity.this, entity.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<NewReconciliationBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    if (response != null) {
                        CommonUtils.showToast(ReconciliationActivity.this, "" + response.message());
                    }
                }
            }
        });
    }

    /**
     * 初始化门店数据
     */
    private void initStoreData() {
        // Builds both picker lists from the logged-in user's data. If there is no user, or the
        // store list is null or empty, the method returns and both lists stay empty.
        UserInfoBean.UserData userInfo = BaseApplication.getInstance().getUserData();
        if (userInfo != null) {
            List<UserInfoBean.UserData.StoreData> storeData = userInfo.store_list;
            if (storeData == null || storeData.isEmpty()) {
                return;
            }
            // 移除 auth_type 小于 1 的门店
            for (int i = 0; i < storeData.size(); i++) {
                if (storeData.get(i).auth_type < 1) {
                    storeData.remove(i);
                    i--;
                }
            }
            storeList.clear();

            // Placeholder store at index 0 with shop_sub_id 0, which queryReconciliation treats as
            // no store filter. It starts checked, which matches the initial shopSubId of 0.
            UserInfoBean.UserData.StoreData allStore = new UserInfoBean.UserData.StoreData();
            allStore.shop_name = "全部门店";
            allStore.shop_sub_id = 0;
            allStore.isChecked = true;

            // The all-stores entry's cashier list holds an all-points placeholder with an empty
            // code_id, followed by every remaining store's cashier points, so choosing all stores
            // offers every point.
            List<UserInfoBean.UserData.StoreData.CashierPointData> allCashierPoint = new ArrayList<>();
            UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = new UserInfoBean.UserData.StoreData.CashierPointData();
            cashierPointData.code_id = "";
            cashierPointData.code_name = "全部收银点";
            cashierPointData.isChecked = true;
            allCashierPoint.add(cashierPointData);

            for (UserInfoBean.UserData.StoreData store : storeData) {
                store.isChecked = false;
                allCashierPoint.addAll(store.cashier_point_list);
            }
            cashierPointList.clear();
            // cashierPointList is a different list from allCashierPoint but holds the same element
            // objects, so isChecked changes made through one show in the other.
            cashierPointList.addAll(allCashierPoint);

            allStore.cashier_point_list = allCashierPoint;
            storeList.add(allStore);
            storeList.addAll(storeData);
        }
    }

    @Override
    public void onDialogDismiss(int requestCode) {
        // 0 is the store picker and 1 the cashier-point picker, matching the newInstance calls in
        // onCheckedChanged.
        if (requestCode == 0) {
            storeCb.setChecked(false);
        } else if (requestCode == 1) {
            receiptPointCb.setChecked(false);
        }
    }

    @Override
    public void onItemSelected(int requestCode, Object selectedItem, int position) {
        if (requestCode == 0 && selectedItem instanceof UserInfoBean.UserData.StoreData) {
            UserInfoBean.UserData.StoreData newStoreData = (UserInfoBean.UserData.StoreData) selectedItem;
            shopSubId = newStoreData.shop_sub_id;

            cashierPointList.clear();
            // For a real store a fresh all-points entry is prepended. The all-stores entry's own
            // list already starts with one, so none is added when shopSubId is 0.
            if (shopSubId != 0) {
                UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = new UserInfoBean.UserData.StoreData.CashierPointData();
                cashierPointData.code_id = "";
                cashierPointData.code_name = "全部收银点";
                cashierPointList.add(cashierPointData);
            }
            cashierPointList.addAll(newStoreData.cashier_point_list);

            // An out-of-range position leaves the checked flags as they were, though shopSubId is
            // still updated.
            if (position >= 0 && position < storeList.size()) {
                for (int i = 0; i < storeList.size(); i++) {
                    if (i == position) {
                        storeList.get(i).isChecked = true;
                    } else {
                        storeList.get(i).isChecked = false;
                    }
                }
            }
            // The first cashier entry becomes the current choice. For example, picking a store
            // with points p1 and p2 gives [all, p1, p2], codeId "" and the all-points label.
            if (!cashierPointList.isEmpty()) {
                UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = cashierPointList.get(0);
                codeId = cashierPointData.code_id;
                receiptPointTv.setText(cashierPointData.code_name);
                for (int i = 0; i < cashierPointList.size(); i++) {
                    UserInfoBean.UserData.StoreData.CashierPointData cpd = cashierPointList.get(i);
                    if (i == 0) {
                        cpd.isChecked = true;
                    } else {
                        cpd.isChecked = false;
                    }
                }
            }
            storeTv.setText(newStoreData.shop_name);
            resetAndQuery();
        }
        if (requestCode == 1 && selectedItem instanceof UserInfoBean.UserData.StoreData.CashierPointData) {
            UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = (UserInfoBean.UserData.StoreData.CashierPointData) selectedItem;
            // codeId comes from the item itself, so it changes even when position is out of range
            // and no flag is updated.
            codeId = cashierPointData.code_id;
            if (position >= 0 && position < cashierPointList.size()) {
                for (int i = 0; i < cashierPointList.size(); i++) {
                    if (i == position) {
                        cashierPointList.get(i).isChecked = true;
                    } else {
                        cashierPointList.get(i).isChecked = false;
                    }
                }
            }
            receiptPointTv.setText(cashierPointData.code_name);
            resetAndQuery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests posted with this activity are cancelled on HttpUtils.
        HttpUtils.getInstance().cancel(this);
    }

    /**
     * 绑定数据
     */
    private void bindReconciliationData(NewReconciliationBean.ReconciliationData data) {
        balanceSpcMoney.setText(data.count.day_obtain);
        moneyOrder.setText(data.count.day_amount);
        moneyServer.setText(data.count.day_price);
        moneyMarking.setText(data.count.day_total + "");
        // The view names do not follow the field names: moneyPayCount shows day_rebate and
        // moneyMarking shows day_total.
        moneyPayCount.setText(data.count.day_rebate);
        moneyCancle.setText(data.count.fail_total + "");

        wechatOrderMoney.setText(data.wx.day_amount);
        wechatServerMoney.setText(data.wx.day_price);
        wechatMarkingMoney.setText(data.wx.day_total + "");
        wechatBalanceMoney.setText(data.wx.day_obtain);

        aliOrderMoney.setText(data.ali.day_amount);
        aliServerMoney.setText(data.ali.day_price);
        aliMarkingMoney.setText(data.ali.day_total + "");
        aliBalanceMoney.setText(data.ali.day_obtain);
    }
}
