/*
 * Shows the user's reward records in a swipe-to-refresh list that pages as the user scrolls.
 * Initial load, refresh and load-more all go through loadRecords, which posts the cursor lastTime
 * to "/user/red_packet_log". A null lastTime asks for the first page; otherwise it holds the
 * createtime of the last row already shown. On success showRecords replaces or appends rows; on a
 * failed result the message is toasted and any loading footer is undone. Requests are tagged with
 * this fragment so onDestroy can cancel them.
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
import com.cyvilor.merchant.me.reward.adapter.RewardRecordAdapter;
import com.cyvilor.merchant.me.reward.bean.RewardRecordBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardRecordFragment extends BaseFragment2 implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list object and reads it directly, so every change here is
     * followed by a notify call; the adapter also appends null entries to it as footers.
     */
    private List<RewardRecordBean.RewardRecordData> dataList = new ArrayList<>();
    /**
     * Paging cursor: null means the next response replaces the list, non-null means it is
     * appended.
     */
    private String lastTime;
    private RewardRecordAdapter adapter;
    private EndlessRecyclerScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketing_record;
    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);

        adapter = new RewardRecordAdapter(getContext(), dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessRecyclerScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void loadData() {
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next response take the first-page branch in showRecords,
        // which clears the old rows.
        lastTime = null;
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        // The adapter appends the footer through a handler post, so it lands after this call
        // returns while the request is already under way.
        adapter.addFooter(true);
        loadRecords();
    }

    private void loadRecords() {
        Map<String, Object> map = new HashMap<>();
        // For the first page lastTime is null, so the key is sent with a null value.
        map.put("lasttime", lastTime);
        HttpUtils.getInstance().post("/user/red_packet_log", map, this,
                new JsonCallback<RewardRecordBean>(RewardRecordBean.class) {
            @Override
            public void onSuccess(Response<RewardRecordBean> response) {
                RewardRecordBean bean = response.body();
                if (null == bean) {
                    return;
                }
                // Skips all view updates once destroyed is set, so a late response never touches
                // released views.
                if (destroyed) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                if (bean.result) {
                    showRecords(bean.data);
                } else {
                    Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    // A footer exists only for later pages, so it is removed only when lastTime is
                    // set.
                    if (null != lastTime) {
                        adapter.removeFooter();
                        adapter.notifyDataSetChanged();
                    }
                    // Lets the scroll listener trigger load-more again after the failed attempt.
                    scrollListener.resetLoadingState();
                }
            }
        });
    }

    private void showRecords(List<RewardRecordBean.RewardRecordData> list) {
        // An empty page on the first load means there are no records: the empty view is shown and
        // old rows cleared. On a later page it means the end, and finishLoading swaps the spinning
        // footer for a non-loading one.
        if (null == list || list.isEmpty()) {
            if (null == lastTime) {
                showEmptyView();
                dataList.clear();
                adapter.notifyDataSetChanged();
            } else {
                adapter.finishLoading(recyclerView);
            }
            return;
        }
        if (null == lastTime) {
            dataList.clear();
        } else {
            // Drops the loading footer (the trailing null) before appending, so it does not stay
            // stranded in the middle of the list.
            adapter.removeFooter();
        }
        scrollListener.resetLoadingState();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        // Advances the cursor: if the last row's createtime is "T", the next load-more sends
        // lasttime "T".
        lastTime = list.get(list.size() - 1).createtime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
