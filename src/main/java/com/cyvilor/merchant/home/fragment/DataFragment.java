/*
 * Hosts a three-page ViewPager of transaction notices, coupons and notifications under a row of
 * three tabs with a sliding underline. A tap on a tab row goes through onClick and selectTab to
 * switchTab, which also moves the pager. A swipe reaches switchTab through the page listener.
 * switchTab slides the underline into the chosen tab's third of the screen and moves the black
 * text color from currentTabView to that tab. initView runs initIndicator before initViewPager,
 * because switchTab depends on indicatorLeftMargin.
 */
package com.cyvilor.merchant.home.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.common.FragmentStateListAdapter;
import com.cyvilor.merchant.common.SimplePageChangeListener;
import com.cyvilor.merchant.menu.fragment.CouponFragment;
import com.cyvilor.merchant.menu.fragment.NotificationFragment;
import com.cyvilor.merchant.menu.fragment.TransactionNoticeFragment;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class DataFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.message_rl)
    RelativeLayout messageRl;
    @BindView(R.id.notification_rl)
    RelativeLayout notificationRl;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.notification_tv)
    TextView notificationTv;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.message_dot)
    View messageDotView;
    @BindView(R.id.notification_dot)
    View notificationDotView;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.coupon_dot)
    View couponDot;
    @BindView(R.id.coupon_rl)
    RelativeLayout couponRl;
    /**
     * Gap from the left edge of each third of the screen to the indicator, which centers the bar
     * under its tab; it is set once in initIndicator and reused as the offset for every tab.
     */
    private int indicatorLeftMargin;

    /**
     * Tab text currently drawn black; switchTab greys it before highlighting the new tab, so it
     * must be set before the pager can change pages.
     */
    private TextView currentTabView;

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the host passes show_coupon_message as true, each resume clicks the coupon tab,
            // which runs onClick and then selectTab(1); if page 1 is already shown, nothing
            // changes.
            if (bundle.getBoolean("show_coupon_message")) {
                couponRl.performClick();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    @Override
    protected void initView() {
        messageRl.setOnClickListener(this);
        couponRl.setOnClickListener(this);
        notificationRl.setOnClickListener(this);
        initIndicator();
        initViewPager();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 游标样式
     */
    private void initIndicator() {
        //  设置游标宽度，为交易消息文本宽度减去20
        int width = (int) (messageTv.getPaint().measureText(getString(R.string.text_trade_message)) - ScreenUtil.dpToPx(20.0F));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.width = width;
        // 计算游标左侧安全距离
        indicatorLeftMargin = (ScreenUtil.getScreenWidth() / 3 - width) / 2;
        // 设置游标起始位置
        layoutParams.leftMargin = indicatorLeftMargin;
    }

    /**
     * 设置Fragment的ViewPager
     */
    private void initViewPager() {
        // Page 0 is shown first, so its tab starts highlighted.
        currentTabView = messageTv;

        List<Fragment> fragmentList = new ArrayList<>();
        // List order fixes the page index used by the tabs: 0 is transaction notices, 1 is coupons
        // and 2 is notifications, matching onClick and getTabTextView.
        fragmentList.add(new TransactionNoticeFragment());
        fragmentList.add(new CouponFragment());
        fragmentList.add(new NotificationFragment());
        FragmentStateListAdapter adapter = new FragmentStateListAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of two keeps every page's fragment alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // After a swipe the pager has already moved, so passing false only updates the
                // underline and colors without setting the page again.
                switchTab(position, false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_rl:
                // 显示消息页面
                selectTab(0);
                break;
            case R.id.coupon_rl:
                selectTab(1);
                break;
            case R.id.notification_rl:
                // 显示通知页面
                selectTab(2);
                break;
        }
    }

    /**
     * 点击tab，跳转到指定页面
     */
    private void selectTab(int position) {
        // 判断当前是不是已经选中
        if (viewPager.getCurrentItem() != position) {
            // A tap on the tab already shown does nothing, so no animation or recolor runs.
            switchTab(position, true);
        }
    }

    /**
     * 改变游标位置，高亮显示指定Tab
     */
    private void switchTab(final int index, boolean forceAnimation) {
        if (forceAnimation) {
            // setCurrentItem to a different page fires onPageSelected, which calls
            // switchTab(index, false) before this returns; the steps below then compute the same
            // target and colors again and end in the same state.
            viewPager.setCurrentItem(index, true);
        }

        // 计算游标位移距离
        float targetX = indicatorLeftMargin + ScreenUtil.getScreenWidth() / 3 * index;

        // With the numbers above, index 2 gives 80 + 360 * 2 = 800, and the bar slides from its
        // current X to that point over 300 ms on a fast-out slow-in curve.
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), targetX);
        animator.setDuration(300);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();

        // 改变Tab颜色
        TextView currentTv = getTabTextView(index);
        // The previous tab is greyed before the new one is painted black, so if both are the same
        // view it ends up black.
        currentTabView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCommonGrey));
        currentTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        currentTabView = currentTv;
    }

    /**
     * Maps a page index to its tab text; any index other than 0 or 1 falls through to the
     * notification tab.
     */
    private TextView getTabTextView(int index) {
        TextView tabView;
        if (index == 0) {
            tabView = messageTv;
        } else if (index == 1) {
            tabView = couponTv;
        } else {
            tabView = notificationTv;
        }
        return tabView;
    }

}
