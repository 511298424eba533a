/*
 * Shows a pull-to-refresh list of card vouchers requested from /user/marketingcard with status 2.
 * initView sets up the spinner, the spaced linear list, the load-more scroll listener, a status
 * layout for the empty and error states, and the adapter over cardList, then sends the first
 * page-0 request. onResume and pull-to-refresh repeat that request. The callbacks update the views
 * only while destroyed is false, and onDestroyView cancels the requests tagged with this fragment.
 * A card button opens CarDetailActivity with coupon_status 2 and the card's auth_id along with its
 * other ids.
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
 * 未开始
 */
public class NotGoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, CardVoucherAdapter.OnCardVoucherClickListener {
    @Override
    protected int getLayoutId() {
        // The layout must supply the recyclerView and swipe_layout ids that the binding requires.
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
     * The page_name value. Every write in this class sets it to 0, so every request here is for
     * the first page.
     */
    private int page = 0;

    @Override
    protected void initView() {
        // Cleared so that loadCards' callbacks, which skip all view work while destroyed is true,
        // act on this new view.
        destroyed = false;
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        scrollListener = new ScrollObserverListener(manager);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Item 0 gets a 20 px top offset and no bottom offset. Every other item gets 10 px
                // on both sides, so items after the second are 20 px apart.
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
        // The error view's click retries page 0 with status 2, the same request as the initial
        // load.
        emptyView = new StatusLayoutManager.StatusLayoutManagerBuilder(recyclerView)
                .setEmptyText("还没有可用的卡券，去看看别的吧~")
                .setClickListener(new NoOpStatusListener() {
                    @Override
                    public void onErrorClick(View v) {
                        page = 0;
                        loadCards(2, page);
                    }
                }).build();
        // Built with the hosting activity as its context, where the other two list screens pass
        // getContext().
        adapter = new CardVoucherAdapter(getActivity(), cardList, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Setting refreshing from code does not call onRefresh, so the first load is started
        // directly on the next line.
        swipeLayout.setRefreshing(true);
        loadCards(2, page);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends another page-0 request, which also reloads the list after returning
        // from the detail screen.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Stops the requests that loadCards tagged with this fragment before the views are
        // released.
        HttpUtils.getInstance().cancel(this);
        super.onDestroyView();
    }

    /**
     * status goes out as status and page as page_name. Here later pages never touch the scroll
     * listener's loading state.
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
                    // With a null response or body only the spinner stops; the list and the status
                    // view stay unchanged.
                    if (response != null && response.body() != null) {
                        CardVoucherBean bean = response.body();
                        if (bean.result) {
                            ArrayList<CardVoucherBean.CardVoucherData> data = bean.data;
                            // Example: page 0 with 3 items clears the list and shows exactly those
                            // 3. A later page with 3 items adds them after the existing ones.
                            // Either way the content view is restored after the adapter is
                            // notified.
                            if (data != null && data.size() > 0) {
                                if (page == 0) {
                                    cardList.clear();
                                }
                                cardList.addAll(data);
                                adapter.notifyDataSetChanged();
                                emptyView.restore();
                            } else {
                                //数据为空，就显示空页面，加载第二页的时候不显示
                                if (page == 0) {
                                    emptyView.showEmpty();
                                } else {
                                    emptyView.restore();
                                }
                            }
                        } else {//请求数据错误
                            // When the server's result flag is false, only page 0 shows the error
                            // view; any other page restores the content view.
                            if (page == 0) {
                                emptyView.showError();
                            } else {
                                emptyView.restore();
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
                    // A transport failure shows the error view for any page, and the list stays
                    // hidden until a retry or a refresh.
                    emptyView.showError();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // A refresh always restarts at page 0, so the list is replaced instead of appended to.
        page = 0;
        loadCards(2, page);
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
            // Matches the status this fragment loads with. auth_id is sent only from this screen.
            intent.putExtra("coupon_status", 2);
            intent.putExtra("auth_id", data.getAuth_id());
            startActivity(intent);
        }

    }

    @Override
    public void onRecommendClick(int position) {
    }
}
