/*
 * Base for a list screen with pull-to-refresh and scroll-triggered paging over one RecyclerView.
 * initView wires the bound swipe layout and list, asks the subclass for its adapter, then attaches
 * the end-of-list scroll listener. A pull calls reloadData and reaching the end calls
 * loadMoreData, so a subclass supplies only the adapter and these two loaders.
 */
package com.cyvilor.merchant.menu.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment2;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;

public abstract class AbstractMessageFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Both stay null until initView runs; they are public so subclasses and other callers can
     * reach the same scroll listener and layout manager.
     */
    public EndlessRecyclerScrollListener scrollListener;
    public LinearLayoutManager layoutManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager is set before the subclass installs its adapter, and the load-more
        // listener is attached only afterwards.
        initAdapter(recyclerView);
        scrollListener = new EndlessRecyclerScrollListener(layoutManager);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    protected abstract void initAdapter(RecyclerView recyclerView);

    protected abstract void reloadData();

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    protected abstract void loadMoreData();
}
