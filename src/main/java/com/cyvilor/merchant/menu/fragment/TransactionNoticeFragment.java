/*
 * Shows transaction notices from "/user/shopdealnotice" as a paged list driven by the cursor
 * startTime. A cursor of 0 means the first page, and it is sent as null. After each non-empty page
 * the cursor becomes the last item's finishtime, so the next request continues from there.
 * Pull-to-refresh and a StateEvent with index 0 reset the cursor to 0, and loadMoreData keeps it,
 * so every callback branches on startTime == 0 to choose between replacing the list with empty and
 * error states or handling the load-more footer. EventBus registration is tied to the view's
 * lifetime, and pending requests are cancelled in onDestroy.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.event.StateEvent;
import com.cyvilor.merchant.menu.adapter.MessageAdapter;
import com.cyvilor.merchant.menu.bean.TransactionNoticeBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家系统交易通知通知fragment
 */

public class TransactionNoticeFragment extends AbstractMessageFragment {

    /**
     * A value of 0 means the next response replaces the list; any other value means it appends.
     */
    private long startTime = 0;

    private MessageAdapter adapter;

    /**
     * True only until the first reloadData, so the full-screen error view can appear only for the
     * very first load.
     */
    private boolean isInitialLoad = true;

    private StatusLayoutManager emptyView;

    /**
     * Given to the adapter at construction; the first-page empty paths clear it and pass it back
     * to the adapter.
     */
    private List<TransactionNoticeBean.DataBean.UserInfoBean> userList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroyView, so each newly created view registers once
        // more.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView) {
        // The status layout wraps swipeLayout. Its error-view click retries with whatever cursor
        // is current.
        emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(swipeLayout)
                 .setEmptyTextResId(R.string.text_record_empty)
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        loadTransactions();
                    }
                })
                .build();
        adapter = new MessageAdapter(getContext(), userList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        emptyView.showLoading();
        loadTransactions();
    }


    @Override
    protected void reloadData() {
        // Resetting the cursor makes the response replace the list instead of appending to it.
        startTime = 0;
        isInitialLoad = false;
        loadTransactions();
    }


    @Override
    protected void loadMoreData() {
        // No cursor change here, so the request continues from the finishtime of the last loaded
        // item.
        adapter.setLoading(true);
        loadTransactions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(StateEvent event) {
        if (event != null && event.enabled) {
            // Only enabled events for index 0 reload this list; events for other indexes are
            // ignored.
            if (event.index == 0) {
                reloadData();
            }
        }
    }

    private void loadTransactions() {
        Map<String, Object> params = new HashMap<>();
        // The first page sends a null start_time; later pages send the cursor.
        params.put("start_time", startTime == 0 ? null : startTime);
        HttpUtils.getInstance().post("/user/shopdealnotice", params, TransactionNoticeFragment.this,
                new JsonCallback<TransactionNoticeBean>(TransactionNoticeBean.class) {
                    @Override
                    public void onSuccess(Response<TransactionNoticeBean> response) {
                        if (!destroyed) {
                            hideRefreshing();
                            // The status layout is restored on every successful response before
                            // the body is checked, and the branches below set the empty state
                            // again where needed.
                            emptyView.restore();
                            TransactionNoticeBean bean = response.body();
                            if (bean == null) {
                                // A null body on a load-more page is dropped silently, which keeps
                                // the items and leaves the cursor unchanged.
                                if (startTime == 0) {
                                    userList.clear();
                                    adapter.updateItems(true, userList);
                                    emptyView.showEmpty();
                                }

                            } else {
                                if (bean.result && bean.data != null) {

                                    TransactionNoticeBean.DataBean dataBean = bean.data;

                                    // 用户信息
                                    List<TransactionNoticeBean.DataBean.UserInfoBean> userInfo = dataBean.getUser_info();

                                    showTransactions(userInfo);

                                } else {
                                    // A false result shows the empty view on the first page, or
                                    // removes the footer during load-more, and shows the server
                                    // message in both cases.
                                    if (startTime == 0) {
                                        emptyView.showEmpty();
                                    } else {
                                        onLoadMoreFailed();
                                    }
                                    Toast.makeText(getActivity(), bean.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<TransactionNoticeBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            // A first-page failure hides the spinner but shows the error view only
                            // on the initial load with no items. Errors after a refresh keep the
                            // old list. A load-more failure removes the footer.
                            if (startTime == 0) {
                                hideRefreshing();
                                if (isInitialLoad && (userList == null || userList.isEmpty())) {
                                    emptyView.showError();
                                }
                            } else {
                                onLoadMoreFailed();
                            }
                        }
                    }
                });
    }


    /**
     * Removes the footer and resets the scroll listener so that a later scroll can trigger another
     * load-more.
     */
    private void onLoadMoreFailed() {
        adapter.removeFooter();
        scrollListener.resetLoadingState();
    }

    private void hideRefreshing() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * The startTime == 0 checks must run before the cursor is moved at the end. For example, on
     * the first page a list whose last finishtime is 5000 replaces the items and sets the cursor
     * to 5000, and the next load-more then sends start_time 5000 and appends.
     */
    private void showTransactions(List<TransactionNoticeBean.DataBean.UserInfoBean> list) {

        if (list != null && list.size() > 0) {
            if (startTime == 0) {
                adapter.updateItems(true, list);
                scrollListener.resetLoadingState();
            } else {
                adapter.removeFooter();
                adapter.updateItems(false, list);
                scrollListener.resetLoadingState();
            }
            startTime = list.get(list.size() - 1).getFinishtime();

        } else {
            if (startTime == 0) {
                userList.clear();
                adapter.updateItems(true, userList);
                emptyView.showEmpty();
            } else {
                // An empty load-more page leaves the cursor as it is and only calls reloadFooter
                // on the adapter.
                adapter.reloadFooter();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment, so no callback arrives after
        // destruction.
        HttpUtils.getInstance().cancel(this);
    }
}
