/*
 * Shows member statistics for a merchant. It posts the chosen store id to /user/weekmember, fills
 * the count tabs and today's figures from the answer, and turns the daily list into three chart
 * series on a background thread before handing them back to the main thread through handler. Three
 * MemberFragment pages sit in a ViewPager under a tab row, and an indicator bar slides across
 * quarter-width slots as the page changes. Two check boxes open a store picker dialog and a shift
 * filter popup; their callbacks store shopSubId and shift and pass them to the visible page.
 */
package com.cyvilor.merchant.menu.member;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.FragmentStateListAdapter;
import com.cyvilor.merchant.common.SimplePageChangeListener;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.dialog.AbstractSelectDialog;
import com.cyvilor.merchant.menu.dialog.StorePickerDialog;
import com.cyvilor.merchant.menu.member.bean.MemberBean;
import com.cyvilor.merchant.menu.member.fragment.MemberFragment;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.MemberChartView;
import com.cyvilor.merchant.view.scrollable.ScrollableLayout;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemberActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AbstractSelectDialog.OnSelectListener<UserInfoBean.UserData.StoreData>, MemberFilterPopup.FilterCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_layout)
    ScrollableLayout scrollLayout;
    @BindView(R.id.top_frame_layout)
    FrameLayout topFrameLayout;
    @BindView(R.id.tab_ll)
    LinearLayout tabLl;
    @BindView(R.id.today_member_tv)
    TextView todayMemberTv;
    @BindView(R.id.losing_member_ll)
    LinearLayout losingMemberLl;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.chart_view)
    MemberChartView chartView;
    @BindView(R.id.new_member_ll)
    LinearLayout newMemberLl;
    @BindView(R.id.new_member_tv)
    TextView newMemberTv;
    @BindView(R.id.old_member_tv)
    TextView oldMemberTv;
    @BindView(R.id.shop_ll)
    LinearLayout shopLl;
    @BindView(R.id.shop_tv)
    TextView shopTv;
    @BindView(R.id.filter_ll)
    LinearLayout filterLl;
    @BindView(R.id.shop_cb)
    CheckBox shopCb;
    @BindView(R.id.filter_cb)
    CheckBox filterCb;
    @BindView(R.id.tab_all_tv)
    TextView tabAllTv;
    @BindView(R.id.tab_lose_tv)
    TextView tabLoseTv;
    @BindView(R.id.tab_new_tv)
    TextView tabNewTv;
    @BindView(R.id.all_member_tv)
    TextView allMemberTv;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.today_member_ll)
    LinearLayout todayMemberLl;


    /**
     * Offset that centres the indicator inside the first quarter-width slot; moveIndicator adds
     * whole slot widths to it.
     */
    private int indicatorLeftMargin;
    /**
     * Created in initStoreList before the first request, because computeChartData posts its
     * results through it.
     */
    private Handler handler;
    /**
     * A new popup is built each time the filter box is checked; onCheckedChanged keeps it here
     * only so it can dismiss it later.
     */
    private MemberFilterPopup filterPopup;
    // 班次, 门店id
    private int shift, shopSubId;
    /**
     * Passed to StorePickerDialog. It stays empty when the user has no stores.
     */
    private List<UserInfoBean.UserData.StoreData> storeList = new ArrayList<>();
    /**
     * Indexed by ViewPager position, so index 0, 1 and 2 match the today, losing and new tabs used
     * by switchTab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * A single thread, so chart computations from successive requests run one at a time in the
     * order they are submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * These lists are built on the executor thread, assigned on the main thread and read by
     * onMessage after the handler message. Each holds one entry per day.
     */
    private List<MemberChartView.ChartEntry> allChartData = new ArrayList<>();
    private List<MemberChartView.ChartEntry> newChartData = new ArrayList<>();
    private List<MemberChartView.ChartEntry> oldChartData = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // 调整指示器宽度和边距
        adjustIndicator();
        // 绑定点击事件
        bindClickListeners();
        // 初始化ViewPager和tab
        initViewPager();
        // NestedScroll嵌套滑动
        initScrollListeners();
        // 初始化门店
        initStoreList();
    }

    private void initStoreList() {
        // This must happen before loadWeekMember below, since the answer to that request ends in
        // computeChartData, which posts through this handler.
        handler = new WeakHandler(this);
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        // If there is no user data or no store, storeList stays empty, but the summary is still
        // requested with shopSubId 0.
        if (userData != null && userData.store_list != null && !userData.store_list.isEmpty()) {
            List<UserInfoBean.UserData.StoreData> stores = userData.store_list;
            storeList.clear();
            // 第一项添加全部门店
            UserInfoBean.UserData.StoreData allStoreData = new UserInfoBean.UserData.StoreData();
            // Id 0 is the same as the default shopSubId, so this first entry starts checked and
            // matches the first request.
            allStoreData.shop_sub_id = 0;
            allStoreData.isChecked = true;
            allStoreData.shop_name = "\u5168\u90e8\u95e8\u5e97";
            storeList.add(allStoreData);
            // 添加其它门店
            for (UserInfoBean.UserData.StoreData store : stores) {
                // Each store is added as a clone, not as the object held by the user data.
                storeList.add(store.clone());
            }
        }
        // 请求
        loadWeekMember();
    }

    /**
     * 调整指示器的宽度和边距
     */
    private void adjustIndicator() {
        String todayMember = getString(R.string.text_member_all);
        // Measures the tab label text so that the indicator is exactly as wide as the text.
        int textWidth = (int) todayMemberTv.getPaint().measureText(todayMember);

        // 设置宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        lp.width = textWidth;
        // 设置左边距
        indicatorLeftMargin = (ScreenUtil.getScreenWidth() / 4 - textWidth) / 2;
        lp.leftMargin = indicatorLeftMargin;
    }

    private void bindClickListeners() {
        shopLl.setOnClickListener(this);
        filterLl.setOnClickListener(this);
        newMemberLl.setOnClickListener(this);
        todayMemberLl.setOnClickListener(this);
        losingMemberLl.setOnClickListener(this);
        shopCb.setOnCheckedChangeListener(this);
        filterCb.setOnCheckedChangeListener(this);
    }

    private void initViewPager() {
        // 添加fragment数据
        fragments.add(MemberFragment.newInstance(0, shift));
        fragments.add(MemberFragment.newInstance(1, shift));
        fragments.add(MemberFragment.newInstance(2, shift));

        // adapter
        FragmentStateListAdapter adapter =
                new FragmentStateListAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page attached, whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initScrollListeners() {
        // A swipe has already changed the page, so only the indicator moves (false).
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 移动指示器
                moveIndicator(position, false);
            }
        });
        // 由当前的fragment判断能否纵向滚动
        scrollLayout.setCanScrollVerticallyDelegate(direct -> {
            // 当前的viewPager
            int currentItem = viewPager.getCurrentItem();
            // 当前的Fragment
            Fragment currentFragment = fragments.get(currentItem);
            // The layout scrolls only when the visible MemberFragment says it can. Any other
            // fragment type blocks vertical scrolling.
            if (currentFragment != null && currentFragment instanceof MemberFragment) {
                MemberFragment memberFragment = (MemberFragment) currentFragment;
                return memberFragment.canScrollVertically(direct);
            }

            return false;
        });
        // 滚动监听器, 滚动变化时回调
        scrollLayout.setOnScrollChangedListener((y, oldY, maxY) -> {
            // The tab row stays in place until the header is fully scrolled away, then moves down
            // by the overshoot. With maxY 600 and y 650 it shifts 50 px.
            float transY = y < maxY ? 0f : y - maxY;
            tabLl.setTranslationY(transY);
        });
        // 快速滚动监听器, 惯性滚动结束回调
        scrollLayout.setOnFlingOverListener((y, vY) -> {
            // 当前的viewPager
            int currentItem = viewPager.getCurrentItem();
            // 当前的Fragment
            Fragment currentFragment = fragments.get(currentItem);
            if (currentFragment != null && currentFragment instanceof MemberFragment) {
                MemberFragment memberFragment = (MemberFragment) currentFragment;
                memberFragment.scrollToPosition(y);
            }
        });
        // 设置最大滑动距离
        toolbar.post(() -> {
            // topFrameLayout的高度就是最大滑动距离
            int maxScroll = topFrameLayout.getHeight();
            scrollLayout.setMaxScrollY(maxScroll);
            // 调整viewPager的边距
            int tabHeight = tabLl.getHeight();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            // Pushes the pager below the tab row, because both sit in the same FrameLayout.
            lp.topMargin = tabHeight;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 当天会员
            case R.id.today_member_ll:
                // 滚动tab
                switchTab(0);
                break;
            // 流失会员
            case R.id.losing_member_ll:
                // 滚动tab
                switchTab(1);
                break;
            // 新会员
            case R.id.new_member_ll:
                // 滚动tab
                switchTab(2);
                break;
            // 筛选
            case R.id.filter_ll:
                // While the popup is open and the box is checked, a tap changes nothing. Closing
                // the popup clears the box through onDismissed.
                if (filterCb.isChecked() && filterPopup != null && filterPopup.isShowing()) {
                    break;
                }
                // Toggling the box is what opens or closes the popup, in onCheckedChanged.
                filterCb.setChecked(!filterCb.isChecked());
                break;
            // 门店
            case R.id.shop_ll:
                // Only a change to checked opens the picker; onDialogDismiss clears the box again.
                shopCb.setChecked(!shopCb.isChecked());
                break;
            default:
                break;
        }
    }

    private void switchTab(int position) {
        // Tapping the tab that is already shown does nothing. Otherwise the page is set and the
        // indicator animated.
        if (viewPager.getCurrentItem() != position) {
            moveIndicator(position, true);
        }
    }

    /**
     * 移动指示器
     */
    private void moveIndicator(int position, boolean defaultChange) {
        if (defaultChange) {
            // setCurrentItem also fires onPageSelected, which calls this method again with false
            // and restarts the animation toward the same target.
            viewPager.setCurrentItem(position, true);
        }
        // Slot offset plus one quarter of the screen per position. With the example margin of 75
        // and a 1080 px screen, position 2 gives 75 + 270 * 2 = 615.
        float targetLeft = indicatorLeftMargin + (ScreenUtil.getScreenWidth() / 4) * position;
        // Animates from the indicator's current X, so a move that is interrupted continues from
        // where the bar is.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), targetLeft);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        objectAnimator.start();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.filter_cb) {
            if (isChecked) {
                // Each check builds a fresh popup, which reads the saved shift to highlight it.
                filterPopup = new MemberFilterPopup(this);
                filterPopup.setListener(this);
                // Drops the popup under filterLl, moved left by the anchor's width less 10 dp and
                // up by 5 dp.
                filterPopup.showAsDropDown(filterLl, -filterLl.getWidth() + ScreenUtil.dpToPx(10f), -ScreenUtil.dpToPx(5f));
            } else {
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        } else if (buttonView.getId() == R.id.shop_cb) {
            if (isChecked) {
                // The cast holds because storeList is created as an ArrayList and never
                // reassigned.
                StorePickerDialog dialog = StorePickerDialog.newInstance(0, (ArrayList<UserInfoBean.UserData.StoreData>) storeList);
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    // 班次选择事件
    @Override
    public void onItemSelected(String item, int position) {
        // 保存数据
        PrefsManager.getInstance().putInt("key_member_shift", position);
        this.shift = position;
        // 刷新fragment
        refreshCurrentFragment();
    }

    @Override
    public void onDismissed() {
        // filterCb is null once the view bindings have been cleared by unbind.
        if (filterCb != null) {
            filterCb.setChecked(false);
        }
    }

    @Override
    public void onDialogDismiss(int result) {
        // Unchecking reaches onCheckedChanged with false, which does nothing for shop_cb, so the
        // dialog does not reopen.
        shopCb.setChecked(false);
    }

    // 门店列表选择回调
    @Override
    public void onItemSelected(int dialogType, UserInfoBean.UserData.StoreData storeData, int position) {
        if (storeData != null) {
            // 设置门店
            shopTv.setText(storeData.shop_name);
            // The whole-store entry carries id 0, so picking it requests the summary for all
            // stores.
            shopSubId = storeData.shop_sub_id;
            // 请求
            loadWeekMember();
            // 刷新fragment
            refreshCurrentFragment();
        }
    }

    /**
     * 刷新当前fragment
     */
    private void refreshCurrentFragment() {
        // 当前的viewPager
        int currentItem = viewPager.getCurrentItem();
        // 当前的Fragment
        Fragment currentFragment = fragments.get(currentItem);
        // Only the page at the current index is given the new store and shift.
        if (currentFragment != null && currentFragment instanceof MemberFragment) {
            MemberFragment memberFragment = (MemberFragment) currentFragment;
            memberFragment.updateFilter(shopSubId, shift);
        }
    }

    private void loadWeekMember() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_sub_id", shopSubId);

        // The activity is passed as the request tag, so the cancel call in onDestroy can drop this
        // request.
        HttpUtils.getInstance().post("/user/weekmember", params, this, new JsonCallback<MemberBean>(MemberBean.class) {
            @Override
            public void onSuccess(Response<MemberBean> response) {
                MemberBean memberBean = response.body();
                // The callback may arrive after the activity is destroyed; it then updates
                // nothing.
                if (memberBean != null && !isDestroyed) {
                    if (memberBean.result) {
                        // 更新数据
                        showSummary(memberBean.data);
                    } else {
                        // When the server reports failure, its message is shown instead.
                        Toast.makeText(getApplicationContext(), memberBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showSummary(MemberBean.MemberData data) {
        if (data != null) {
            // 总会员
            MemberBean.MemberData.CountData count = data.count;
            if (count != null) {
                tabAllTv.setText(String.valueOf(count.all));
                tabLoseTv.setText(String.valueOf(count.lose));
                // count.xin supplies the number for the new-member tab.
                tabNewTv.setText(String.valueOf(count.xin));
            }
            // 图表数据
            List<MemberBean.MemberData.ChartData> list = data.list;
            if (list != null && !list.isEmpty()) {
                // 第一条作为当天的数据
                MemberBean.MemberData.ChartData todayChart = list.get(0);
                allMemberTv.setText(String.valueOf(todayChart.today_all));
                newMemberTv.setText(String.valueOf(todayChart.today_new));
                oldMemberTv.setText(String.valueOf(todayChart.today_old));

                // 异步计算图表数据
                computeChartData(list);
            }
        }
    }

    private void computeChartData(List<MemberBean.MemberData.ChartData> list) {
        // Fresh lists are built off the main thread and only swapped in whole, so onMessage never
        // reads a list that is half filled.
        executor.execute(() -> {
            // 清空
            List<MemberChartView.ChartEntry> allData = new ArrayList<>();
            List<MemberChartView.ChartEntry> newData = new ArrayList<>();
            List<MemberChartView.ChartEntry> oldData = new ArrayList<>();
            // 倒序显示
            for (MemberBean.MemberData.ChartData data : list) {
                // Inserting at index 0 reverses the order. An answer of [d3, d2, d1], with today
                // first, becomes [d1, d2, d3], so today ends up last in each series.
                allData.add(0, new MemberChartView.ChartEntry(String.valueOf(data.date), data.today_all));
                newData.add(0, new MemberChartView.ChartEntry(String.valueOf(data.date), data.today_new));
                oldData.add(0, new MemberChartView.ChartEntry(String.valueOf(data.date), data.today_old));
            }
            // The three fields are assigned on the handler's thread, before the message that makes
            // onMessage read them is sent.
            handler.post(() -> {
                allChartData = allData;
                newChartData = newData;
                oldChartData = oldData;
                handler.obtainMessage().sendToTarget();
            });
        });
    }

    @Override
    public void onMessage(Message message) {
        // Draws the three series assigned in computeChartData and then plays the chart animation.
        chartView.setData(allChartData, newChartData, oldChartData);
        chartView.startAnimation();
    }

    /**
     * Current store id; 0 stands for the whole-store entry.
     */
    public int getShopSubId() {
        return shopSubId;
    }

    public int getShift() {
        return shift;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, such as the weekmember request.
        HttpUtils.getInstance().cancel(this);
    }
}
