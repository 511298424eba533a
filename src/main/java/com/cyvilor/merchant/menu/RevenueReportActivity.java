/*
 * Hosts a three-page revenue report whose tabs (daily, weekly, monthly) and ViewPager stay in sync
 * through moveIndicator, which slides an underline and recolours the tab labels. The tab to open
 * comes from the starting Intent and is applied after layout, so the first page change runs the
 * same path as a swipe. Date and week/month picker callbacks land here and are forwarded to
 * whichever page fragment is current. Both dismiss callbacks end by resetting that page's date
 * checkbox.
 */
package com.cyvilor.merchant.menu;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.FragmentStateListAdapter;
import com.cyvilor.merchant.common.SimplePageChangeListener;
import com.cyvilor.merchant.menu.bean.WeekMonthData;
import com.cyvilor.merchant.menu.dialog.WeekMonthPickerDialog;
import com.cyvilor.merchant.menu.fragment.BaseRevenueFragment;
import com.cyvilor.merchant.menu.fragment.LastMonthRevenueFragment;
import com.cyvilor.merchant.menu.fragment.WeekMonthFragment;
import com.cyvilor.merchant.menu.fragment.YesterdayRevenueFragment;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.view.picker.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class RevenueReportActivity extends BaseActivity implements View.OnClickListener,
        WeekMonthPickerDialog.WeekMonthPickedListener, TimePickerDialog.TimePickerListener {
    /**
     * Intent extra holding the page index to open first. If the extra is missing, page 0 (daily)
     * is used.
     */
    public static final String KEY_CHECKED_TAB = "checked_tab";
    private static final long DEFAULT_ANIM_DURATION = 300L;

    @BindView(R.id.daily_tv)
    TextView dailyTv;
    @BindView(R.id.weekly_tv)
    TextView weeklyTv;
    @BindView(R.id.monthly_tv)
    TextView monthlyTv;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.revenue_report_vp)
    ViewPager viewPager;

    /**
     * Left offset that centres the indicator within one tab slot. It is computed once in
     * initIndicator and reused for every move.
     */
    private int indicatorMargin;
    private int checkedTab;
    /**
     * Page order here fixes the tab mapping: 0 is yesterday, 1 is week/month, 2 is last month.
     * getTabView and onClick rely on the same indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStateListAdapter pagerAdapter;

    /**
     * Tab label currently drawn in the active colour. moveIndicator greys it out before switching
     * to the new one.
     */
    private TextView currentTab;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the Intent is missing, checkedTab keeps its default of 0.
            checkedTab = intent.getIntExtra(KEY_CHECKED_TAB, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue_report;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        dailyTv.setOnClickListener(this);
        weeklyTv.setOnClickListener(this);
        monthlyTv.setOnClickListener(this);
        // Must run before initViewPager, because the page change posted there calls moveIndicator,
        // which reads indicatorMargin.
        initIndicator();
        initViewPager();
    }

    private void initIndicator() {

        // The width is taken from the daily label text, and 5dp of padding is added on each side,
        // so all three tabs share one indicator width.
        int indicatorWidth = (int) dailyTv.getPaint().measureText(getString(R.string.text_daily));
        int sizeInDp = 5;
        indicatorWidth += ScreenUtil.dpToPx(sizeInDp * 2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        // Each tab is treated as one third of the screen width. For example, with a 1080 px screen
        // and a 100 px indicator, the margin is (360 - 100) / 2 = 130 px.
        indicatorMargin = (ScreenUtil.getScreenWidth() / 3 - indicatorWidth) / 2;
        layoutParams.leftMargin = indicatorMargin;
    }

    private void initViewPager() {

        // Daily is highlighted first; the colour of the real starting tab is applied once the
        // posted setCurrentItem fires onPageSelected.
        currentTab = dailyTv;
        fragments.add(new YesterdayRevenueFragment());
        fragments.add(new WeekMonthFragment());
        fragments.add(new LastMonthRevenueFragment());
        currentTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlack));
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        //预加载三个页面
        viewPager.setOffscreenPageLimit(3);
        // Swipes and programmatic page changes both reach moveIndicator through this listener
        // without animating the pager again.
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moveIndicator(position, false);
            }
        });
        // Posted so the page is selected after the pager is laid out. The null check covers the
        // case where the view binding has already cleared viewPager.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setCurrentItem(checkedTab);
                }
            }
        });
    }

    /**
     * Moves the indicator to the slot for position and swaps the highlighted label. When
     * hasAnimation is true, it first scrolls the pager; that scroll fires onPageSelected, which
     * calls back here with false.
     */
    private void moveIndicator(int position, boolean hasAnimation) {

        if (hasAnimation) {
            viewPager.setCurrentItem(position, hasAnimation);
        }

        // Target X is the margin plus whole tab slots. With a 360 px slot and a 130 px margin,
        // position 2 gives 130 + 720 = 850.
        float startLocation = indicatorMargin + ScreenUtil.getScreenWidth() / 3 * position;
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X",
                indicator.getX(), startLocation);
        animator.setDuration(DEFAULT_ANIM_DURATION);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();

        TextView newTV = getTabView(position);
        // The previous tab must be greyed before currentTab is replaced, or its highlight would
        // stay on.
        currentTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorCommonGrey));
        newTV.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlack));
        currentTab = newTV;
    }

    /**
     * Any position other than 0 or 1 maps to the monthly tab.
     */
    private TextView getTabView(int position) {
        return position == 0 ? dailyTv :
                position == 1 ? weeklyTv : monthlyTv;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.daily_tv:
                selectTab(0);
                break;
            case R.id.monthly_tv:
                selectTab(2);
                break;
            case R.id.weekly_tv:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int position) {
        // Tapping the tab already shown does nothing, so no animation is started.
        if (viewPager.getCurrentItem() != position) {
            moveIndicator(position, true);
        }
    }

    /**
     * 选择日期完成了
     */
    @Override
    public void onTimeSelected(long startTimestamp, String startDateText,
                              long endTimestamp, String endDateText) {

        // Day-range picks only matter to the yesterday page. If another page is current, the pick
        // is dropped.
        BaseRevenueFragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof YesterdayRevenueFragment) {
            ((YesterdayRevenueFragment) fragment).onDateChanged(startTimestamp,
                    startDateText, endTimestamp, endDateText);
        }
    }

    /**
     * 选择周完成了
     */
    @Override
    public void onWeekConfirmed(WeekMonthData weekMonthData) {
        // The same week/month result goes to whichever of the two week or month pages is showing.
        // The yesterday page ignores it.
        BaseRevenueFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (fragment instanceof WeekMonthFragment) {
                ((WeekMonthFragment) fragment).onDateSelected(weekMonthData);
            } else if (fragment instanceof LastMonthRevenueFragment) {
                ((LastMonthRevenueFragment) fragment).onMonthSelected(weekMonthData);
            }
        }
    }

    @Override
    public void onPickerDismissed() {
        // Both picker dismiss callbacks share one reset path.
        onDismissed();
    }

    @Override
    public void onDismissed() {

        BaseRevenueFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.resetDateCheckbox();
        }
    }

    private BaseRevenueFragment getCurrentFragment() {
        int index = viewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.getItem(index);
        // Returns null when the current item is not a BaseRevenueFragment, so every caller checks
        // for null first.
        return fragment != null && fragment instanceof BaseRevenueFragment ? (BaseRevenueFragment) fragment : null;
    }
}
