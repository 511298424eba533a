/*
 * Lists the merchant's joined stores from "/user/getmengshoplist" in a pull-to-refresh
 * RecyclerView and fetches them again on every resume, every swipe and in loadData. storeList is
 * shared with the adapter and is refilled in place on each successful response. A tapped store
 * opens JoinStoreCardDetilActivity with its sub_id and id, plus flags chosen by its status. The
 * response callbacks skip all view work once the inherited destroyed flag is set.
 */
package com.cyvilor.merchant.menu.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment2;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.menu.adapter.YPStoreItemAdapter;
import com.cyvilor.merchant.menu.bean.YPStoreListBean;
import com.cyvilor.merchant.salecard.JoinStoreCardDetilActivity;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

/**
 * 商家端加盟店铺列表展示详情页
 */
public class YouPingStoreFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<YPStoreListBean.YPStoreListData> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private YPStoreItemAdapter storeAdapter;
    /**
     * The adapter displays this same instance, so responses clear and refill it and then notify
     * the adapter.
     */
    private ArrayList<YPStoreListBean.YPStoreListData> storeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView() {
        // Cleared when the view is built, because every response callback ignores results while
        // destroyed is true.
        destroyed = false;
        initRecyclerView();
        swipeLayout.setRefreshing(true);

    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        storeAdapter = new YPStoreItemAdapter(getContext(), storeList);
        storeAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(storeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail page fetches the list again.
        loadStoreList();

    }

    @Override
    public void onRefresh() {
        loadStoreList();
    }

    @Override
    protected void loadData() {
        showLoading();
        swipeLayout.setRefreshing(true);
        loadStoreList();
    }

    private void loadStoreList() {
        // The request is tagged with this fragment and has no parameters. Results are dropped once
        // destroyed is set.
        HttpUtils.getInstance().post("/user/getmengshoplist", null, YouPingStoreFragment.this, new JsonCallback<YPStoreListBean>(YPStoreListBean.class) {
            @Override
            public void onSuccess(Response<YPStoreListBean> response) {
                if (!destroyed) {
                    swipeLayout.setRefreshing(false);
                    YPStoreListBean bean = response.body();
                    // A null body clears the list and shows the error view. A false result shows
                    // the server message and then the timeout view, while the list keeps its
                    // items.
                    if (bean == null) {
                        storeList.clear();
                        storeAdapter.notifyDataSetChanged();
                        showError();
                    } else if (bean.result) {
                        ArrayList<YPStoreListBean.YPStoreListData> list = bean.data;
                        showStores(list);
                    } else {
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                        showTimeout();
                    }
                }
            }

            @Override
            public void onError(Response<YPStoreListBean> response) {
                super.onError(response);
                if (!destroyed) {
                    swipeLayout.setRefreshing(false);
                    // Among network failures only timeouts switch to the timeout view; other
                    // errors only stop the spinner.
                    if (response != null && (response.getException() instanceof SocketTimeoutException
                            || response.getException() instanceof TimeoutException)) {
                        showTimeout();
                    }
                }
            }
        });
    }

    private void showStores(ArrayList<YPStoreListBean.YPStoreListData> list) {

        // A null list changes nothing. An empty list clears the adapter and shows the empty view,
        // and a non-empty one replaces the contents and shows the content view.
        if (null != list) {
            if (list == null || list.isEmpty()) {

                storeList.clear();
                storeAdapter.notifyDataSetChanged();
                showEmptyView();

            } else {
                //  有数据显示
                showContentView();
                storeList.clear();
                storeList.addAll(list);
                storeAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onItemClick(YPStoreListBean.YPStoreListData item, int position) {
        if (item != null) {

            Intent intent = new Intent(getContext(), JoinStoreCardDetilActivity.class);
            intent.putExtra("edit_infor_meng", item.sub_id);

            LogUtils.infoWithCaller(" sub _id = " + item.sub_id);
            // Set to true before the switch, so status 0 and unknown statuses also open with true.
            // For example status 0 keeps true and adds audited false, 1 keeps true, and 2
            // overrides it with false.
            intent.putExtra("rebuid_card_cros", true);
            intent.putExtra("resuid_card_shop_id", item.getId());

            // Integer.parseInt throws NumberFormatException when status is not a plain integer,
            // and a null status throws before any page opens.
            switch (Integer.parseInt(item.status)) {
                case 0:
                    intent.putExtra("audited", false);
                    break;
                case 1:
                    intent.putExtra("rebuid_card_cros", true);
                    break;
                case 2:
                    intent.putExtra("rebuid_card_cros", false);
                    break;
            }
            startActivity(intent);
        }
    }


}
