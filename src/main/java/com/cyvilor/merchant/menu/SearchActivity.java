/*
 * Searches transaction records by an order-number keyword typed into an input field. Typing only
 * toggles the clear icon, the hint text and the search button colour. Tapping search or pulling to
 * refresh copies the input into keyword and posts it, tagged with this activity so onDestroy can
 * cancel calls still pending. A non-empty result is handed to the adapter and shows the list. A
 * null or empty result hides the list and shows a no-results message in the hint view.
 */
package com.cyvilor.merchant.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.home.bean.TransactionListBean;
import com.cyvilor.merchant.menu.adapter.SearchByOrderAdapter;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notes: 交易明细筛选
 *
 */

public class SearchActivity extends BaseLoadingActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * These six view fields are filled by SearchActivity_ViewBinding's constructor and set back to
     * null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.input_et)
    EditText inputEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_rv)
    RecyclerView searchRv;
    @BindView(R.id.tip_input_tv)
    TextView tipInputTv;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.clear_input_iv)
    ImageView clearInputIv;

    private SearchByOrderAdapter adapter;
    /**
     * Holds the last text read from inputEt by onClick or onRefresh; requestSearch sends it as the
     * keywords parameter, so it must be set before each request.
     */
    private String keyword;
    /**
     * Starts empty and is the list the adapter is built with; search results reach the adapter
     * through setOrders, not by adding to this list.
     */
    private List<TransactionListBean.TransactionListData.OrderData> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Content is shown at once because nothing loads until the user searches.
        showContent();
        searchTv.setOnClickListener(this);
        clearInputIv.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        initRecyclerView();
        // Runs after every edit. Empty input hides the clear icon, restores the hint and greys the
        // search button, and a non-empty input shows the icon and turns the button green. The
        // hint's visibility is left to showOrders.
        inputEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputS = String.valueOf(inputEt.getText());
                if (TextUtils.isEmpty(inputS)) {
                    clearInputIv.setVisibility(View.INVISIBLE);
                    tipInputTv.setText("请输入订单号搜索交易明细");
                    searchTv.setTextColor(getResources().getColor(R.color.colorCommonGrey));
                } else {
                    clearInputIv.setVisibility(View.VISIBLE);
                    searchTv.setTextColor(getResources().getColor(R.color.colorTextGreen));
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        searchRv.setLayoutManager(layoutManager);
        adapter = new SearchByOrderAdapter(this, orders);
        searchRv.setAdapter(adapter);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and returning true for every item marks all menu items
        // as handled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so the title is set on a later pass of the message queue, after
        // super.setupToolbar and the rest of the current setup have run.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("交易明细");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                keyword = String.valueOf(inputEt.getText());
                // Empty input does nothing: no spinner and no request.
                if (!TextUtils.isEmpty(keyword)) {
                    // The spinner is started by hand because no pull gesture is involved here;
                    // hideRefreshing stops it in both callbacks.
                    swipeLayout.setRefreshing(true);
                    requestSearch();
                }
                break;
            case R.id.clear_input_iv:
                inputEt.setText("");
                break;
        }
    }

    private void requestSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keyword);
        // Tagging the call with this activity lets cancel(this) in onDestroy drop it.
        HttpUtils.getInstance().post("/user/dealnotenew", params, this, new JsonCallback<TransactionListBean>(TransactionListBean.class) {
            @Override
            public void onSuccess(Response<TransactionListBean> response) {
                // Stopped first so the spinner ends whatever the body holds, including a null
                // body.
                hideRefreshing();
                TransactionListBean bean = response.body();
                if (bean != null) {
                    // When result is false the server's msg is shown as a toast, and the list
                    // already on screen stays as it was.
                    if (bean.result) {
                        List<TransactionListBean.TransactionListData.OrderData> order = bean.data.order;
                        showOrders(order);
                    } else {
                        Toast.makeText(SearchActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<TransactionListBean> response) {
                super.onError(response);
                // Only the spinner is stopped on error, so the list and the hint keep their
                // previous state.
                hideRefreshing();
            }
        });
    }

    private void showOrders(List<TransactionListBean.TransactionListData.OrderData> list) {
        // The adapter receives the list in both branches, so a null or empty result also reaches
        // setOrders before the list view is hidden.
        if (list != null && list.size() > 0) {
            tipInputTv.setVisibility(View.GONE);
            searchRv.setVisibility(View.VISIBLE);
            adapter.setOrders(list);
        } else {
            adapter.setOrders(list);
            searchRv.setVisibility(View.GONE);
            tipInputTv.setVisibility(View.VISIBLE);
            tipInputTv.setText("没有搜索到该内容");
        }
    }

    private void hideRefreshing() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The input is read again rather than reusing the last keyword, so edited text is what
        // gets searched. On empty input the spinner that the gesture started is stopped right
        // away, because no callback would stop it.
        keyword = String.valueOf(inputEt.getText());
        if (TextUtils.isEmpty(keyword)) {
            swipeLayout.setRefreshing(false);
        } else {
            requestSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback touches views after the
        // screen is gone.
        HttpUtils.getInstance().cancel(this);
    }
}
