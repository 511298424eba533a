/*
 * Shows a pull-to-refresh list of card vouchers requested from /user/marketingcard with status 1,
 * and lets the user recommend a card. initView sets up the spinner, the spaced linear list, the
 * load-more scroll listener, a status layout for the empty and error states, and an adapter built
 * with an extra true flag, then sends the page-0 request. onResume and pull-to-refresh repeat it.
 * The recommend click posts to /user/cardstockpush and, when the server agrees, reloads page 0
 * through the same loadCards path. The list callbacks touch the views only while destroyed is
 * false, and onDestroyView cancels the requests tagged with this fragment.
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
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.common.ScrollObserverListener;
import com.cyvilor.merchant.menu.adapter.CardVoucherAdapter;
import com.cyvilor.merchant.menu.bean.CardVoucherBean;
import com.cyvilor.merchant.salecard.CarDetailActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已发布
 */
public class PublishedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, CardVoucherAdapter.OnCardVoucherClickListener {
    @Override
    protected int getLayoutId() {
        // The binding requires the recyclerView and swipe_layout ids in this layout.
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
     * The page_name sent with each request. Every write sets it to 0, including the one after a
     * successful recommend.
     */
    private int page = 0;

    @Override
    protected void initView() {
        // Reset so that loadCards' callbacks, which skip all view work while destroyed is true,
        // update this view.
        destroyed = false;
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        scrollListener = new ScrollObserverListener(manager);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first row is pushed down 20 px. Later rows get 10 px above and below, so two
                // later rows end up 20 px apart.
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
        // The error view's click reloads page 0 with status 1.
        emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(recyclerView)
                .setEmptyText("还没有可用的卡券，去看看别的吧~")
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        page = 0;
                        loadCards(1, page);
                    }
                }).build();
        // Only this screen passes the fourth argument, true, to the adapter. It is also the only
        // one of the three fragments that acts on onRecommendClick.
        adapter = new CardVoucherAdapter(getContext(), cardList, false, true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // setRefreshing from code does not call onRefresh, so the load is started directly on the
        // next line.
        swipeLayout.setRefreshing(true);
        loadCards(1, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 0, so changes made on the detail screen show up on return.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancels only the requests that loadCards tagged with this fragment. The recommend
        // request is posted with a null tag.
        HttpUtils.getInstance().cancel(this);
        super.onDestroyView();
    }

    /**
     * status is sent as status and page as page_name. Page 0 replaces the list, while later
     * pages append and release the loading state.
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
                    // A null response or body only stops the spinner.
                    if (response != null && response.body() != null) {
                        CardVoucherBean bean = response.body();
                        if (bean.result) {
                            ArrayList<CardVoucherBean.CardVoucherData> data = bean.data;
                            // Example: page 0 with 4 items clears the list, restores the content
                            // view and shows those 4. A later page resets the loading state and
                            // appends its 4 items to the ones already shown.
                            if (data != null && data.size() > 0) {
                                if (page == 0) {
                                    cardList.clear();
                                } else {
                                    scrollListener.resetLoadingState();
                                }
                                emptyView.restore();
                                cardList.addAll(data);
                                adapter.notifyDataSetChanged();
                            } else {//没有数据
                                // Page 0 with nothing returned shows the empty view. A later empty
                                // page keeps the list and releases the loading state.
                                if (page == 0) {
                                    emptyView.showEmpty();
                                } else {
                                    emptyView.restore();
                                    scrollListener.resetLoadingState();
                                }
                            }
                        } else {//请求数据错误
                            // When the server's result flag is false, page 0 shows the retryable
                            // error view. A later page keeps its list and resets the loading
                            // state.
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
                    // A transport failure shows the error view for any page.
                    emptyView.showError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Restarting at page 0 makes the success path clear the list before adding.
        page = 0;
        loadCards(1, page);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onButtonClick(int position) {
        if (cardList != null) {
            CardVoucherBean.CardVoucherData data = cardList.get(position);
            Intent intent = new Intent(getActivity(), CarDetailActivity.class);
            intent.putExtra("couponId", data.getId());
            intent.putExtra("coupon_name", data.getCoupon_name());
            intent.putExtra("sub_id", data.getSub_id());
            // Matches the status value this fragment loads with.
            intent.putExtra("coupon_status", 1);
            startActivity(intent);
        }

    }

    @Override
    public void onRecommendClick(int position) {
        // The card is looked up by the adapter position, and its id and sub_id are sent with
        // recommend set to 1.
        CardVoucherBean.CardVoucherData data = cardList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("id", data.getId());
        map.put("sub_id", data.getSub_id());
        map.put("recommend", 1);
        // This request has a null tag, so onDestroyView's cancel does not reach it. Its callback
        // does not check destroyed, but the reload it triggers goes through loadCards, which does.
        HttpUtils.getInstance().post("/user/cardstockpush", map, null, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null) {
                    if (response.body().result) {
                        // Concatenating with an empty string turns msg into a String, so a null
                        // msg is shown as the text null.
                        CommonUtils.showToastWithApplication("" + response.body().msg);
                        page = 0;
                        // After a successful recommend the list is reloaded from page 0 so the
                        // card shows its new state. The spinner is not turned on for this reload.
                        loadCards(1, page);
                    } else {
                        CommonUtils.showToastWithApplication("" + response.body().msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Failures show a toast only when the response carries a body with a message;
                // otherwise nothing is shown.
                if (response != null && response.body() != null) {
                    CommonUtils.showToastWithApplication("" + response.body().msg);
                }

            }
        });
    }
}
