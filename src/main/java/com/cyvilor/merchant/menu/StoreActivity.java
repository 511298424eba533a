/*
 * Shows two tabs in a ViewPager, backed by StoreFragment and YouPingStoreFragment, with an add
 * action in the toolbar that opens AddStoreActivity2. initView adds the tabs, fills the fragment
 * list, then builds the pager adapter and links the tab layout to the pager. Requests tagged with
 * this activity are cancelled on destroy.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.menu.adapter.TabPagerAdapter;
import com.cyvilor.merchant.menu.fragment.StoreFragment;
import com.cyvilor.merchant.menu.fragment.YouPingStoreFragment;
import com.cyvilor.merchant.util.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseLoadingActivity {


    @BindView(R.id.tab_layout)
     TabLayout tabLayout;
    @BindView(R.id.viewPager)
     ViewPager viewPager;
    /**
     * Titles and fragments are matched by index, so both must keep the same order and the same
     * count of two.
     */
    private String[] tabTitles = {"门店", "有品门店"};
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(() -> toolbar.setTitle(R.string.text_me_store));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add action opens the new-store screen; every item, including the handled one, is
        // still passed on to super.
        switch (item.getItemId()) {
            case R.id.action_add:
                startActivity(new Intent(this, AddStoreActivity2.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // The fragment list must be filled before the adapter is built, because the adapter is
        // given that list.
        initFragments();
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        tabLayout.setupWithViewPager(viewPager);
        showContent();
    }

    private void initFragments() {
        // Order must match tabTitles: store first, then the YouPing store.
        fragments.add(new StoreFragment());
        fragments.add(new YouPingStoreFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.getInstance().cancel(this);
    }
}
