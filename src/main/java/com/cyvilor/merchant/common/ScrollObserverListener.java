/*
 * The host sets the load-more listener and the scroll callback, then calls resetLoadingState once
 * a requested page has arrived or failed; until then loading blocks further requests. The last-row
 * test relies on the LinearLayoutManager passed in, which must be the one attached to the observed
 * RecyclerView.
 */
package com.cyvilor.merchant.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for paged lists. Every scroll goes to the ScrollCallback; a downward scroll that
 * shows the last row asks the OnLoadMoreListener for the next page, once, until
 * resetLoadingState is called when that page has been handled.
 */
public class ScrollObserverListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private ScrollCallback scrollCallback;
    /**
     * True from a load-more request until resetLoadingState, so one page is asked for only once.
     */
    private boolean loading;

    public ScrollObserverListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Without a listener no page is ever requested and loading stays false.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Lets the next scroll to the end request another page.
     */
    public void resetLoadingState() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrollCallback != null) {
            // Runs on every scroll, whatever the load-more checks below decide.
            scrollCallback.onScrolled(recyclerView);
        }
        // Only scrolling down can reach new rows; layout passes report dy 0.
        if (dy <= 0 || loading || loadMoreListener == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Example: with 20 rows, positions 0 to 19, a downward scroll that shows position 19
        // triggers a request; an empty list, itemCount 0, never does.
        if (itemCount > 0 && lastVisible >= itemCount - 1) {
            // Set before the call, so a resetLoadingState made synchronously inside onLoadMore is
            // not undone afterwards.
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Told about every scroll of the observed list.
     */
    public interface ScrollCallback {
        void onScrolled(RecyclerView recyclerView);
    }
}
