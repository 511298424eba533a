/*
 * Shows a paged list of duty records from one of two endpoints, chosen by a boolean intent extra,
 * with pull-to-refresh and load-more on scroll. Paging is by cursor: each non-empty response
 * stores lastid and lasttime, and the next request sends them back. The page counter is never sent
 * to the server; it only decides whether a response replaces the list (page 1) or is appended to
 * it. onLoadMore raises the counter before requesting, rollbackPage lowers it again when that
 * request fails, and onRefresh resets both the counter and the cursor.
 */
package com.cyvilor.merchant.employee;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.callback.ValueCallback;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.employee.adapter.DutyRecordAdapter;
import com.cyvilor.merchant.employee.bean.DutyRecordBean;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DutyRecordActivity extends BaseLoadingActivity
        implements SwipeRefreshLayout.OnRefreshListener, ValueCallback, OnLoadMoreListener {


    @BindView(R.id.duty_record_rv)
    RecyclerView dutyRecordRv;
    @BindView(R.id.refresh_srl)
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts at 1. Page 1 drives the empty and error views and replaces the list; higher pages
     * append and are rolled back on failure.
     */
    private int page = 1;
    /**
     * Cursor taken from the latest non-empty response. It is null on the first load and after a
     * refresh, so those requests send null for both keys.
     */
    private String lastId;
    private String lastTime;
    private DutyRecordAdapter adapter;
    /**
     * The same list instance is given to the adapter; page 1 clears and refills it, while later
     * pages are handed to the adapter directly.
     */
    private List<DutyRecordBean.DutyRecordData.DutyListData> dutyList = new ArrayList<>();
    private StatusLayoutManager statusView;
    private EndlessRecyclerScrollListener scrollListener;
    /**
     * Chooses the endpoint and is forwarded to the detail screen, which uses it to pick its own
     * endpoint.
     */
    private boolean isFromMe = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_duty_record;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if (intent != null) {
            // Stays false when the extra is absent.
            isFromMe = intent.getBooleanExtra("com.cyvilor.merchant.home.fragment.MeFragment", false);
        }
    }

    @Override
    protected void initView() {
        showContent();
        initRecycler();
        // A retry from the error view calls loadData again with the current page and cursor
        // unchanged.
        statusView = new StatusLayoutManager.StatusLayoutManagerBuilder(dutyRecordRv)
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        loadData();
                    }
                }).build();
        // Called after statusView is built, because the response callbacks use statusView.
        loadData();
    }

    private void initRecycler() {
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        dutyRecordRv.setLayoutManager(llManager);
        scrollListener = new EndlessRecyclerScrollListener(llManager);
        scrollListener.setOnLoadMoreListener(this);
        adapter = new DutyRecordAdapter(this, dutyList);
        dutyRecordRv.addOnScrollListener(scrollListener);
        dutyRecordRv.setAdapter(adapter);
        // Row taps arrive in onValue.
        adapter.setOnItemClickListener(this);
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("lastid", lastId);
        params.put("lasttime", lastTime);
        String api;
        if (isFromMe) {
            api = "/user/dutylist";
        } else {
            api = "/user/emplyeedutylist";
        }

        HttpUtils.getInstance().post(api, params, this, new JsonCallback<DutyRecordBean>(DutyRecordBean.class) {
            @Override
            public void onSuccess(Response<DutyRecordBean> response) {
                // The refresh spinner stops on every delivered response, including one whose
                // result flag is false.
                stopRefreshing();
                DutyRecordBean body = response.body();
                if (body != null) {
                    if (body.result) {
                        handleData(body);
                    } else {
                        Toast.makeText(DutyRecordActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                        // For a later page, a failed result undoes the page increment so the next
                        // scroll asks for that page number again. On page 1 only the toast is
                        // shown.
                        if (page > 1) {
                            rollbackPage();
                        }
                    }
                } else if (page > 1) {
                    rollbackPage();
                }
            }

            @Override
            public void onError(Response<DutyRecordBean> response) {
                super.onError(response);
                // Page 1 errors show the error view and stop the spinner. Later pages only roll
                // back, which keeps the rows already loaded on screen.
                if (page == 1) {
                    statusView.showError();
                    stopRefreshing();
                } else {
                    rollbackPage();
                }
            }
        });
    }

    /**
     * Reverses onLoadMore. For example, if the request for page 3 fails, page returns to 2, the
     * footer is removed and the listener is re-armed, so the next scroll raises it to 3 again.
     */
    private void rollbackPage() {
        --page;
        adapter.removeLoadingFooter();
        scrollListener.resetLoadingState();
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The cursor is updated only when rows arrive, so an empty later page leaves the previous
     * cursor and calls onLoadComplete instead of appending.
     */
    private void handleData(DutyRecordBean body) {
        DutyRecordBean.DutyRecordData data = body.data;
        List<DutyRecordBean.DutyRecordData.DutyListData> list = data.data;
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                statusView.showEmpty();
            } else {
                adapter.onLoadComplete();
            }
        } else {
            statusView.restore();
            lastId = data.lastid;
            lastTime = data.lasttime;
            // Page 1 clears and refills the shared list and passes true, so the adapter replaces
            // its rows.
            if (page == 1) {
                dutyList.clear();
                dutyList.addAll(list);
                scrollListener.resetLoadingState();
                adapter.setData(true,dutyList);
            } else {
                // On later pages the footer is removed before appending, and only the new rows are
                // passed, with false.
                adapter.removeLoadingFooter();
                scrollListener.resetLoadingState();
                adapter.setData(false,list);
            }
        }

    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so the title is set after the current UI pass, once super.setupToolbar has
        // returned.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("值班记录");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onLoadMore() {
        ++page;
        adapter.showLoadingFooter(true);
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        lastId = null;
        lastTime = null;
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onValue(Object value, int position) {
        DutyRecordBean.DutyRecordData.DutyListData listData = (DutyRecordBean.DutyRecordData.DutyListData) value;
        Intent intent = new Intent(this, DutyRecordDetilActivity.class);
        intent.putExtra("com.cyvilor.merchant.home.fragment.MeFragment", isFromMe);
        intent.putExtra("com.cyvilor.merchant.employee.DutyRecordActivity", listData);
        intent.putExtra("duty_shop_sub_id", listData.shop_sub_id);
        intent.putExtra("duty_cashier_id", listData.role_id);
        intent.putExtra("duty_last_id", lastId);
        LogUtils.infoWithCaller(lastId);
        intent.putExtra("duty_last_time", lastTime);
        startActivity(intent);
    }
}
