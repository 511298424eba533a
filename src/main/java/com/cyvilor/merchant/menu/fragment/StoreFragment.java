/*
 * Lists the merchant's stores in a pull-to-refresh RecyclerView, fetching them from
 * "/user/mystore" on every resume, every swipe and in loadData. A tapped store is routed by its
 * shop_status: 2 opens the store detail, 0 opens the table-card auth page, and any other value
 * triggers a second request to "/user/getunauthshop" whose first entry's video_status picks
 * between the video audit page and the auth-state page. storeList is the same list the adapter
 * displays, so each response clears and refills it in place before notifying the adapter. Every
 * response callback first checks the inherited destroyed flag and skips all view work once it is
 * set.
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
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseFragment2;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.me.auth.StoreAuthStateActivity;
import com.cyvilor.merchant.me.auth.bean.UnAuthStoreBean;
import com.cyvilor.merchant.me.video.VideoAuditActivity;
import com.cyvilor.merchant.menu.StoreDetailActivity;
import com.cyvilor.merchant.menu.adapter.StoreItemAdapter;
import com.cyvilor.merchant.menu.bean.StoreListBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class StoreFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<StoreListBean.StoreListData.StoreInfo> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private StoreItemAdapter storeAdapter;
    /**
     * The adapter is built with this exact list instance, so changes only show because the list is
     * edited in place and notifyDataSetChanged follows.
     */
    private List<StoreListBean.StoreListData.StoreInfo> storeList = new ArrayList<>();
    /**
     * Read from the application's user data on every resume.
     */
    private int videoStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView() {
        // Cleared when the view is built, because the response callbacks skip all UI work while
        // destroyed is true.
        destroyed = false;
        initRecyclerView();
        // The spinner stays on until the first response, success or error, turns it off.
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
        storeAdapter = new StoreItemAdapter(getContext(), storeList);
        storeAdapter.setListener(this);
        recyclerView.setAdapter(storeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any page opened by onItemClick, so the
        // store list is fetched again each time.
        loadStoreList();
        videoStatus = BaseApplication.getInstance().getUserData().video_status;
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
        Map<String, Object> map = new HashMap<>();
        map.put("meng", true);
        HttpUtils.getInstance().post("/user/mystore", map, StoreFragment.this, new JsonCallback<StoreListBean>(StoreListBean.class) {
            @Override
            public void onSuccess(Response<StoreListBean> response) {
                if (!destroyed) {
                    swipeLayout.setRefreshing(false);
                    StoreListBean bean = response.body();
                    // A null body clears the list and shows the error view. A result of false only
                    // shows the server message as a toast and leaves the current list and view
                    // unchanged.
                    if (bean == null) {
                        storeList.clear();
                        storeAdapter.notifyDataSetChanged();
                        showError();
                    } else if (bean.result) {
                        showStores(bean.data);
                    } else {
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<StoreListBean> response) {
                super.onError(response);
                if (!destroyed) {
                    swipeLayout.setRefreshing(false);
                    // Only a socket or general timeout switches to the timeout view; any other
                    // failure just stops the spinner and keeps what is on screen.
                    if (response != null && (response.getException() instanceof SocketTimeoutException
                            || response.getException() instanceof TimeoutException)) {
                        showTimeout();
                    }
                }
            }
        });
    }

    private void showStores(StoreListBean.StoreListData data) {
        // A null data object changes nothing. A null or empty store list empties the adapter and
        // shows the empty view, and a non-empty one replaces the contents.
        if (data != null) {
            List<StoreListBean.StoreListData.StoreInfo> stores = data.store;
            if (stores != null && !stores.isEmpty()) {
                showContentView();
                storeList.clear();
                storeList.addAll(stores);
                storeAdapter.notifyDataSetChanged();
            } else {
                storeList.clear();
                storeAdapter.notifyDataSetChanged();
                showEmptyView();
            }
        }
    }

    @Override
    public void onItemClick(StoreListBean.StoreListData.StoreInfo item, int position) {
        if (item != null) {
            // For example a store with shop_status 2 opens StoreDetailActivity with its id and
            // meng_status, 0 opens AuthTableCardActivity without extras, and a value such as 1
            // falls through to checkUnAuthStore.
            if (item.shop_status == 2) {
                Intent intent = new Intent(getContext(), StoreDetailActivity.class);
                intent.putExtra("store_id", item.id);
                intent.putExtra("meng_status", item.meng_status);
                startActivity(intent);
            } else if (item.shop_status == 0) {
                Intent intent = new Intent(getContext(), AuthTableCardActivity.class);
                startActivity(intent);
            } else {
                // 其他状态, 查询认证状态
                checkUnAuthStore(Integer.parseInt(item.id), 0);
            }

        }
    }

    private void checkUnAuthStore(int shopId, int requestType) {
        // The request carries no parameters, so the shopId is not sent to the server. It is only
        // kept to pass on to jumpToAuthPage.
        HttpUtils.getInstance().post("/user/getunauthshop", null, StoreFragment.this, new JsonCallback<UnAuthStoreBean>(UnAuthStoreBean.class) {
            @Override
            public void onSuccess(Response<UnAuthStoreBean> response) {
                UnAuthStoreBean bean = response.body();
                if (bean != null && !destroyed) {
                    // A false result or a null data list shows the server message. An empty list
                    // ends here without any navigation, and otherwise only the first entry is
                    // used.
                    if (!bean.result || bean.data == null) {
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        if (!bean.data.isEmpty()) {
                            // 在未认证店铺列表中, 获取视频状态
                            jumpToAuthPage(shopId, bean.data.get(0));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<UnAuthStoreBean> response) {
                super.onError(response);
            }
        });
    }

    private void jumpToAuthPage(int shopId, UnAuthStoreBean.UnAuthStoreData data) {
        if (data != null) {
            // 根据视频状态来给细化
            if (data.video_status == 0 || data.video_status == -1) {
                Intent intent = new Intent(getContext(), VideoAuditActivity.class);
                intent.putExtra("video_path", data.video);
                intent.putExtra("video_status", data.video_status);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), StoreAuthStateActivity.class);
                intent.putExtra("shop_id", shopId);
                startActivity(intent);
            }
        }
    }
}
