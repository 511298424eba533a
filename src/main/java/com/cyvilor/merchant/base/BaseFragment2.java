/*
 * Wraps each subclass page in a frame of state panels and lets the subclass switch between them.
 * rootLayout must exist before BaseFragment builds the page, because initViews adds the page into
 * the frame's container, and loadData runs only after that. showOnly is the single place
 * visibility changes, and every show call needs the view to have been created, since the panel
 * fields are set only in onCreateView.
 */
package com.cyvilor.merchant.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvilor.merchant.R;

/**
 * Fragment counterpart of BaseLoadingActivity. fragment_base supplies the empty, loading, timeout
 * and error panels, and the subclass layout from getLayoutId goes into its container. Hooks run
 * in this order: getLayoutId, initView (views bound), loadData (panels ready). The content panel
 * shows first; each show* call leaves exactly one panel visible.
 */
public abstract class BaseFragment2 extends BaseFragment {
    /**
     * Reassigned on every onCreateView, so they always refer to the current view; contentLayout is
     * the subclass page, the others come from fragment_base.
     */
    private View rootLayout, contentLayout, emptyLayout, loadingLayout, networkErrorLayout, loadingErrorLayout;
    /**
     * False while the view is being built; true once initView and loadData have run for it.
     */
    protected boolean initialized;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rebuilt view takes responses again.
        destroyed = false;
        initialized = false;
        // Inflated before super.onCreateView, because initViews needs rootLayout to find the
        // container.
        rootLayout = inflater.inflate(R.layout.fragment_base, container, false);
        emptyLayout = rootLayout.findViewById(R.id.empty_layout);
        loadingLayout = rootLayout.findViewById(R.id.loading_layout);
        networkErrorLayout = rootLayout.findViewById(R.id.network_error_layout);
        loadingErrorLayout = rootLayout.findViewById(R.id.loading_error_layout);
        // Only the loading-error panel is clickable here; the network-error and empty panels get
        // no listener from this class.
        loadingErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onErrorClick(view);
            }
        });
        // BaseFragment inflates getLayoutId, hands it to initViews below, binds it and calls
        // initView, so the panels above are ready inside initView.
        super.onCreateView(inflater, container, savedInstanceState);
        loadData();
        initialized = true;
        // The frame is returned rather than the page, so the fragment's view holds the panels
        // around the page.
        return rootLayout;
    }

    /**
     * contentLayout is set only here, so showContentView and every other show call work only after
     * this has run.
     */
    @Override
    protected void initViews(LayoutInflater inflater, View view) {
        // Runs before ButterKnife binds; the content is placed in the frame here so bound fields
        // inside it resolve.
        contentLayout = view;
        // MATCH_PARENT, so the content fills the container.
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RelativeLayout) rootLayout.findViewById(R.id.container)).addView(contentLayout);
    }

    /**
     * First load of the page's data, after initView.
     */
    protected void loadData() {

    }

    /**
     * Does nothing by default. It is called only by clicks on the error panel.
     */
    protected void onErrorClick(View v) {

    }

    protected void showLoading() {
        // Loading hides the page too; the subclass has to call showContentView once data arrives.
        showOnly(loadingLayout);
    }

    protected void showContentView() {
        showOnly(contentLayout);
    }

    protected void showEmptyView() {
        showOnly(emptyLayout);
    }

    /**
     * The request timed out or the network failed.
     */
    protected void showTimeout() {
        showOnly(networkErrorLayout);
    }

    /**
     * The request came back without usable data.
     */
    protected void showError() {
        showOnly(loadingErrorLayout);
    }

    /**
     * Needs the view to exist; visibility is set only where it actually changes.
     */
    private void showOnly(View panel) {
        // Each view gets its own state, so the order does not matter; a view that is not in this
        // list, or null, hides all five.
        View[] panels = {contentLayout, emptyLayout, loadingLayout, networkErrorLayout, loadingErrorLayout};
        for (View view : panels) {
            // Compared by identity, so only that exact view object becomes visible.
            int visibility = view == panel ? View.VISIBLE : View.GONE;
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
