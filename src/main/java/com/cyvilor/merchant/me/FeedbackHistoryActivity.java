/*
 * Shows past feedback as a list paged by a creation-time cursor, with pull-to-refresh and
 * load-more at the bottom. lastCreateTime is sent as "createtime" to /user/feedbackrecord. After
 * each non-empty page it becomes the createtime of that page's last record. Refresh resets the
 * cursor to 0. When the scroll listener reports the end, a loading row is added before the next
 * page is requested. Each reply then replaces the list, appends to it, or undoes the loading row
 * on failure.
 */
package com.cyvilor.merchant.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.me.adapter.FeedbackHistoryAdapter;
import com.cyvilor.merchant.me.bean.FeedbackHistoryBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackHistoryActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private FeedbackHistoryAdapter historyAdapter;
    private List<FeedbackHistoryBean.FeedbackHistoryData> historyList = new ArrayList<>();
    /**
     * Reset after each loaded page and after each failed later page so that it can ask for the
     * next one.
     */
    private EndlessRecyclerScrollListener scrollListener;
    /**
     * Set from the last record of each non-empty page and returned to 0 by onRefresh.
     */
    private long lastCreateTime;

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted, so the title is applied after the base toolbar setup has returned.
        toolbar.post(() -> toolbar.setTitle(R.string.text_feedback_history));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        historyAdapter = new FeedbackHistoryAdapter(this, historyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);
        swipeLayout.setOnRefreshListener(this);
        scrollListener = new EndlessRecyclerScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        // The first request goes out with lastCreateTime still 0.
        loadFeedbackRecords();
    }

    private void loadFeedbackRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("createtime", lastCreateTime);
        HttpUtils.getInstance().post("/user/feedbackrecord", params, this, new JsonCallback<FeedbackHistoryBean>(FeedbackHistoryBean.class) {
            @Override
            public void onSuccess(Response<FeedbackHistoryBean> response) {
                FeedbackHistoryBean body = response.body();
                // isDestroyed guards every view access once the screen has gone.
                if (body == null || isDestroyed) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                if (body.result) {
                    onRecordsLoaded(body.data);
                } else {
                    onLoadMoreFailed();
                }
            }

            @Override
            public void onError(Response<FeedbackHistoryBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    swipeLayout.setRefreshing(false);
                    onLoadMoreFailed();
                }
            }
        });
    }

    // lastCreateTime == 0 means the first page is being loaded
    private void onRecordsLoaded(List<FeedbackHistoryBean.FeedbackHistoryData> data) {
        if (data == null || data.isEmpty()) {
            // An empty first page clears the list and shows the empty state; an empty later page
            // leaves the list as it is and only calls scrollAfterLoad.
            if (lastCreateTime == 0) {
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                showEmpty();
            } else {
                historyAdapter.scrollAfterLoad(recyclerView);
            }
            return;
        }
        showContent();
        // A first page replaces the list, while a later page first removes the loading row that
        // onLoadMore added.
        if (lastCreateTime == 0) {
            historyList.clear();
        } else {
            historyAdapter.removeLoading();
        }
        scrollListener.resetLoadingState();
        historyList.addAll(data);
        historyAdapter.notifyDataSetChanged();
        // If a page ends with a record whose createtime is T, the next load-more sends createtime
        // T.
        lastCreateTime = data.get(data.size() - 1).createtime;
    }

    // A failed later page removes the loading row so further pages can be requested.
    private void onLoadMoreFailed() {
        // No loading row is added for the first page, so there is nothing to undo there.
        if (lastCreateTime != 0) {
            historyAdapter.removeLoading();
            scrollListener.resetLoadingState();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the reply replace the list instead of appending to it.
        lastCreateTime = 0;
        loadFeedbackRecords();
    }

    @Override
    public void onLoadMore() {
        // The loading row goes in before the request, so onRecordsLoaded or onLoadMoreFailed can
        // remove it.
        historyAdapter.showLoading(true);
        loadFeedbackRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
