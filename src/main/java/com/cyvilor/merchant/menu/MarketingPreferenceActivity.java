/*
 * Shows the merchant's offers in five status tabs, one fragment per tab, plus an add button that
 * opens the creation screen. initView builds the tabs, fills the fragment list and attaches both
 * to one ViewPager through TabPagerAdapter.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.menu.adapter.TabPagerAdapter;
import com.cyvilor.merchant.menu.fragment.ApprovedFragment;
import com.cyvilor.merchant.menu.fragment.ConfirmedFragment;
import com.cyvilor.merchant.menu.fragment.LoseFragment;
import com.cyvilor.merchant.menu.fragment.NotGoFragment;
import com.cyvilor.merchant.menu.fragment.PublishedFragment;
import com.cyvilor.merchant.salecard.CreatSaleCardActivity;

import java.util.ArrayList;
import java.util.List;

public class MarketingPreferenceActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair with fragments by index, so this order must match initFragments.
     */
    private String[] tabTitles = {"已发布", "待审批", "待确认", "不通过", "已失效"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marketing_preference;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        tvAdd.setOnClickListener(this);

        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // Must run before the adapter is built, since the adapter receives this list.
        initFragments();
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


    }

    /**
     * Adds one fragment per title, in the same order as tabTitles.
     */
    private void initFragments() {
        fragments.add(new PublishedFragment());
        fragments.add(new ApprovedFragment());
        fragments.add(new ConfirmedFragment());
        fragments.add(new NotGoFragment());
        fragments.add(new LoseFragment());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Opens the creation screen with no extras; this screen stays underneath it.
                startActivity(new Intent(this, CreatSaleCardActivity.class));
                break;
            default:
                break;
        }

    }


}
