/*
 * Shows a pull-to-refresh list of card vouchers requested from /user/marketingcard with status 3.
 * initView sets up the swipe layout, a linear RecyclerView with item spacing, a scroll listener
 * that reports load-more back to this fragment, a status layout for the empty and error states,
 * and the adapter over cardList, then sends the first page-0 request. onResume and pull-to-refresh
 * repeat that page-0 request. loadCards' callbacks change cardList and the status view only while
 * destroyed is false, and onDestroyView cancels the requests tagged with this fragment. Tapping a
 * card's button opens CarDetailActivity with the card's ids and coupon_status 3.
 */
package com.cyvilor.merchant.menu.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.common.ScrollObserverListener;
import com.cyvilor.merchant.menu.adapter.CardVoucherAdapter;
import com.cyvilor.merchant.menu.bean.CardVoucherBean;
import com.cyvilor.merchant.salecard.CarDetailActivity;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已失效
 */
public class LoseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, CardVoucherAdapter.OnCardVoucherClickListener {
    /**
     * The returned layout must contain views with the ids recyclerView and swipe_layout, because
     * the binding requires both and fails without them.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.item_recycler_view;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private CardVoucherAdapter adapter;
    private ArrayList<CardVoucherBean.CardVoucherData> cardList;
    private StatusLayoutManager emptyView;
    private ScrollObserverListener scrollListener;
    /**
     * Sent to the server as page_name. Every assignment in this class sets it to 0, so each
     * request here asks for the first page.
     */
    private int page = 0;

    @Override
    protected void initView() {

        // Reset for the new view because both callbacks in loadCards skip all view work while
        // destroyed is true.
        destroyed = false;
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Built on the same manager that the next line sets on the RecyclerView, so the listener
        // and the list share one layout manager.
        scrollListener = new ScrollObserverListener(manager);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets 20 px above it and nothing below. Every later item gets 10
                // px above and below. So the gap between items 0 and 1 is 10 px, and between items
                // 1 and 2 it is 10 + 10 = 20 px.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, 20, 0, 0);
                } else {
                    outRect.set(0, 10, 0, 10);
                }
            }
        });
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        cardList = new ArrayList<>();
        // The status layout wraps recyclerView. Its error view's click restarts at page 0 with the
        // same status 3 as every other request here.
        emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(recyclerView)
                .setEmptyText("还没有可用的卡券，去看看别的吧~")
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        page = 0;
                        loadCards(3, page);
                    }
                }).build();
        adapter = new CardVoucherAdapter(getContext(), cardList, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Calling setRefreshing(true) from code does not fire onRefresh, so the spinner is shown
        // here by hand and the request is sent on the next line.
        swipeLayout.setRefreshing(true);
        loadCards(3, page);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends another page-0 request, so coming back from the detail screen reloads
        // the list.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // loadCards passes this fragment as the request tag, so cancelling by the same tag stops
        // those requests before the views are released.
        HttpUtils.getInstance().cancel(this);
        super.onDestroyView();
    }

    /**
     * status is sent as status and page as page_name. Page 0 replaces the list and may show the
     * empty or error view. Any other page appends and only releases the scroll listener's loading
     * state.
     */
    private void loadCards(int status, final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page_name", page);
        HttpUtils.getInstance().post("/user/marketingcard", map, this, new JsonCallback<CardVoucherBean>(CardVoucherBean.class) {
            @Override
            public void onSuccess(Response<CardVoucherBean> response) {
                if (!destroyed) {
                    swipeLayout.setRefreshing(false);
                    // A null response or body stops only the spinner; the list and the status view
                    // stay as they were.
                    if (response != null && response.body() != null) {
                        CardVoucherBean bean = response.body();
                        if (bean.result) {
                            ArrayList<CardVoucherBean.CardVoucherData> data = bean.data;
                            // Example: page 0 with 5 items restores the content view, clears the
                            // old cards and adds the 5, so exactly 5 are shown. A later page with
                            // 5 items instead keeps the old cards, appends the 5 and resets the
                            // listener's loading state.
                            if (data != null && data.size() > 0) {
                                if (page == 0) {
                                    emptyView.restore();
                                    cardList.clear();
                                } else {
                                    scrollListener.resetLoadingState();
                                }
                                cardList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {//没有数据
                                // An empty result on page 0 replaces the list with the empty view
                                // without clearing cardList. On a later page the content view
                                // stays and only the loading state is reset.
                                if (page == 0) {
                                    emptyView.showEmpty();
                                } else {
                                    emptyView.restore();
                                    scrollListener.resetLoadingState();
                                }
                            }
                        } else {//请求数据错误
                            // When the server's result flag is false, page 0 shows the error view,
                            // whose click retries page 0. A later page keeps the current list.
                            if (page == 0) {
                                emptyView.showError();
                            } else {
                                emptyView.restore();
                                scrollListener.resetLoadingState();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<CardVoucherBean> response) {
                super.onError(response);
                if (!destroyed) {
                    swipeLayout.setRefreshing(false);
                    // Unlike onSuccess, a transport failure shows the error view whatever the page
                    // was, covering the list until the retry click or a refresh.
                    emptyView.showError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // A refresh always restarts at page 0, so the success path clears the list before adding
        // the new cards.
        page = 0;
        loadCards(3, page);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onButtonClick(int position) {
        if (cardList != null) {
            // position is the index the adapter reports into the same cardList that backs it.
            CardVoucherBean.CardVoucherData data = cardList.get(position);
            Intent intent = new Intent(getActivity(), CarDetailActivity.class);
            intent.putExtra("couponId", data.getId());
            intent.putExtra("coupon_name",data.getCoupon_name());
            intent.putExtra("sub_id",data.getSub_id());
            // This status matches the status value this fragment loads with.
            intent.putExtra("coupon_status",3);
            startActivity(intent);
        }
    }

    @Override
    public void onRecommendClick(int position) {

    }

}
