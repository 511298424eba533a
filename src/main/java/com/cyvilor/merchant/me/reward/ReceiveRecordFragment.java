/*
 * Shows a paged list of records loaded from "/user/red", with pull-to-refresh and load-more at the
 * end of the list. lastId is the paging cursor shared by every path: null means the first page,
 * and otherwise it holds the id of the last record shown and is sent as "lastid". Refresh resets
 * the cursor, while load-more keeps it and adds a footer first. Each response either replaces or
 * extends records and then moves the cursor forward. Requests are tagged with this fragment and
 * cancelled in onDestroy.
 */
package com.cyvilor.merchant.me.reward;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment2;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.me.reward.adapter.ReceiveRecordAdapter;
import com.cyvilor.merchant.me.reward.bean.ReceiveRecordBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveRecordFragment extends BaseFragment2
        implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private EndlessRecyclerScrollListener scrollListener;
    private ReceiveRecordAdapter adapter;
    /**
     * Shared with the adapter; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ReceiveRecordBean.ReceiveRecordData> records = new ArrayList<>();

    private String lastId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketing_record;
    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);

        adapter = new ReceiveRecordAdapter(getContext(), records);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessRecyclerScrollListener(manager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void loadData() {
        requestRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next response replace the list instead of adding to it.
        lastId = null;
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        // The footer shows loading progress; it is removed on success or failure, or handed to
        // finishLoading when a later page comes back empty.
        adapter.addFooter(true);
        requestRecords();
    }

    private void requestRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("lastid", lastId);
        // Tagging the request with this fragment lets onDestroy cancel it.
        HttpUtils.getInstance().post("/user/red", params, this, new JsonCallback<ReceiveRecordBean>(ReceiveRecordBean.class) {
            @Override
            public void onSuccess(Response<ReceiveRecordBean> response) {
                ReceiveRecordBean bean = response.body();
                // Responses that arrive after destruction are ignored, so no released views are
                // touched.
                if (bean == null || destroyed) return;
                swipeLayout.setRefreshing(false);
                if (bean.result) {
                    showRecords(bean.data);
                } else {
                    // A footer exists only when paging, because load-more is the only path that
                    // adds one.
                    if (lastId != null) adapter.removeFooter();
                    // Allows the scroll listener to trigger load-more again after the failure.
                    scrollListener.resetLoadingState();
                    Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showRecords(List<ReceiveRecordBean.ReceiveRecordData> result) {
        // An empty first page clears any old rows and shows the empty view; an empty later page
        // marks the end of the list.
        if (result == null || result.isEmpty()) {
            if (lastId == null) {
                showEmptyView();
                // 初次加载，无任何数据显示
                records.clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.finishLoading(recyclerView);
            }
            return;
        }
        // The first page or a refresh replaces the rows; a later page removes the footer and
        // appends.
        if (lastId == null) {
            records.clear();
        } else {
            adapter.removeFooter();
        }
        scrollListener.resetLoadingState();
        records.addAll(result);
        adapter.notifyDataSetChanged();
        // The last record's id becomes the cursor, so the next load-more continues after it; an
        // empty page leaves the cursor unchanged.
        lastId = result.get(result.size() - 1).id;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
