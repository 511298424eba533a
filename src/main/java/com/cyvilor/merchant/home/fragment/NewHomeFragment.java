/*
 * Builds the merchant home screen. It has a collapsing app bar whose colour masks fade with the
 * scroll offset, a four-column action grid, a rotating notice flipper, a banner carousel, a
 * message list and a network warning strip that slides open and shut. initView wires the views,
 * registers with EventBus and requests messages and banners. onResume requests the home summary at
 * most once every 30 seconds, and refreshAll sends all three requests again and also asks the host
 * activity to reload user info. Server responses and the two EventBus events (StateEvent for
 * connectivity, OrderFinishedEvent for withdrawals) all write into the shared messageList and the
 * bound views. The HTTP callbacks check the inherited destroyed flag before they touch views. Each
 * request passes the fragment as its tag so onDestroy can cancel them together.
 */
package com.cyvilor.merchant.home.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.base.BaseFragment;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.common.CommonWebViewActivity;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.event.OrderFinishedEvent;
import com.cyvilor.merchant.event.StateEvent;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.home.NotificationActivity;
import com.cyvilor.merchant.home.adapter.ActionMenuAdapter;
import com.cyvilor.merchant.home.adapter.HomeMessageAdapter;
import com.cyvilor.merchant.home.bean.BannerBean;
import com.cyvilor.merchant.home.bean.HomeInfoBean;
import com.cyvilor.merchant.home.bean.HomeMessageBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.me.WithdrawRecordActivity;
import com.cyvilor.merchant.menu.CashierPointActivity;
import com.cyvilor.merchant.menu.InputMoneyActivity;
import com.cyvilor.merchant.menu.ManageConsultantActivity;
import com.cyvilor.merchant.menu.MarketingPreferenceActivity;
import com.cyvilor.merchant.menu.NewMessageActivity;
import com.cyvilor.merchant.menu.ReconciliationActivity;
import com.cyvilor.merchant.menu.RevenueReportActivity;
import com.cyvilor.merchant.menu.StoreActivity;
import com.cyvilor.merchant.menu.TodayReceiveMoneyActivity;
import com.cyvilor.merchant.menu.TransactionListActivity;
import com.cyvilor.merchant.menu.UnionPayInputMoneyActivity;
import com.cyvilor.merchant.util.BannerHolder;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.NetworkUtils;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomeFragment extends BaseFragment
        implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        OnItemClickListener<BannerBean.BannerData>, ActionMenuAdapter.OnItemClickListener,
        HomeMessageAdapter.OnMessageActionListener
{

    /**
     * Created in initBanner and filled by the loadBanners callback. Its auto-scroll runs only
     * between onResume and onPause.
     */
    private BannerHolder bannerSwitcher;
    /**
     * Built over the same messageList instance. Rows change only when messageList is changed and a
     * notify call on this adapter follows.
     */
    private HomeMessageAdapter messageAdapter;

    /**
     * Supplies the red, green and blue parts of every mask colour in onOffsetChanged. Only the
     * alpha changes with the scroll offset.
     */
    private int primaryColor;
    /**
     * Measured after the first layout pass in initAppBar. While it is still 0, onOffsetChanged
     * ignores every offset, which also keeps its divisions away from zero.
     */
    private int topMenuHeight;

    /**
     * Time in milliseconds of the last summary load started from onResume. It starts at 0, so the
     * first onResume always loads; refreshAll and StateEvent loads never update it.
     */
    private long lastLoadTime;
    /**
     * The pattern "#0.00" gives two decimals and at least one integer digit: 5 becomes "5.00", 0.5
     * becomes "0.50" and 1234.567 becomes "1234.57". It is created in initListeners, so
     * showUserInfo depends on initView having run first.
     */
    private DecimalFormat priceFormat;

    /**
     * Shared by the adapter, the server refresh, local withdrawal entries and deletes. Each change
     * here must be followed by a notify call on messageAdapter.
     */
    private List<HomeMessageBean.HomeMessageData> messageList = new ArrayList<>();

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.title_scan_iv)
    ImageView titleScanIv;

    @BindView(R.id.title_qrcode_iv)
    ImageView titleQrCodeIv;

    @BindView(R.id.title_union_pay_iv)
    ImageView titleUnionPayIv;

    @BindView(R.id.title_remind_iv)
    ImageView titleRemindIv;

    @BindView(R.id.title_red_dot)
    View titleRedDot;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.message_recycler)
    RecyclerView messageRecycler;

    @BindView(R.id.banner_layout)
    View bannerLayout;

    @BindView(R.id.scan_rl)
    RelativeLayout scanRl;

    @BindView(R.id.qrcode_rl)
    RelativeLayout qrCodeRl;

    @BindView(R.id.unionpay_rl)
    RelativeLayout unionPayRl;

    @BindView(R.id.service_iv)
    ImageView serviceIv;

    @BindView(R.id.title_service_iv)
    ImageView titleServiceIv;

    @BindView(R.id.title_layout)
    View titleLayout;

    @BindView(R.id.remind_iv)
    ImageView remindIv;

    @BindView(R.id.red_dot)
    View redDot;

    @BindView(R.id.title_menu_layout)
    View titleMenuLayout;

    /**
     * Its measured height sets topMenuHeight and the height of topMenuMuskView.
     */
    @BindView(R.id.top_menu_layout)
    View topMenuLayout;

    @BindView(R.id.title_menu_musk_view)
    View titleMenuMuskView;

    @BindView(R.id.top_menu_musk_view)
    View topMenuMuskView;

    @BindView(R.id.title_musk_view)
    View titleMuskView;

    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.today_receive_tv)
    TextView todayReceiveTv;

    @BindView(R.id.order_count_tv)
    TextView orderCountTv;

    @BindView(R.id.price_tv)
    TextView priceTv;

    /**
     * Its height is animated between 0 and networkTipFullHeight, and its alpha fades with it.
     */
    @BindView(R.id.network_type_ll)
    LinearLayout networkTypeLl;

    @BindView(R.id.network_tip_tv)
    TextView networkTipTv;

    @BindView(R.id.empty_message_layout)
    LinearLayout emptyMessageLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    @Override
    protected void initView() {

        // Undone in onDestroyView. The @Subscribe methods below are called on the main thread.
        EventBus.getDefault().register(this);

        // Order matters. initListeners creates priceFormat for showUserInfo, initRecyclerViews
        // creates messageAdapter before loadMessages can reach showMessages, and initBanner
        // creates bannerSwitcher before the loadBanners callback uses it.
        initAppBar();
        initListeners();
        initRecyclerViews();
        initViewFlipper();
        initBanner();

        // 检查网络状况
        checkNetwork();

        // 加载消息列表和Banner
        loadMessages();
        loadBanners();
    }

    /**
     * Pixel height of 40dp, set in checkNetwork. Until checkNetwork has run it is 0, and the
     * animation then keeps the strip at zero height.
     */
    private int networkTipFullHeight;
    /**
     * The state the strip is heading to, set when an animation starts rather than when it ends.
     * Asking again for the same state returns early, so repeated identical events do not restart
     * the animation.
     */
    private boolean networkTipShown;

    // 检查当前网络
    public void checkNetwork() {

        // 顶部网络通知高度
        networkTipFullHeight = ScreenUtil.dpToPx(40);

        // When the network is up, the strip collapses at once with no animation. When it is down,
        // it opens over 300ms.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            networkTypeLl.getLayoutParams().height = 0;
            networkTipShown = false;
        } else {
            animateNetworkTip(true, 300, null);
        }
    }

    // 动画方式显示或隐藏网络提示
    private void animateNetworkTip(boolean show, long animDuration, Animator.AnimatorListener listener) {

        // Same target as the current state, so there is nothing to animate.
        if (networkTipShown == show) {
            return;
        }

        // 动画
        ValueAnimator networkTipAnimator = ValueAnimator.ofFloat(0f, 1f);
        networkTipAnimator.setDuration(animDuration);
        networkTipAnimator.setInterpolator(new LinearInterpolator());

        if (listener != null) {
            networkTipAnimator.addListener(listener);
        }

        networkTipAnimator.addUpdateListener(animation -> {

            // The bound view field can be null by the time a late animation frame arrives.
            if (networkTypeLl == null) {
                return;
            }

            float currentRatio = (float) animation.getAnimatedValue();

            int targetHeight;
            float targetAlpha;

            if (show) {
                // Example with a full height of 120px: showing at ratio 0.5 gives 60px and alpha
                // 0.5, and hiding at ratio 0.25 gives 120 - 30 = 90px and alpha 0.75.
                targetHeight = (int) (networkTipFullHeight * currentRatio);
                targetAlpha = currentRatio;
            } else {
                targetHeight = (int) (networkTipFullHeight - networkTipFullHeight * currentRatio);
                targetAlpha = (1 - currentRatio);
            }

            networkTypeLl.setAlpha(targetAlpha);
            networkTypeLl.getLayoutParams().height = targetHeight;
            // Changing layoutParams.height alone does not re-measure the view; requestLayout makes
            // the new height take effect on this frame.
            networkTypeLl.requestLayout();
        });

        networkTipAnimator.start();
        networkTipShown = show;
    }

    // 初始化监听器
    private void initListeners() {

        priceFormat = new DecimalFormat("#0.00");

        // Every registered view sends its clicks to onClick, which tells them apart by view id.
        titleScanIv.setOnClickListener(this);
        titleQrCodeIv.setOnClickListener(this);
        titleUnionPayIv.setOnClickListener(this);
        networkTipTv.setOnClickListener(this);
        scanRl.setOnClickListener(this);
        qrCodeRl.setOnClickListener(this);
        unionPayRl.setOnClickListener(this);
        serviceIv.setOnClickListener(this);
        titleServiceIv.setOnClickListener(this);
        remindIv.setOnClickListener(this);
        titleRemindIv.setOnClickListener(this);
        // A long press on the title toggles LogUtils.enabled for the whole process, not just this
        // screen.
        titleTv.setOnLongClickListener(view -> {
            LogUtils.enabled = !LogUtils.enabled;
            LogUtils.info("NewHomeFragment", "Debug mode: " + LogUtils.enabled);
            return true;
        });
    }

    // 初始化列表
    private void initRecyclerViews() {

        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);

        ActionMenuAdapter actionMenuAdapter = new ActionMenuAdapter(getContext());
        actionMenuAdapter.setOnItemClickListener(this);

        // Four columns. Positions 0 to 7 in onItemClick must match the order of
        // ActionMenuAdapter's items.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(actionMenuAdapter);
        // With nested scrolling off, this grid does not scroll by itself inside the enclosing
        // scroll container. The message list below is set up the same way.
        recyclerView.setNestedScrollingEnabled(false);

        messageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the fragment's own list, so clear/addAll and remove calls on
        // messageList change what it shows.
        messageAdapter = new HomeMessageAdapter(getContext(), messageList);

        messageAdapter.setOnMessageActionListener(this);
        messageRecycler.setAdapter(messageAdapter);
        messageRecycler.setNestedScrollingEnabled(false);
    }

    // 初始化公告栏切换器
    private void initViewFlipper() {
        viewFlipper.setInAnimation(getContext(), R.anim.anim_flipper_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.anim_flipper_out);
        // Five seconds per notice. Flipping starts only when there is more than one child; see
        // onResume and showNotifications.
        viewFlipper.setFlipInterval(5000);
    }

    // 初始化Banner切换器
    private void initBanner() {
        // Banner clicks come back through onItemClick(BannerData, int).
        bannerSwitcher = new BannerHolder(bannerLayout);
        bannerSwitcher.setOnBannerClickListener(this);
    }

    // 初始化AppBar
    private void initAppBar() {

        appBarLayout.addOnOffsetChangedListener(this);
        primaryColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        // post runs after layout, so getHeight returns the measured height instead of 0. The null
        // check covers a view that is gone before the runnable runs. The mask is given the same
        // height so it covers the menu exactly.
        appBarLayout.post(() -> {
            if (topMenuLayout != null) {
                topMenuHeight = topMenuLayout.getHeight();
                topMenuMuskView.getLayoutParams().height = topMenuHeight;
            }
        });
    }

    /**
     * Called when the AppBarLayout has been offset.
     *
     * @param appBarLayout   The AppBarLayout which has had its offset changed.
     * @param verticalOffset The new vertical offset, in pixels.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // Returns before the divisions by topMenuHeight and topOffset below. The mask-view check
        // covers callbacks that arrive after the view is gone.
        if (topMenuHeight == 0 || topMenuMuskView == null) {
            return;
        }

        // 顶部遮罩渐变
        float topAlphaRatio = (float) (topMenuHeight + verticalOffset) / topMenuHeight;
        int topMaskColor = Color.argb((int) (255 * (1 - topAlphaRatio)), Color.red(primaryColor),
                Color.green(primaryColor), Color.blue(primaryColor));
        topMenuMuskView.setBackgroundColor(topMaskColor);

        // 顶部菜单从0到maxHeight / 4隐藏的过程
        int absOffset = Math.abs(verticalOffset);

        // 菜单高度的四分之一,表示功能菜单开始隐藏
        int topOffset = topMenuHeight / 4;
        int remainHeight = topMenuHeight - topOffset;

        // 顶部菜单消失所占的比率
        int hideOffset = (absOffset > topOffset) ? topOffset : absOffset;
        float hideHeightRatio = (topOffset - hideOffset) * 1.0f / topOffset;

        // The ratio reaches exactly 0 once the bar has scrolled at least a quarter of the menu
        // height. The plain title then gives way to the compact title menu, and scrolling back
        // shows the title again.
        if (hideHeightRatio == 0.0f) {
            titleLayout.setVisibility(View.GONE);
            titleMenuLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleMenuLayout.setVisibility(View.GONE);
        }

        // 标题遮罩
        int titleAlpha = (int) (255 * (1 - hideHeightRatio));
        int titleMaskColor = Color.argb(titleAlpha, Color.red(primaryColor),
                Color.green(primaryColor), Color.blue(primaryColor));
        titleMuskView.setBackgroundColor(titleMaskColor);

        // 顶部菜单遮罩显示比率
        float topMenuAlphaRatio = 0;

        // 顶部遮罩渐显的菜单高度
        if (absOffset >= topOffset) {
            int showHeight = absOffset - topOffset;
            topMenuAlphaRatio = (remainHeight - showHeight) * 1f / remainHeight;
        }

        int topMenuAlpha = (int) (255 * topMenuAlphaRatio);
        int topMenuMaskColor = Color.argb(topMenuAlpha, Color.red(primaryColor),
                Color.green(primaryColor), Color.blue(primaryColor));
        topMenuMuskView.setBackgroundColor(topMenuMaskColor);
    }

    // 菜单点击事件
    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // The audit status is read from the login data on every click, so a change in it applies
        // from the next tap.
        int authStatus = BaseApplication.getInstance().getLoginData().check_status;

        // 审核状态小于0或等于2时不能进行银联收款
        if ((viewId == R.id.unionpay_rl || viewId == R.id.title_union_pay_iv)
                && (authStatus < 0 || authStatus == 2)) {
            Toast.makeText(getContext(), R.string.text_merchant_audit_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            // Tapping the network tip retries every load.
            case R.id.network_tip_tv:
                refreshAll();
                break;

            case R.id.scan_rl:
            case R.id.title_scan_iv:
                // Type 1 for the scan entries and type 2 for the QR code entries. openReceiveMoney
                // passes it in the "receive_money_type" extra.
                openReceiveMoney(1);
                break;

            case R.id.qrcode_rl:
            case R.id.title_qrcode_iv:
                openReceiveMoney(2);
                break;

            case R.id.unionpay_rl:
            case R.id.title_union_pay_iv:
                startActivity(new Intent(getContext(), UnionPayInputMoneyActivity.class));
                break;

            case R.id.service_iv:
            case R.id.title_service_iv:
                callService();
                break;

            case R.id.remind_iv:
            case R.id.title_remind_iv:
                startActivity(new Intent(getContext(), NewMessageActivity.class));
                break;

            case R.id.sdcard_permission_tv:
                openSdcardPermission();
                break;
        }
    }

    // 授予存储权限
    private void openSdcardPermission() {
        // Does nothing unless the host is a HomeActivity, which owns the permission request.
        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof HomeActivity) {
            ((HomeActivity) activity).requestStoragePermission();
        }
    }

    // 拨打客服电话
    private void callService() {

        // Shows a confirm dialog with the hotline number as its message. The cast requires the
        // host activity to be an AppCompatActivity.
        new CommonDialog.Builder((AppCompatActivity) getActivity())
                .titleTextSize(16)
                .messageTextSize(18)
                .title("拨打客服热线")
                .message("400-555-0100")
                .negativeBtnString("取消")
                .positiveBtnString("拨打")
                .titleColor(R.color.colorCommonGrey)
                .messageColor(R.color.colorPermissionTip)
                .positiveBtnColor(R.color.colorTextGreen)
                .negativeBtnColor(R.color.colorPermissionTip)
                .show();
    }

    // 打开收款功能页
    private void openReceiveMoney(int receiveMoneyType) {
        Intent scanReceiveIntent = new Intent(getContext(), InputMoneyActivity.class);
        scanReceiveIntent.putExtra("receive_money_type", receiveMoneyType);
        startActivity(scanReceiveIntent);
    }

    // 功能菜单点击事件
    @Override
    public void onItemClick(int position) {

        // Positions follow the grid order from ActionMenuAdapter. A position with no case does
        // nothing.
        switch (position) {
            case 0: // 我的流水
                startActivity(new Intent(getContext(), TransactionListActivity.class));
                break;

            case 1: // 我的对账
                startActivity(new Intent(getContext(), ReconciliationActivity.class));
                break;

            case 2: // 收益报表
                startActivity(new Intent(getContext(), RevenueReportActivity.class));
                break;

            case 3: // 我的顾问
                startActivity(new Intent(getContext(), ManageConsultantActivity.class));
                break;

            case 4: // 门店管理
                startActivity(new Intent(getContext(), StoreActivity.class));
                break;

            case 5: // 收银点管理
                startActivity(new Intent(getContext(), CashierPointActivity.class));
                break;

            case 6: // 今日到账
                startActivity(new Intent(getContext(), TodayReceiveMoneyActivity.class));
                break;

            case 7: // 营销偏好
                // Only this entry is gated. A null, empty or "0" status shows a toast and stops,
                // and any other value, for example "1", opens the page.
                String meng_status = BaseApplication.getInstance().getUserData()
                        .user_info.meng_status;

                if (TextUtils.isEmpty(meng_status)) {
                    CommonUtils.showToast(BaseApplication.getAppContext(), "此功能只为有品合作商开通");
                    return;
                }

                if (meng_status.equals("0")) {
                    CommonUtils.showToast(BaseApplication.getAppContext(), "此功能只为有品合作商开通");
                    return;
                }

                startActivity(new Intent(getContext(), MarketingPreferenceActivity.class));
                break;
        }
    }

    // 网络状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessage(StateEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }

        // The tip's state is the opposite of connectivity: it opens when the network drops and
        // closes when it returns.
        animateNetworkTip(!event.enabled, 300, null);

        LogUtils.info("devlog", "Receive refresh event: " + event.enabled);

        if (!event.enabled) {
            return;
        }

        // After reconnecting, index 0 reloads only the home summary, and any other index reloads
        // everything, including user info.
        if (event.index == 0) {
            loadHomeInfo();
        } else {
            refreshAll();
        }
    }

    // 提现成功+通知消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void withdrawNotify(OrderFinishedEvent event) {

        // Ignored until the list and adapter exist, that is, before initRecyclerViews has run.
        if (event == null || messageList == null || messageAdapter == null) {
            return;
        }

        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).type == 4) {
                messageList.remove(i);
            }
        }

        // The content is comma-separated, with the withdrawal number first and the amount second.
        // For example, "W12,50.00" gives amount "50.00" and number "W12". Long.parseLong throws
        // NumberFormatException for a non-numeric time.
        int messageType = event.type;
        String amountStr = pickMessagePart(event.content, true);
        long createTime = Long.parseLong(event.time);
        String withdrawNo = pickMessagePart(event.content, false);

        // The list is about to hold at least one entry, so the empty placeholder is swapped out.
        emptyMessageLayout.setVisibility(View.GONE);
        messageRecycler.setVisibility(View.VISIBLE);
        // Appended at the end and kept only on the device; onItemDelete removes type 4 entries
        // without a server call.
        messageList.add(new HomeMessageBean.HomeMessageData(messageType, amountStr, createTime, withdrawNo));
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null for null content. Otherwise it splits on commas and returns segment 1 for the
     * amount or segment 0 for the number; content without a comma makes segment 1 out of range.
     */
    private String pickMessagePart(String messageContent, boolean isAmountStr) {
        String part1 = null;

        if (messageContent != null) {
            String[] contentSegments = messageContent.split(",");
            part1 = isAmountStr ? contentSegments[1] : contentSegments[0];
        }

        return part1;
    }

    @Override
    public void onRefresh() {
        refreshAll();
    }

    // Banner点击
    @Override
    public void onItemClick(BannerBean.BannerData data, int position) {

        // A banner without a link is not clickable.
        if (TextUtils.isEmpty(data.link)) {
            return;
        }

        Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
        // CommonWebViewActivity reads the address from the "web_url" extra.
        intent.putExtra("web_url", data.link);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerSwitcher != null) {
            bannerSwitcher.startAutoScroll();
        }

        // A single notice never flips, matching showNotifications.
        if (viewFlipper != null && viewFlipper.getChildCount() > 1) {
            viewFlipper.startFlipping();
        }

        // Throttles the summary to one load per 30 seconds of resumes. A resume 10s after the last
        // load skips it, and one 31s after loads. lastLoadTime is set before the request, so a
        // failed request still counts.
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            lastLoadTime = System.currentTimeMillis();
            loadHomeInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Banner scrolling and notice flipping stop while the fragment is not visible and start
        // again in onResume.
        if (bannerSwitcher != null) {
            bannerSwitcher.stopAutoScroll();
        }

        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The three requests are independent, and their callbacks may arrive in any order. The
     * user-info reload goes through the host and happens only when it is a HomeActivity.
     */
    private void refreshAll() {
        loadHomeInfo();
        loadMessages();
        loadBanners();

        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof HomeActivity) {
            ((HomeActivity) activity).loadUserInfo();
        }
    }

    // 刷新首页信息
    private void loadHomeInfo() {
        // POST with no parameters, tagged with this fragment so onDestroy can cancel it.
        HttpUtils.getInstance().post("/user/index", null, this, new JsonCallback<HomeInfoBean>(HomeInfoBean.class) {
            @Override
            public void onSuccess(Response<HomeInfoBean> response) {

                try {

                    if (destroyed) {
                        return;
                    }

                    if (!NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
                        animateNetworkTip(false, 300, null);
                    }

                    // The spinner stops on every successful response, even one with no body.
                    swipeLayout.setRefreshing(false);

                    HomeInfoBean homeInfoBean = response.body();
                    if (homeInfoBean == null) {
                        return;
                    }

                    // A false result shows the server's msg and leaves the old figures on screen.
                    if (!homeInfoBean.result) {
                        Toast.makeText(getContext(), homeInfoBean.msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    showHomeInfo(homeInfoBean.data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<HomeInfoBean> response) {
                super.onError(response);

                if (destroyed) {
                    return;
                }

                swipeLayout.setRefreshing(false);
            }
        });
    }

    // 加载消息列表
    private void loadMessages() {

        // POST with no parameters, tagged like the other requests.
        HttpUtils.getInstance().post("/user/userappmsg", null, this, new JsonCallback<HomeMessageBean>(HomeMessageBean.class) {
            @Override
            public void onSuccess(Response<HomeMessageBean> response) {

                try {

                    if (destroyed) {
                        return;
                    }

                    swipeLayout.setRefreshing(false);

                    HomeMessageBean homeMessageBean = response.body();
                    // A missing body or a false result keeps the current list as it is.
                    if (homeMessageBean == null || !(homeMessageBean.result)) {
                        return;
                    }

                    showMessages(homeMessageBean.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the two POSTs, which pass a path, this GET builds a full URL from ApiConfig.baseUrl.
     */
    private void loadBanners() {

        Map<String, Object> bannerParams = new HashMap<>();
        int bannerWidth = ScreenUtil.getScreenWidth();
        // The banner ratio is 4:1, so a 1080px-wide screen requests 1080 x 270.
        int bannerHeight = bannerWidth / 4;

        bannerParams.put("id", 10);
        bannerParams.put("type", 1);
        bannerParams.put("width", bannerWidth);
        bannerParams.put("height", bannerHeight);
        bannerParams.put("pjname", "PHP_CONSTANTS.pjname");

        HttpUtils.getInstance().get(ApiConfig.baseUrl + "/api/iframe", bannerParams,
                this, new JsonCallback<BannerBean>(BannerBean.class) {
                    @Override
                    public void onSuccess(Response<BannerBean> response) {

                        try {

                            BannerBean bannerGroup = response.body();
                            // Checked before bannerSwitcher or the Context is used.
                            if (bannerGroup == null || destroyed) {
                                return;
                            }

                            if (bannerGroup.result) {
                                bannerSwitcher.setBanners(bannerGroup.data, true);
                            } else {
                                Toast.makeText(getContext(), bannerGroup.msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 展示消息列表
    private void showMessages(List<HomeMessageBean.HomeMessageData> messages) {
        // An empty or null result only swaps in the placeholder. messageList keeps its old
        // entries, hidden.
        if (messages == null || messages.isEmpty()) {
            emptyMessageLayout.setVisibility(View.VISIBLE);
            messageRecycler.setVisibility(View.GONE);
        } else {
            emptyMessageLayout.setVisibility(View.GONE);
            messageRecycler.setVisibility(View.VISIBLE);

            // 消息更新，刷新界面
            messageList.clear();
            // Cleared and refilled in place rather than replaced, so the adapter still holds the
            // same list object.
            messageList.addAll(messages);
            messageAdapter.notifyDataSetChanged();
        }
    }

    // 展示首页信息
    private void showHomeInfo(HomeInfoBean.HomeInfoData homeInfoData) {
        // Missing data leaves both the figures and the notices unchanged.
        if (homeInfoData == null) {
            return;
        }

        // 用户商户信息
        showUserInfo(homeInfoData.user_info);

        // 公告信息
        showNotifications(homeInfoData.inform);
    }

    // 展示用户信息
    private void showUserInfo(UserInfoBean.UserData.UserInfo userInfo) {
        //用户信息
        if (userInfo != null) {
            // For example, a day_amount of 1234.5 shows as "1234.50". day_total is shown as plain
            // text.
            todayReceiveTv.setText(priceFormat.format(userInfo.day_amount));
            orderCountTv.setText(String.valueOf(userInfo.day_total));
            priceTv.setText(priceFormat.format(userInfo.day_avg));
        }
    }

    // 展示公告通知
    private void showNotifications(List<HomeInfoBean.HomeInfoData.NotificationItem> notifications) {

        // An empty or null notice list leaves the previous notices in the flipper.
        if (notifications == null || notifications.isEmpty()) {
            return;
        }

        // 清除上次加载的公告，避免重复
        viewFlipper.removeAllViews();

        for (int i = 0; i < notifications.size(); i++) {

            // Final so the click listener can capture it. It is passed as the "notification_data"
            // extra, which requires it to be Serializable or Parcelable.
            final HomeInfoBean.HomeInfoData.NotificationItem item = notifications.get(i);
            TextView textView = new TextView(getContext());

            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCommonGrey));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(item.title);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NotificationActivity.class);
                    intent.putExtra("notification_data", item);
                    startActivity(intent);
                }
            });

            // 10dp above and below each notice line.
            int padding = ScreenUtil.dpToPx(10);
            textView.setPadding(0, padding, 0, padding);
            viewFlipper.addView(textView);
        }

        // Flipping starts only when there are at least two notices; onResume applies the same
        // rule.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.startFlipping();
        }
    }

    /**
     * 删除消息
     *
     * @param message  消息内容
     * @param position 消息位置
     */
    @Override
    public void onItemDelete(HomeMessageBean.HomeMessageData message, final int position) {
        // Null messages and negative positions are ignored.
        if (message == null || position < 0 || position > messageList.size()) {
            return;
        }

        // 如果是提现消息，则不需要删除服务器上的消息
        if (message.type == 4) {
            // Removed by the adapter position at once, and notifyItemRemoved animates just that
            // row.
            messageList.remove(position);
            messageAdapter.notifyItemRemoved(position);

            if (messageList.isEmpty()) {
                emptyMessageLayout.setVisibility(View.VISIBLE);
                messageRecycler.setVisibility(View.GONE);
            }
        }
        else {
            // Other messages are removed on the server first, identified by id and createtime sent
            // as "lasttime". Only a successful response removes them locally.
            Map<String, Object> deleteParams = new HashMap<>();
            deleteParams.put("id", message.id);
            deleteParams.put("lasttime", message.createtime);

            HttpUtils.getInstance().post("/user/userappmsgdel", deleteParams, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {

                    try {

                        BaseBean deleteResponse = response.body();
                        if (deleteResponse == null || destroyed) {
                            return;
                        }

                        if (deleteResponse.result) {
                            // The list may have changed since the request was sent, by a refresh
                            // or another delete, so the message is looked up again by identity.
                            int index = messageList == null ? -1 : messageList.indexOf(message);
                            if (index >= 0) {
                                messageList.remove(index);
                                // A full refresh, because the found index may differ from the
                                // position the user tapped.
                                messageAdapter.notifyDataSetChanged();

                                if (messageList.isEmpty()) {
                                    emptyMessageLayout.setVisibility(View.VISIBLE);
                                    messageRecycler.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // On a refused delete the message stays and the server's msg is shown.
                            Toast.makeText(getContext(), deleteResponse.msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 查看更多报表
    @Override
    public void onReportMoreClick(int positionIndex) {
        // RevenueReportActivity receives the tab index in the "checked_tab" extra.
        Intent viewReportIntent = new Intent(getContext(), RevenueReportActivity.class);
        viewReportIntent.putExtra("checked_tab", positionIndex);
        startActivity(viewReportIntent);
    }

    // 查看更多提现记录
    @Override
    public void onWithdrawMoreClick() {
        startActivity(new Intent(getContext(), WithdrawRecordActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request that passed this fragment as its tag: the summary, messages,
        // banners and delete calls.
        HttpUtils.getInstance().cancel(this);
    }
}
