/*
 * Shows the merchant's stores with shop_status 2 as a selectable list and sends the chosen ones on
 * to EditInfoActivity. Each resume or pull-to-refresh posts to /user/mystore. The filtered result
 * refills storeList and rebuilds crossStores with every entry selected; both lists are handed to
 * JoinStoreAdapter when it is built. The adapter reports row changes back through
 * onSelectionChanged, while the header checkbox rebuilds crossStores as all-on or all-off. The
 * next button drops unselected entries and passes the rest as an intent extra before finishing.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.menu.bean.StoreListBean;
import com.cyvilor.merchant.salecard.adapter.JoinStoreAdapter;
import com.cyvilor.merchant.salecard.bean.CrossStoreData;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class JoinStoreActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, JoinStoreAdapter.OnStoreCheckListener {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.store_ry)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.switch_checkbox)
    CheckBox checkBox;
    @BindView(R.id.join_store_next_btn)
    Button joinStoreNextBtn;

    private JoinStoreAdapter storeAdapter;
    /**
     * Rows given to the adapter; it is only cleared and refilled in place, never reassigned.
     */
    private List<StoreListBean.StoreListData.StoreInfo> storeList = new ArrayList<>();
    /**
     * Last filtered server result; stays null until the first successful response with a true
     * result, so header checkbox clicks before then rebuild nothing.
     */
    private List<StoreListBean.StoreListData.StoreInfo> loadedStores;
    private boolean hasPendingLoad = false;
    //定义全局存储将被选中的商户数据
    public ArrayList<CrossStoreData> crossStores = new ArrayList<>();

    private String tag = "JoinStoreActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_store;
    }


    @Override
    protected void initView() {
        setupRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        checkBox.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        // The spinner is shown at once and cleared only in the network callbacks, because onResume
        // starts the first load.
        swipeLayout.setRefreshing(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // storeList is still empty at this point, so the empty view stays until a load returns
        // stores.
        if (storeList.size() == 0)
            showEmpty();
        storeAdapter = new JoinStoreAdapter(this, storeList, crossStores, this);
        recyclerView.setAdapter(storeAdapter);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posting the title runs it after the current setup pass, so it takes effect after
        // whatever super.setupToolbar applied.
        toolbar.post(() -> toolbar.setTitle(R.string.text_me_join_store));
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen refetches the stores and resets
        // every selection to checked through onStoresLoaded.
        loadStoreList();
    }

    @Override
    public void onRefresh() {
        checkBox.setOnClickListener(this);
        loadStoreList();
    }

    private void loadStoreList() {
        HttpUtils httpUtils = HttpUtils.getInstance();
        JsonCallback<StoreListBean> callback = new JsonCallback<StoreListBean>(StoreListBean.class) {
            @Override
            public void onSuccess(Response<StoreListBean> response) {
                // The response can arrive after the activity is destroyed; returning early keeps
                // the callback from touching its views.
                if (isDestroyed) {
                    return;
                }
                // 去掉 loading 效果
                swipeLayout.setRefreshing(false);
                StoreListBean storeListBean = response.body();
                // A missing body empties the visible rows and switches to the loading-error view.
                if (storeListBean == null) {
                    storeList.clear();
                    refreshAdapter();
                    showLoadingError();
                    return;
                }
                // On a false result only the server message is shown; storeList and crossStores
                // keep their previous contents.
                if (storeListBean.result) {
                    ArrayList<StoreListBean.StoreListData.StoreInfo> passedStore = new ArrayList<>();
                    for (StoreListBean.StoreListData.StoreInfo storeInfo : storeListBean.data.store) {
                        //只保留 shop_status 为 2 的商户
                        if (storeInfo.shop_status == 2) {
                            passedStore.add(storeInfo);
                        }
                    }
                    onStoresLoaded(passedStore);
                } else {
                    Toast.makeText(JoinStoreActivity.this, storeListBean.msg, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(Response<StoreListBean> response) {
                super.onError(response);
                if (isDestroyed) {
                    return;
                }
                // 去掉 loading 效果
                swipeLayout.setRefreshing(false);
                // Only timeouts switch to the network-error view; other failures just stop the
                // spinner and leave the current rows shown.
                if (response != null && (response.getException() instanceof SocketTimeoutException
                        || response.getException() instanceof TimeoutException)) {
                    showNetworkError();
                }
            }
        };
        httpUtils.post("/user/mystore", null, this, callback);
    }

    private void refreshAdapter() {
        // crossStores is passed again because fillCrossStores refills it and onSelectionChanged
        // can reassign it after the adapter was built.
        storeAdapter.setData(crossStores);
        storeAdapter.refresh();
    }

    private void onStoresLoaded(ArrayList storeListData) {
        if (storeListData != null) {
            loadedStores = storeListData;
            if (loadedStores == null || loadedStores.isEmpty()) {
                storeList.clear();
                refreshAdapter();
                showEmpty();
            } else {
                showContent();
                storeList.clear();
                storeList.addAll(loadedStores);
                // New data always starts fully selected: three passed stores give three
                // CrossStoreData entries, each with clickState true.
                fillCrossStores(loadedStores, true);
                refreshAdapter();
            }
        }
    }

    /**
     * Rebuilds crossStores from scratch in store order, with every entry given the same
     * clickState, so earlier per-row choices are discarded.
     */
    private void fillCrossStores(List<StoreListBean.StoreListData.StoreInfo> stores, boolean clicked) {
        crossStores.clear();
        for (int i = 0; i < stores.size(); i++) {
            StoreListBean.StoreListData.StoreInfo storeInfo = stores.get(i);
            crossStores.add(new CrossStoreData(storeInfo.id, storeInfo.shop_name, storeInfo.wx_id, storeInfo.logo_img, clicked));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onSelectionChanged(ArrayList<CrossStoreData> crossStores, boolean isSelectAll) {
        if (isSelectAll) {
            // With isSelectAll the adapter's list replaces this field, so later refills,
            // removeUnchecked and the intent extra all use that list.
            this.crossStores = crossStores;
        }
        // The header box ends up checked only if every entry is selected. For states [true, false,
        // true] it is set true at index 0, then false at index 1, and the loop stops. An empty
        // list leaves the box unchanged.
        for (int i = 0; i < this.crossStores.size(); i++) {
            boolean clickState = this.crossStores.get(i).clickState;
            LogUtils.info(tag, " size= " + i + " clickState = " + clickState);
            if (!clickState) {
                checkBox.setChecked(false);
                break;
            } else {
                checkBox.setChecked(true);
            }
        }
    }

    @OnClick(R.id.join_store_next_btn)
    public void onViewClicked() {
        //跳转到填写资料界面
        removeUnchecked();
        Intent intent = new Intent(this, EditInfoActivity.class);
        intent.putExtra("com.cyvilor.merchant.salecard.form_join_store", crossStores);
        startActivity(intent);
        // Finishing removes this screen, so going back from EditInfoActivity does not return here.
        finish();
    }

    private void removeUnchecked() {
        // Walks backwards so removing index i never shifts an entry not yet visited. Going
        // forwards over [on, off, off] would remove index 1 and then skip the entry that moved
        // into it.
        for (int i = crossStores.size() - 1; i >= 0; i--) {
            if (!crossStores.get(i).clickState) {
                crossStores.remove(i);
            }
        }
        LogUtils.infoWithCaller("after size = " + crossStores.size());
    }

    @Override
    public void onClick(View v) {
        // Only checkBox is registered with this listener, so v is that box and the cast holds.
        // CompoundButton toggles its state before calling the listener, so isChecked already gives
        // the new state.
        CheckBox checkBox1 = (CheckBox) v;
        checkBox.setChecked(checkBox1.isChecked());
        LogUtils.infoWithCaller(" click = " + checkBox1.isChecked());
        // With no list loaded there is nothing to rebuild, and the click only changes the box.
        if (loadedStores != null) {
            if (checkBox1.isChecked()) {
                fillCrossStores(loadedStores, true);
            } else {
                fillCrossStores(loadedStores, false);
            }
            refreshAdapter();
        }
    }
}
