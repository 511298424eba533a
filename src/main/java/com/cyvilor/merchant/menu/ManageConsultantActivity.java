/*
 * Shows a store's staff business figures: today's trade and cashier-point totals, plus line charts
 * for recent daily trade, daily cashier-point takings and amounts by time of day. initView
 * restores the chosen store and its first cashier point from the user data, then requests figures
 * for that pair. Pull-to-refresh and each store or cashier-point choice request them again. Text
 * fields are filled in the response callback, while chart entries are built on the thread pool and
 * handed through messageHandler to onMessage, which picks the chart by arg1. shopSubId and codeId
 * are the shared state that every request sends.
 */
package com.cyvilor.merchant.menu;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.bean.ManageConsultantBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.CashierPointPickerDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.LineChartView;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own listener for the refresh gesture, clicks, the store checkbox and both picker
 * dialogs; the dialogs are told apart by action code 0 for the store and 1 for the cashier point.
 */
public class ManageConsultantActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, AbstractSelectDialog.OnSelectListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.trade_chart)
    LineChartView tradeChart;
    @BindView(R.id.member_chart)
    LineChartView memberChart;
    @BindView(R.id.cashier_chart)
    LineChartView cashierChart;
    @BindView(R.id.time_chart)
    LineChartView timeChart;
    @BindView(R.id.trade_amount_tv)
    TextView tradeAmountTv;
    @BindView(R.id.trade_count_tv)
    TextView tradeCountTv;
    @BindView(R.id.trade_price_tv)
    TextView tradePriceTv;
    @BindView(R.id.trade_increase_tv)
    TextView tradeIncreaseTv;
    @BindView(R.id.cashier_point_name_tv)
    TextView cashierPointNameTv;
    @BindView(R.id.switch_cashier_point_tv)
    TextView switchCashierPointTv;
    @BindView(R.id.cashier_amount_tv)
    TextView cashierAmountTv;
    @BindView(R.id.cashier_count_tv)
    TextView cashierCountTv;
    @BindView(R.id.cashier_price_tv)
    TextView cashierPriceTv;
    @BindView(R.id.cashier_increase_percent_tv)
    TextView cashierIncreasePercentTv;
    @BindView(R.id.store_ll)
    LinearLayout storeLl;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_cb)
    CheckBox storeCb;

    /**
     * Created in initView with the pattern "#0.00", so 5 shows as "5.00" and 0.456 as "0.46".
     */
    private DecimalFormat decimalFormat;

    private WeakHandler messageHandler;
    /**
     * Holds the same store objects as the user data, so the isChecked flags set here are the ones
     * the store picker reads.
     */
    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * Cashier points of the selected store. When the store changes, onItemSelected replaces them
     * and marks the first one checked.
     */
    private List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointList = new ArrayList<>();
    /**
     * Stays 0 and codeId stays null until loadStoreInfo finds a store or cashier point;
     * loadConsultantData still sends them as they are.
     */
    private int shopSubId;
    private String codeId;
    /**
     * Builds chart entry lists off the calling thread; shut down in onDestroy.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Six four-hour slot labels for the time chart, matched to entries by index; the line breaks
     * stack each label over three lines.
     */
    private String[] timeSlotLabels = {
            "00:00\n~\n04:00",
            "04:00\n~\n08:00",
            "08:00\n~\n12:00",
            "12:00\n~\n16:00",
            "16:00\n~\n20:00",
            "20:00\n~\n24:00"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_consultant;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // Must exist before any response arrives, since showTradeData and showCashierData format
        // amounts with it.
        decimalFormat = new DecimalFormat("#0.00");

        storeLl.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        storeCb.setOnCheckedChangeListener(this);
        // Created before the first request, so the chart tasks always have a handler to post to.
        messageHandler = new WeakHandler(this);
        switchCashierPointTv.setOnClickListener(this);

        swipeLayout.setColorSchemeResources(R.color.colorPrimary);

        // Runs before the request so that shopSubId and codeId hold the restored selection when it
        // is sent.
        loadStoreInfo();
        loadConsultantData();
    }

    /**
     * Picks the store saved under "key_select_store_consultant", or the first store when none
     * matches, and marks it checked and shows its name. If the store has cashier points, it also
     * selects the first one. Returns without changing any state when there is no user data or the
     * store list is empty.
     */
    private void loadStoreInfo() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData == null || userData.store_list == null || userData.store_list.isEmpty()) return;

        List<UserInfoBean.UserData.StoreData> list = userData.store_list;
        int shopId = PrefsManager.getInstance().getIntOrDefault("key_select_store_consultant");
        // 恢复上次选择的店铺，找不到时默认第一个
        UserInfoBean.UserData.StoreData storeData = null;
        // Clears isChecked on every store that does not match; if several stores share the saved
        // id, the last one in the list is kept.
        for (int i = 0; i < list.size(); i++) {
            UserInfoBean.UserData.StoreData temp = list.get(i);

            if (shopId == temp.shop_sub_id) {
                storeData = temp;
            } else {
                temp.isChecked = false;
            }
        }
        if (storeData == null) {
            storeData = list.get(0);
        }
        storeData.isChecked = true;

        storeList.addAll(userData.store_list);

        this.shopSubId = storeData.shop_sub_id;
        storeNameTv.setText(storeData.shop_name);

        List<UserInfoBean.UserData.StoreData.CashierPointData> cashierPointDataList = storeData.cashier_point_list;
        if (cashierPointDataList != null && !cashierPointDataList.isEmpty()) {
            // Always starts at the first cashier point; the cashier point choice is not remembered
            // between visits.
            UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = cashierPointDataList.get(0);
            cashierPointData.isChecked = true;
            cashierPointList.addAll(cashierPointDataList);
            this.codeId = cashierPointData.code_id;
            cashierPointNameTv.setText(String.format(getString(R.string.text_specific_cashier_point), cashierPointData.code_name));
        }
    }

    /**
     * The title is cleared in a Runnable posted to the toolbar, so it runs after the base class
     * setup, and the toolbar ends up showing no title.
     */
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
        // Tapping the store row flips the checkbox; onCheckedChanged then opens the store picker
        // when the box becomes checked.
        switch (v.getId()) {
            case R.id.store_ll:
                storeCb.setChecked(!storeCb.isChecked());
                break;
            case R.id.switch_cashier_point_tv:
                // Passes the live list with action code 1, so a pick comes back to onItemSelected
                // as a cashier-point change.
                CashierPointPickerDialog cashierPointPickerDialog = CashierPointPickerDialog.newInstance(1, (ArrayList) cashierPointList);
                cashierPointPickerDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.store_cb:
                // Only a change to checked opens the picker. onDialogDismiss unchecks the box, and
                // that change to unchecked does nothing here.
                if (isChecked) {
                    StorePickerDialog storeDialog = StorePickerDialog.newInstance(0, (ArrayList) storeList);
                    storeDialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadConsultantData();
    }

    /**
     * 网络请求获取管家数据
     */
    private void loadConsultantData() {
        // Shows the spinner for the first load, for pull-to-refresh and for every selection
        // change; the callbacks below stop it while the activity is alive.
        swipeLayout.setRefreshing(true);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("shop_sub_id", shopSubId);
        paramsMap.put("code_id", codeId);

        HttpUtils.getInstance().post("/user/businessstaff", paramsMap, this, new JsonCallback<ManageConsultantBean>(ManageConsultantBean.class) {
            @Override
            public void onSuccess(Response<ManageConsultantBean> response) {
                ManageConsultantBean manageConsultantBean = response.body();
                // A null body or a destroyed activity ends the callback here, before any view is
                // touched.
                if (manageConsultantBean == null || isDestroyed) {
                    return;
                }

                swipeLayout.setRefreshing(false);
                // When result is false, msg is shown as a toast and the figures already on screen
                // stay.
                if (manageConsultantBean.result) {
                    showConsultantData(manageConsultantBean.data);
                } else {
                    Toast.makeText(getApplicationContext(), manageConsultantBean.msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<ManageConsultantBean> response) {
                super.onError(response);
                if (isDestroyed) return;
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fills the three sections independently; each one skips its own null parts, so a response
     * with only some of them still updates the rest.
     */
    private void showConsultantData(ManageConsultantBean.ManageConsultantData manageConsultantData) {
        if (manageConsultantData == null) return;

        showTradeData(manageConsultantData.trade, manageConsultantData.trade_list);
        showCashierData(manageConsultantData.cash, manageConsultantData.cash_list);
        showTimeData(manageConsultantData.user_time);
    }

    /**
     * 显示交易数据
     */
    private void showTradeData(ManageConsultantBean.ManageConsultantData.TradeData tradeData, final List<ManageConsultantBean.ManageConsultantData.TradeItem> tradeItems) {
        // Today's figures: the amount with two decimals, the count and average through string
        // resources, and the change text built from the formatted day_time and day_per.
        if (tradeData != null) {
            tradeAmountTv.setText(decimalFormat.format(tradeData.day_amount));
            tradeCountTv.setText(String.format(getString(R.string.text_trade_count), tradeData.day_total));
            tradePriceTv.setText(String.format(getString(R.string.text_rmb_value), tradeData.day_avg));
            String increaseText = String.format(getString(R.string.text_trade_increase_percent), CommonUtils.formatMonthDayTime(tradeData.day_time), tradeData.day_per);
            tradeIncreaseTv.setText(increaseText);
        }
        // A missing or empty list leaves the trade chart with its previous entries.
        if (tradeItems == null || tradeItems.isEmpty()) return;

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<LineChartView.ChartEntry> list = new ArrayList<>();
                for (int i = 0; i < tradeItems.size(); i++) {
                    ManageConsultantBean.ManageConsultantData.TradeItem tradeItem = tradeItems.get(i);
                    // Inserting at index 0 reverses the server order, so items a, b, c chart as c,
                    // b, a, each labelled with the text from extractDay.
                    list.add(0, new LineChartView.ChartEntry(extractDay(tradeItem.day), tradeItem.day_amount));
                }
                // what 1 with arg1 0 routes this list to tradeChart in onMessage.
                messageHandler.obtainMessage(1, 0, 0, list).sendToTarget();
            }
        });
    }

    /**
     * 取日期字符串第 6 位之后的部分作为图表标签
     */
    private String extractDay(String day) {
        // Null, empty or shorter-than-eight strings give an empty label. Otherwise the label is
        // everything from index 6 on: an 8-character day keeps its last two characters, a
        // 10-character one its last four.
        if (TextUtils.isEmpty(day) || day.length() < 8) return "";

        return day.substring(6);
    }

    /**
     * 显示收银点数据
     */
    private void showCashierData(ManageConsultantBean.ManageConsultantData.TradeData cashData, final List<ManageConsultantBean.ManageConsultantData.TradeItem> cashItems) {
        // Same steps as the trade section, reading cash and writing to the cashier-point views.
        if (cashData != null) {
            cashierAmountTv.setText(decimalFormat.format(cashData.day_amount));
            cashierCountTv.setText(String.format(getString(R.string.text_trade_count), cashData.day_total));
            cashierPriceTv.setText(String.format(getString(R.string.text_rmb_value), cashData.day_avg));
            String increaseText = String.format(getString(R.string.text_trade_increase_percent), CommonUtils.formatMonthDayTime(cashData.day_time), cashData.day_per);
            cashierIncreasePercentTv.setText(increaseText);
        }
        // A missing or empty list leaves the cashier chart as it was.
        if (cashItems == null || cashItems.isEmpty()) return;

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<LineChartView.ChartEntry> list = new ArrayList<>();
                for (int i = 0; i < cashItems.size(); i++) {
                    ManageConsultantBean.ManageConsultantData.TradeItem tradeItem = cashItems.get(i);
                    // Reversed the same way as the trade chart entries.
                    list.add(0, new LineChartView.ChartEntry(extractDay(tradeItem.day), tradeItem.day_amount));
                }
                // arg1 1 routes this list to cashierChart in onMessage.
                messageHandler.obtainMessage(1, 1, 0, list).sendToTarget();
            }
        });
    }

    /**
     * 显示各时段数据
     */
    private void showTimeData(final List<ManageConsultantBean.ManageConsultantData.TimeData> list) {
        // A missing or empty list leaves the time chart as it was.
        if (list == null || list.isEmpty()) return;

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<LineChartView.ChartEntry> entryList = new ArrayList<>();
                // Caps the entries at the six slot labels: eight entries chart only the first six,
                // and four entries fill the first four slots. Unlike the daily charts, entries
                // keep the server order.
                int length = Math.min(list.size(), timeSlotLabels.length);
                for (int i = 0; i < length; i++) {
                    ManageConsultantBean.ManageConsultantData.TimeData timeData = list.get(i);
                    entryList.add(new LineChartView.ChartEntry(timeSlotLabels[i], timeData.pay_price));
                }
                // arg1 2 routes this list to timeChart in onMessage.
                messageHandler.obtainMessage(1, 2, 0, entryList).sendToTarget();
            }
        });
    }


    @Override
    public void onDialogDismiss(int action) {
        // Unchecking lets the next tap on the store row check the box again and reopen the picker.
        storeCb.setChecked(false);
    }

    @Override
    public void onItemSelected(int action, Object o, int position) {
        /** 选择的店铺发生变化 */
        if (action == 0 && o instanceof UserInfoBean.UserData.StoreData) {
            // A store pick saves its id for the next visit and replaces the cashier points with
            // the store's own. It moves the checked flag to the chosen position and switches to
            // the store's first cashier point, or clears codeId and the label when the store has
            // none. Then it reloads.
            UserInfoBean.UserData.StoreData storeData = (UserInfoBean.UserData.StoreData) o;
            int shopId = storeData.shop_sub_id;
            shopSubId = shopId;
            PrefsManager.getInstance().putInt("key_select_store_consultant", shopId);

            this.cashierPointList.clear();
            this.cashierPointList.addAll(storeData.cashier_point_list);

            // Flags are moved only when position lies inside the store list; an out-of-range
            // position leaves them unchanged.
            if (position >= 0 && position < storeList.size()) {
                for (int i = 0; i < storeList.size(); i++) {
                    if (i == position) {
                        storeList.get(i).isChecked = true;
                    } else {
                        storeList.get(i).isChecked = false;
                    }
                }
            }

            if (!cashierPointList.isEmpty()) {
                UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = cashierPointList.get(0);
                codeId = cashierPointData.code_id;
                cashierPointNameTv.setText(String.format(getString(R.string.text_specific_cashier_point), cashierPointData.code_name));
                for (int i = 0; i < cashierPointList.size(); i++) {
                    UserInfoBean.UserData.StoreData.CashierPointData temp = cashierPointList.get(i);
                    if (i == 0) {
                        temp.isChecked = true;
                    } else {
                        temp.isChecked = false;
                    }
                }
            } else {
                // Clearing codeId keeps the previous store's cashier point from being sent with
                // the new store id.
                codeId = null;
                cashierPointNameTv.setText("");
            }

            storeNameTv.setText(storeData.shop_name);
            // Runs after both ids are updated, so the request matches the new selection.
            loadConsultantData();
        }

        /** 选择的收银点发生变化 */
        if (action == 1 && o instanceof UserInfoBean.UserData.StoreData.CashierPointData) {
            // A cashier-point pick changes only codeId; shopSubId and the saved store preference
            // stay as they are.
            UserInfoBean.UserData.StoreData.CashierPointData cashierPointData = (UserInfoBean.UserData.StoreData.CashierPointData) o;
            codeId = cashierPointData.code_id;

            // Same bounds rule as for stores: an out-of-range position leaves the checked flags
            // unchanged.
            if (position >= 0 && position < cashierPointList.size()) {
                for (int i = 0; i < cashierPointList.size(); i++) {
                    if (i == position) {
                        cashierPointList.get(i).isChecked = true;
                    } else {
                        cashierPointList.get(i).isChecked = false;
                    }
                }
            }

            cashierPointNameTv.setText(String.format(getString(R.string.text_specific_cashier_point), cashierPointData.code_name));
            // Reloads so the figures follow the new cashier point.
            loadConsultantData();
        }

    }

    @Override
    public void onMessage(Message msg) {
        // what 1 carries an entry list built on the thread pool, and arg1 picks the chart: 0 for
        // trade, 1 for cashier point, 2 for time of day. Any other arg1 is ignored.
        switch (msg.what) {
            case 1:
                List<LineChartView.ChartEntry> dataList = (List<LineChartView.ChartEntry>) msg.obj;
                int type = msg.arg1;
                if (type == 0) {
                    tradeChart.setDataList(dataList);
                } else if (type == 1) {
                    cashierChart.setDataList(dataList);
                } else if (type == 2) {
                    timeChart.setDataList(dataList);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no further tasks but lets tasks already queued run to the end.
        if (executorService != null) {
            executorService.shutdown();
        }
        // Cancels by the same object passed to post in loadConsultantData.
        HttpUtils.getInstance().cancel(this);
    }
}
