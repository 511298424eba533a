/*
 * Base for a revenue report screen showing trade amount and count totals, their percentage changes
 * and a two-line chart. On lazy load the subclass's loadData picks the range, and requestRevenue
 * posts the type and range. The reply fills the text views, while the daily list is turned into
 * chart series on a thread pool and handed back through a handler message. Checking the date box
 * asks the subclass to choose a range through queryByDate. onDestroy cancels requests tagged with
 * this fragment and shuts the pool down.
 */
package com.cyvilor.merchant.menu.fragment;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.menu.bean.RevenueBean;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.DualLineChartView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseRevenueFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.trade_amount_tv)
    TextView tradeAmountTv;
    @BindView(R.id.amount_increase_percent_tv)
    TextView amountIncreasePercentTv;
    @BindView(R.id.trade_count_tv)
    TextView tradeCountTv;
    @BindView(R.id.count_increase_percent_tv)
    TextView countIncreasePercentTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.date_cb)
    protected CheckBox dateCb;
    @BindView(R.id.chart_view)
    protected DualLineChartView chartView;

    /**
     * Range fields for subclasses; requestRevenue takes its range as arguments and does not read
     * these.
     */
    protected long startTime; //开始时间
    protected long endTime; //收尾时间

    /**
     * Created in initView and used only for message 1, which carries finished chart series to
     * handleMessage.
     */
    private WeakHandler revenueHandler;
    /**
     * A cached pool, so each chart build runs on an idle or new thread. It is shut down and set to
     * null in onDestroy.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_report;
    }

    @Override
    protected void initView() {
        revenueHandler = new WeakHandler(this);
        dateCb.setOnCheckedChangeListener(this);
        chartView.setValueText(getChartValueText());
    }

    @Override
    protected void lazyLoad() {
        // loadData sets the default range first, then asks loadSummary for it.
        loadData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.date_cb:
                // Only checking the box triggers a query. resetDateCheckbox unchecks it, which
                // calls back here with false and does nothing.
                if (isChecked) {
                    queryByDate();
                }
                break;
        }
    }

    public void resetDateCheckbox() {
        if (dateCb != null) {
            dateCb.setChecked(false);
        }
    }

    protected void requestRevenue(int type, long startTime, long endTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Both bounds are sent divided by 1000 with integer division, so 1234567 becomes 1234.
        params.put("start_time", startTime / 1000);
        params.put("end_time", endTime / 1000);
        HttpUtils.getInstance().post("/user/revenuesum", params, this, new JsonCallback<RevenueBean>(RevenueBean.class) {
            @Override
            public void onSuccess(Response<RevenueBean> response) {
                // Only a null body is ignored; a false result shows the server's message as a
                // toast.
                RevenueBean bodyData = response.body();
                if (bodyData == null) {
                    return;
                }
                if (bodyData.result) {
                    showRevenueData(bodyData.data);
                } else {
                    Toast.makeText(getContext(), bodyData.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showRevenueData(RevenueBean.RevenueData data) {
        if (data == null) {
            return;
        }
        // Results that arrive after the fragment is marked destroyed are dropped before any view
        // is touched.
        if (destroyed) {
            return;
        }
        showTradeData(data.trade_data);
        buildChartData(data.trade_list);
    }

    private void showTradeData(RevenueBean.RevenueData.TradeData data) {
        if (data == null) {
            return;
        }
        // Unbinding nulls all these views together, so one null check covers all six.
        if (tradeAmountTv == null) {
            return;
        }
        // The same amount and count go to both the headline and the secondary text views. The
        // percentages pass through the subclass formatters.
        tradeAmountTv.setText(String.valueOf(data.day_amount));
        amountTv.setText(String.valueOf(data.day_amount));
        tradeCountTv.setText(String.valueOf(data.day_total));
        countTv.setText(String.valueOf(data.day_total));
        amountIncreasePercentTv.setText(formatAmount(data.amount_per));
        countIncreasePercentTv.setText(formatCount(data.total_per));
    }

    // Builds the chart series off the main thread and posts them to the handler
    private void buildChartData(final List<RevenueBean.RevenueData.TradeItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<DualLineChartView.DataItem> amountItems = new ArrayList<>();
                List<DualLineChartView.DataItem> tradeItems = new ArrayList<>();
                int index = -1;
                for (int i = 0; i < items.size(); i++) {
                    RevenueBean.RevenueData.TradeItem item = items.get(i);
                    String day = item.day;
                    // Keeps the last two characters of the day label, so "ab12" becomes "12";
                    // shorter labels stay whole.
                    if (day.length() >= 2) {
                        day = day.substring(day.length() - 2, day.length());
                    }
                    DualLineChartView.DataItem amountItem = new DualLineChartView.DataItem(day, item.day_amount);
                    DualLineChartView.DataItem tradeItem = new DualLineChartView.DataItem(day, item.day_total);
                    // Inserting at the front reverses the order, so the last item from the server
                    // comes first in the chart.
                    amountItems.add(0, amountItem);
                    tradeItems.add(0, tradeItem);
                    if (item.current == 1) {
                        // Maps the current item to its reversed position: with 3 items and current
                        // at i = 0, index is 2. It stays -1 when no item is current, and the last
                        // match wins.
                        index = items.size() - 1 - i;
                    }
                }
                Pair<List<DualLineChartView.DataItem>, List<DualLineChartView.DataItem>> pair = new Pair<>(amountItems, tradeItems);
                // arg1 carries the highlighted index and obj carries the pair of series; what = 1
                // selects the chart case in handleMessage.
                revenueHandler.obtainMessage(1, index, 0, pair).sendToTarget();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The message can arrive after unbinding has nulled the chart; in that case it is
                // dropped.
                if (chartView == null) {
                    break;
                }
                Pair<List<DualLineChartView.DataItem>, List<DualLineChartView.DataItem>> pair =
                        (Pair<List<DualLineChartView.DataItem>, List<DualLineChartView.DataItem>>) msg.obj;
                int index = msg.arg1;
                chartView.setData(pair.first, pair.second, index);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets a running chart build finish but rejects new ones.
        HttpUtils.getInstance().cancel(this);
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    protected abstract void queryByDate();

    protected abstract void loadSummary();

    /**
     * Sets the default query range and its label, then loads the summary.
     */
    protected abstract void loadData();

    protected abstract String getChartValueText();

    protected abstract String formatAmount(String amount);

    protected abstract String formatCount(String count);
}
