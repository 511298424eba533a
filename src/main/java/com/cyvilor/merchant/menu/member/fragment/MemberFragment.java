/*
 * Displays one tab of a paged member list. initView wires a RecyclerView to MemberAdapter over the
 * fragment's own list plus an endless scroll listener, and loadData fetches page 1. Each scroll to
 * the end appends a loading footer, advances pageIndex and requests the next page. Replies replace
 * the list on page 1 or append on later pages, and failures on later pages roll pageIndex back.
 * Shop id and sort order come from a hosting MemberActivity, are reread whenever the tab becomes
 * visible, and any change restarts at page 1.
 */
package com.cyvilor.merchant.menu.member.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment2;
import com.cyvilor.merchant.common.EndlessRecyclerScrollListener;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.common.OnLoadMoreListener;
import com.cyvilor.merchant.menu.member.MemberActivity;
import com.cyvilor.merchant.menu.member.MemberDetailActivity;
import com.cyvilor.merchant.menu.member.adapter.MemberAdapter;
import com.cyvilor.merchant.menu.member.bean.MemberListBean;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberFragment extends BaseFragment2 implements OnItemClickListener<String>, OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as "type" in every request.
     */
    private int extraType;
    /**
     * Pages start at 1; showMembers and revertLoadMore treat page 1 as a full reload rather than
     * an append.
     */
    private int pageIndex = 1;
    private int shopSubId;
    /**
     * Sent as "order_by".
     */
    private int filterType;
    private EndlessRecyclerScrollListener scrollListener;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here changes the rows
     * once the adapter is notified.
     */
    private List<MemberListBean.MemberItem> members =new ArrayList<>();
    private MemberAdapter adapter;

    /**
     * Stores both values in the arguments Bundle, so they survive the fragment being recreated and
     * are read back in onCreate.
     */
    public static MemberFragment newInstance(int extraType, int filterType) {
        MemberFragment fragment = new MemberFragment();
        Bundle args = new Bundle();
        args.putInt("extra_type", extraType);
        args.putInt("filter_type", filterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both values stay 0.
        if (args != null) {
            extraType = args.getInt("extra_type");
            filterType = args.getInt("filter_type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView() {
        showContentView();

        recyclerView.setHasFixedSize(true);
        adapter = new MemberAdapter(getContext(), members);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessRecyclerScrollListener(llm);
        scrollListener.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(this);

        // Stays 0 when the host is not a MemberActivity.
        shopSubId = getShopSubId();
    }

    @Override
    protected void loadData() {
        loadMembers();
    }

    public boolean canScrollVertically(int direction) {
        // Reports true while the view is not bound.
        return recyclerView != null ? recyclerView.canScrollVertically(direction) : true;
    }

    /**
     * The argument is passed to smoothScrollBy as a vertical distance in pixels, not as an item
     * index.
     */
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, position);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request is sent; showMembers removes the footer.
        adapter.setLoading(true);
        pageIndex++;
        // If page 3 fails, revertLoadMore moves pageIndex back to 2, so the next scroll to the end
        // asks for page 3 again.
        loadMembers();
    }

    private void loadMembers() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_sub_id", shopSubId);
        params.put("page_index", pageIndex);
        params.put("type", extraType);
        params.put("order_by", filterType);
        // The fragment is passed as the tag, which lets onDestroy cancel pending requests with
        // cancel(this).
        HttpUtils.getInstance().post("/user/memberlist", params, this,
                new JsonCallback<MemberListBean>(MemberListBean.class) {
                    @Override
                    public void onSuccess(Response<MemberListBean> response) {
                        MemberListBean memberListBean = response.body();
                        // Replies that arrive after the fragment is destroyed are dropped before
                        // any view or adapter is touched.
                        if (memberListBean != null && !destroyed) {
                            if (memberListBean.result) {
                                showMembers(memberListBean.data);
                            } else {
                                // Shows the server's message, then undoes the page advance if this
                                // was a load-more.
                                Toast.makeText(getContext(), memberListBean.msg, Toast.LENGTH_SHORT).show();
                                revertLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MemberListBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            revertLoadMore();
                        }
                    }
                });
    }

    /**
     * Only undoes a load-more: on page 1 there is no footer and no page to roll back. From page 3
     * it removes the footer, lets the scroll listener fire again and sets pageIndex to 2.
     */
    private void revertLoadMore() {
        if (pageIndex > 1) {
            adapter.removeLoadingFooter();
            scrollListener.resetLoadingState();
            pageIndex--;
        }
    }

    private void showMembers(List<MemberListBean.MemberItem> items) {
        if (items == null || items.isEmpty()) {
            // An empty first page shows the empty view and also clears rows left over from an
            // earlier filter.
            if (pageIndex == 1) {
                showEmptyView();
                members.clear();
                adapter.notifyDataSetChanged();
            } else {
                // A later page with no rows ends paging through the adapter's finishLoading.
                adapter.finishLoading(recyclerView);
            }
        } else {
            if (pageIndex == 1) {
                showContentView();
                // A first-page reply replaces the whole list instead of appending.
                members.clear();
            } else {
                // The footer must leave before addAll; otherwise the null entry would stay between
                // the old and the new rows.
                adapter.removeLoadingFooter();
                scrollListener.resetLoadingState();
            }
            members.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    private int getShopSubId() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MemberActivity) {
            return ((MemberActivity) activity).getShopSubId();
        }
        return 0;
    }

    private int getFilterType() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MemberActivity) {
            // The host's shift value serves as this fragment's sort order.
            return ((MemberActivity) activity).getShift();
        }
        return 0;
    }

    public void updateFilter(int shopSubId, int filterType) {
        // Skips the reload when nothing changed, so merely showing the tab again does not refetch.
        if (this.shopSubId == shopSubId && this.filterType == filterType) {
            return;
        }
        this.shopSubId = shopSubId;
        this.filterType = filterType;
        // Restarting at page 1 makes showMembers replace the current rows instead of appending.
        pageIndex = 1;
        loadMembers();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only once the view is initialized, because updateFilter needs the adapter and the
        // scroll listener.
        if (isVisibleToUser && initialized) {
            updateFilter(getShopSubId(), getFilterType());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this fragment.
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    public void onItemClick(String openid, int position) {
        Intent intent = new Intent(getActivity(), MemberDetailActivity.class);
        Bundle bundle = new Bundle();
        // The fragment's class name is the Bundle key, so the detail screen must read the openid
        // with the same key.
        bundle.putString(MemberFragment.class.getName(), openid);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
