package com.cyvilor.merchant.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;

/**
 * List screen for picking a bank or a branch. It shows the loading panel, lets the subclass set
 * the adapter and load the rows, and loads again when the loading-error panel is tapped.
 */
public abstract class AbstractChooseBankActivity extends BaseLoadingActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getTitleResId());
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupAdapter(recyclerView);
        showLoading();
        loadData();
    }

    @Override
    protected void onErrorClick(View v) {
        showLoading();
        loadData();
    }

    protected abstract int getTitleResId();

    /**
     * Sets the adapter on the list; called once, before loadData.
     */
    protected abstract void setupAdapter(RecyclerView recyclerView);

    /**
     * Loads the rows and switches to the content, empty or error panel.
     */
    protected abstract void loadData();
}
