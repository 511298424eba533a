/*
 * Adds nothing to ScrollObserverListener. Load-more still needs setOnLoadMoreListener, and a
 * resetLoadingState call after each page has been handled.
 */
package com.cyvilor.merchant.common;

import android.support.v7.widget.LinearLayoutManager;

/**
 * The load-more scroll listener under the name the plain paged lists use; it is a
 * ScrollObserverListener without a scroll callback.
 */
public class EndlessRecyclerScrollListener extends ScrollObserverListener {

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
