/*
 * Shows a pull-to-refresh list of card vouchers requested with status 0 and audit 1, and opens the
 * detail screen with coupon_status 4 when an item's button is tapped. initView wires the list, its
 * spacing, a status overlay and an adapter over the shared cards list, then starts the first load.
 * onResume and pulls reload page zero. The request callback fills cards and switches the overlay
 * between list, empty and error, and onDestroyView cancels requests tagged with this fragment.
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

public class ConfirmedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener,
        CardVoucherAdapter.OnCardVoucherClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private ScrollObserverListener scrollListener;
    private CardVoucherAdapter adapter;
    private StatusLayoutManager  emptyLayoutHelper;
    private ArrayList<CardVoucherBean.CardVoucherData> cards;
    /**
     * Only ever set to 0 in this class.
     */
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.item_recycler_view;
    }

    @Override
    protected void initView() {
        // Cleared on each view creation so the load callbacks, which return early while it is set,
        // update the new views.
        destroyed = false;
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        scrollListener = new ScrollObserverListener(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets 20 px above and none below; every other item gets 10 above
                // and 10 below, giving 20 between neighbours after the first.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, 20, 0, 0);
                } else {
                    outRect.set(0, 10, 0, 10);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        // The load callback clears and fills this list before calling adapter.notifyDataSetChanged().
        cards = new ArrayList<>();
        emptyLayoutHelper = new StatusLayoutManager.StatusLayoutManagerBuilder(recyclerView)
                .setEmptyText("还没有可用的卡券，去看看别的吧~")
                .setClickListener(new NoOpStatusListener() {

                    @Override
                    public void onErrorClick(View v) {
                        // Resets to page zero before requesting again.
                        page = 0;
                        loadCards(0, page);
                    }
                }).build();
        adapter = new CardVoucherAdapter(getContext(), cards, true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Shows the spinner for the initial load; every callback path hides it again unless the
        // fragment is marked destroyed.
        swipeLayout.setRefreshing(true);
        loadCards(0, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Sends the same request parameters as a status-only voucher query plus audit = 1. The page
     * parameter shadows the field.
     */
    private void loadCards(int status, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page_name", page);
        params.put("audit", 1);
        HttpUtils.getInstance().post("/user/marketingcard", params, this, new JsonCallback<CardVoucherBean>(CardVoucherBean.class) {

            @Override
            public void onSuccess(Response<CardVoucherBean> response) {
                // Returns before touching any view once the fragment is marked destroyed, leaving
                // the spinner as it is.
                if (destroyed) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                if (response == null || response.body() == null) {
                    return;
                }
                CardVoucherBean bodyData = response.body();
                if (bodyData.result) {
                    ArrayList<CardVoucherBean.CardVoucherData> data = bodyData.data;
                    if (data != null && data.size() > 0) {
                        // page is the loadCards parameter. Later pages re-arm load-more before
                        // appending.
                        if (page == 0) {
                            cards.clear();
                        } else {
                            scrollListener.resetLoadingState();
                        }
                        emptyLayoutHelper.restore();
                        cards.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Empty data shows the empty view only on page 0; later pages keep the
                        // current list and just restore the overlay.
                        if (page == 0) {
                            emptyLayoutHelper.showEmpty();
                        } else {
                            emptyLayoutHelper.restore();
                        }
                    }
                } else {
                    // A false result shows the error view on page 0 only.
                    if (page == 0) {
                        emptyLayoutHelper.showError();
                    } else {
                        emptyLayoutHelper.restore();
                    }
                }
            }


            @Override
            public void onError(Response<CardVoucherBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                swipeLayout.setRefreshing(false);
                // A failed request shows the error view whatever the page.
                emptyLayoutHelper.showError();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Sets the spinner itself because onResume calls this too, not only the swipe gesture.
        swipeLayout.setRefreshing(true);
        page = 0;
        loadCards(0, page);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onButtonClick(int position) {
        if (cards != null) {
            // The position indexes cards directly, so it must match the adapter's order over the
            // same list.
            CardVoucherBean.CardVoucherData data = cards.get(position);
            Intent intent = new Intent(getActivity(), CarDetailActivity.class);
            intent.putExtra("couponId", data.getId());
            intent.putExtra("coupon_name", data.getCoupon_name());
            intent.putExtra("sub_id", data.getSub_id());
            intent.putExtra("coupon_status", 4);
            startActivity(intent);
        }
    }

    @Override
    public void onRecommendClick(int position) {

    }

    @Override
    public void onDestroyView() {
        // Cancels outstanding requests tagged with this fragment before the views go away.
        HttpUtils.getInstance().cancel(this);
        super.onDestroyView();
    }
}
