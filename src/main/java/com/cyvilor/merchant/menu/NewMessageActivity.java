/*
 * Shows a two-page message screen: a ViewPager holding a transaction-notice page and a
 * notification page, with two tab headers above it and an underline indicator that slides between
 * them. Tapping a header goes through selectTab, which moves the pager, while swiping reports
 * through onPageSelected. Both paths end in switchTab, which animates the indicator and recolours
 * the headers, using indicatorOffset and selectedTab as state kept between calls. initIndicator
 * runs before initViewPager because it sets the offset that every later indicator position is
 * built from.
 */
package com.cyvilor.merchant.menu;

import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.FragmentStateListAdapter;
import com.cyvilor.merchant.common.SimplePageChangeListener;
import com.cyvilor.merchant.menu.fragment.NotificationFragment;
import com.cyvilor.merchant.menu.fragment.TransactionNoticeFragment;
import com.cyvilor.merchant.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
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

    /**
     * Left margin that centres the indicator under the first tab; each tab spans half the screen
     * width, so tab n sits at this offset plus n half-widths.
     */
    private int indicatorOffset;
    /**
     * Header currently drawn in the selected colour; starts as messageTv and is replaced on every
     * switch so the previous header can be greyed.
     */
    private TextView selectedTab;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message;
    }


    @Override
    protected void initView() {
        setupToolbar(toolbar);
        messageRl.setOnClickListener(this);
        notificationRl.setOnClickListener(this);
        initIndicator();
        initViewPager();
    }


    private void initIndicator() {
        // The indicator is 20 dp narrower than the measured first-tab label. Example: if the label
        // measures 100 px and 20 dp is 40 px, the width is 60 px; on a 1080 px screen the offset
        // is (540 - 60) / 2 = 240, centring it in the left half.
        int indicatorWidth = (int) (messageTv.getPaint().measureText(getString(R.string.text_trade_message)) - ScreenUtil.dpToPx(20));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        params.width = indicatorWidth;
        indicatorOffset = (ScreenUtil.getScreenWidth() / 2 - indicatorWidth) / 2;
        params.leftMargin = indicatorOffset;
    }


    private void initViewPager() {
        selectedTab = messageTv;
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TransactionNoticeFragment());
        fragments.add(new NotificationFragment());
        FragmentStateListAdapter adapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With only two pages this keeps both fragments attached, so neither is rebuilt when the
        // user moves between tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager has already moved, so only the indicator and header colours need
                // updating.
                switchTab(position, false);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The back arrow closes the page; the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_rl:
                selectTab(0);
                break;

            case R.id.notification_rl:
                selectTab(1);
                break;

            default:

                break;
        }
    }


    private void selectTab(int position) {
        // Tapping the header of the page already shown does nothing, so the indicator is not
        // re-animated.
        if (viewPager.getCurrentItem() != position) {
            switchTab(position, true);
        }
    }


    private void switchTab(int position, boolean needUpdateViewPager) {
        // setCurrentItem with a changed page also fires onPageSelected, which calls this method
        // again with false and aims at the same offset and colours.
        if (needUpdateViewPager){
            viewPager.setCurrentItem(position, true);
        }
        // The division happens before the multiply: on a 1080 px screen with offset 240, page 1
        // lands at 240 + 540 = 780 and page 0 at 240. The animation starts from the indicator's
        // current X, so an interrupted slide continues from where it is.
        float offset = indicatorOffset + ScreenUtil.getScreenWidth() / 2 * position;
        ObjectAnimator indicatorAnimator = ObjectAnimator
                .ofFloat(indicator, "X", indicator.getX(), offset);
        indicatorAnimator.setDuration(300);
        indicatorAnimator.setInterpolator(new FastOutSlowInInterpolator());
        indicatorAnimator.start();

        TextView textView = getTabTextView(position);
        // Grey is applied before black so that when the new header is the same view as the old one
        // it ends up black.
        selectedTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorCommonGrey));
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        selectedTab = textView;
    }


    private TextView getTabTextView(int position) {
        // Any position other than 0 maps to the notification header.
        return position == 0 ? messageTv : notificationTv;
    }

}
