/*
 * Lists the merchant's withdrawal records page by page, with pull to refresh and load more at the
 * list end. Every load goes through requestRecords, which posts the cursor pair lastId and
 * lastTime. Its callback hands results to showRecords or handles the failure. An empty lastId
 * marks the request as the first page, so the list is replaced and errors switch the whole screen
 * state. Otherwise the page is appended, and errors only take down the loading footer. Tapping a
 * record opens the detail screen with that record.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.me.bean.WithdrawRecordBean;
import com.cyvilor.merchant.menu.adapter.WithdrawRecordAdapter;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录列表页
 */

public class WithdrawRecordActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<WithdrawRecordBean.WithdrawRecordData>, OnLoadMoreListener {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This list is shared with the adapter and changed in place, followed by notifyDataSetChanged,
     * so it must not be swapped for a new list object.
     */
    private List<WithdrawRecordBean.WithdrawRecordData> records = new ArrayList<>();
    private WithdrawRecordAdapter adapter;

    /**
     * Paging cursor taken from the last loaded record. While it is null or empty, the next
     * response is treated as the first page.
     */
    private String lastId;
    /**
     * Sent as lasttime. It is null on the very first load and "0" after a pull to refresh.
     */
    private String lastTime;
    private EndlessRecyclerScrollListener scrollListener;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_withdraw_record);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initView() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // swipe layout
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);

        // recyclerView
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new WithdrawRecordAdapter(this, records);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // resetLoadingState is called after each page outcome below, so that this listener can
        // call onLoadMore again.
        scrollListener = new EndlessRecyclerScrollListener(manager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        // 请求数据
        requestRecords();
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the response replace the list rather than append to it.
        lastId = null;
        lastTime = "0";
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        // The footer shown here is taken down by showRecords or by the failure paths in
        // requestRecords.
        adapter.showLoadingFooter(true);
        requestRecords();
    }

    private void requestRecords() {
        Map<String, Object> params = new HashMap<>();
        // type is always 1. lastid and lasttime carry the cursor and can be null on the first
        // load.
        params.put("type",1);
        params.put("lastid", lastId);
        params.put("lasttime", lastTime);
        // The activity itself is passed with the request, and the same object is passed to cancel
        // in onDestroy.
        HttpUtils.getInstance().post("/user/shopcashlist", params, this, new JsonCallback<WithdrawRecordBean>(WithdrawRecordBean.class) {
            @Override
            public void onSuccess(Response<WithdrawRecordBean> response) {
                WithdrawRecordBean recordBean = response.body();
                // Views are only touched while the activity is not destroyed, since the callback
                // can arrive after the screen has gone.
                if (recordBean != null && !isDestroyed) {
                    swipeLayout.setRefreshing(false);
                    if (recordBean.result) {
                        showRecords(recordBean.data);
                    } else {
                        Toast.makeText(WithdrawRecordActivity.this, recordBean.msg, Toast.LENGTH_SHORT).show();
                        // Only a load-more request has a footer to take down; a rejected first
                        // page only shows the message.
                        if (!TextUtils.isEmpty(lastId)) {
                            adapter.removeLoadingFooter();
                            scrollListener.resetLoadingState();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<WithdrawRecordBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    swipeLayout.setRefreshing(false);
                    // With no cursor, the failure is on the first page, so the whole screen
                    // switches to the error state instead of removing a footer.
                    if (TextUtils.isEmpty(lastId)) {
                        // 如果是初次请求出错
                        showLoadingError();
                    } else {
                        adapter.removeLoadingFooter();
                        scrollListener.resetLoadingState();
                    }
                }
            }
        });
    }

    private void showRecords(List<WithdrawRecordBean.WithdrawRecordData> newList) {
        // A null or empty page is treated the same as no data.
        if (newList == null || newList.isEmpty()) {
            // 如果没有数据
            if (TextUtils.isEmpty(lastId)) {
                // 如果是初次请求数据，则显示空页面
                showEmpty();
                records.clear();
                adapter.notifyDataSetChanged();
            } else {
                // A later page with no records marks the end of the list.
                adapter.finishLoadMore(recyclerView);
            }
        } else {
            // 显示数据
            if (TextUtils.isEmpty(lastId)) {
                // A first page, including one after refresh, replaces the old records.
                records.clear();
            } else {
                adapter.removeLoadingFooter();
            }
            showContent();
            // Resetting allows the next scroll to the end to request another page.
            scrollListener.resetLoadingState();
            records.addAll(newList);
            adapter.notifyDataSetChanged();
            // 保存lastId/lastTime
            if (records != null && !records.isEmpty()) {
                // The cursor comes from the last record of the whole list. For example, if the
                // last record has id "88", the next load-more sends lastid 88 and that record's
                // finishtime as lasttime.
                WithdrawRecordBean.WithdrawRecordData lastRecord = records.get(records.size() - 1);
                lastId = lastRecord.id;
                lastTime = lastRecord.finishtime;
            }
        }
    }

    @Override
    public void onItemClick(WithdrawRecordBean.WithdrawRecordData data, int position) {
        // 启动提现记录详情页
        if(data!=null) {
            // The record is sent under the key "record_data", which the detail screen reads back
            // with the same key.
            Intent intent = new Intent(this,WithdrawRecordDetailActivity.class);
            intent.putExtra("record_data",data);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made with this activity, so that their callbacks do less work after
        // destruction.
        HttpUtils.getInstance().cancel(this);
    }
}
