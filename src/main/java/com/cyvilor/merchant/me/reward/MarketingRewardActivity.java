/*
 * Hosts three pages (receive reward, receive record and reward record) in a ViewPager, with a row
 * of three tab labels and a sliding underline. A tab click goes through switchTab to selectTab
 * with setCurrent true, and a page swipe comes back through onPageSelected with setCurrent false.
 * Both paths move the underline and swap the highlighted label held in currentTab. initIndicator
 * computes indicatorOffset, which selectTab reads, so it must run before any tab is selected.
 */
package com.cyvilor.merchant.me.reward;

import android.animation.ObjectAnimator;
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
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketingRewardActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.receive_reward_tv)
    TextView receiveRewardTv;
    @BindView(R.id.receive_record_tv)
    TextView receiveRecordTv;
    @BindView(R.id.reward_record_tv)
    TextView rewardRecordTv;
    @BindView(R.id.indicator)
    View indicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Left margin that centres the underline inside one third of the screen width; the underline
     * for page n sits at this value plus n thirds.
     */
    private int indicatorOffset;

    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStateListAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_marketing_reward;
    }

    /**
     * The label currently drawn in the highlight colour; selectTab greys it before highlighting
     * the new one.
     */
    private TextView currentTab;

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        bindClickListeners();

        // Order matters: the offset set here is read by selectTab, which page changes can trigger
        // once the pager is set up.
        initIndicator();
        initViewPager();
    }

    private void bindClickListeners() {
        rewardRecordTv.setOnClickListener(this);
        receiveRewardTv.setOnClickListener(this);
        receiveRecordTv.setOnClickListener(this);
    }

    private void initIndicator() {
        // 间隔
        int paddingHorizontal = 10;
        // 设置指示线长度
        int currentTabWidth = (int) rewardRecordTv.getPaint().measureText(getString(R.string.text_daily));
        int indicatorWidth = currentTabWidth + ScreenUtil.dpToPx(paddingHorizontal);
        // 设置指示线Margin
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        // For example, on a 1080 px screen each tab is 360 px wide; a 100 px text width plus 30 px
        // padding (if dpToPx(10) returns 30) gives 130, so the offset is (360 - 130) / 2 = 115.
        indicatorOffset = ((ScreenUtil.getScreenWidth() / 3) - indicatorWidth) / 2;
        layoutParams.leftMargin = indicatorOffset;
    }

    private void initViewPager() {
        // 设置Tab
        currentTab = receiveRewardTv;
        fragments.add(new ReceiveRewardFragment());
        fragments.add(new ReceiveRecordFragment());
        fragments.add(new RewardRecordFragment());
        currentTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlack));

        // 设置ViewPager
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe only updates the underline and label colours, because the pager is
                // already on the page.
                selectTab(position, false);
            }
        });
        // Deferred until the pager is laid out; the null check covers views that were released by
        // then.
        viewPager.post(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        });
    }

    public void selectTab(int position, boolean setCurrent) {
        if (setCurrent) {
            // Moving to a different page also fires onPageSelected, which calls this method again
            // with setCurrent false.
            viewPager.setCurrentItem(position, true);
        }
        // 移动指示线
        float offset = indicatorOffset + (ScreenUtil.getScreenWidth() / 3) * position;
        // The animation starts from the view's current X, so a new selection made mid-animation
        // continues from wherever the line is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), offset);
        animator.setDuration(300);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
        // 字体颜色
        TextView selectTab = getTabView(position);
        currentTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorCommonGrey));
        selectTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlack));
        currentTab = selectTab;
    }

    private TextView getTabView(int position) {
        // Any position other than 0 or 1 maps to the third tab.
        return position == 0 ? receiveRewardTv : position == 1 ? receiveRecordTv : rewardRecordTv;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reward_record_tv:
                switchTab(2);
                break;
            case R.id.receive_record_tv:
                switchTab(1);
                break;
            case R.id.receive_reward_tv:
                switchTab(0);
                break;
            default:
                break;
        }
    }

    private void switchTab(int position) {
        // Clicking the tab already shown does nothing.
        if (viewPager.getCurrentItem() != position) {
            selectTab(position, true);
        }
    }
}
