/*
 * Exercises the merchant home under a saved merchant login. openHome opens HomeActivity and drains
 * the Intents it starts by itself, so later waits only see Intents caused by the test's taps. Each
 * test seeds orders, notices, report messages, a banner or auth states in ServerState. It then
 * reads the three pages (home, data, me) through page, which finds each fragment's view, and
 * follows each entry through opened, which taps and returns the class name of the Intent that
 * results. The second test checks refusals, which appear as toasts instead of new screens.
 */
package com.cyvilor.merchant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.CommonWebViewActivity;
import com.cyvilor.merchant.home.auth.OnboardingTest;
import com.cyvilor.merchant.home.fragment.DataFragment;
import com.cyvilor.merchant.home.fragment.MeFragment;
import com.cyvilor.merchant.home.fragment.NewHomeFragment;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.me.auth.StoreAuthStateActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeActivityTest {

    /** The view of the home's page of type cls. */
    private static View page(Activity home, Class<? extends Fragment> cls) {
        // The first fragment that is an instance of cls supplies the view. If none exists, the
        // AssertionError fails the test and names the class.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls);
    }

    private static String opened(View control) throws Exception {
        control.performClick();
        Intent next = AppHost.next(2000);
        // null means nothing was started within the wait. The tests use this to check a refusal.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Activity openHome(String mobile) throws Exception {
        // A null role makes the saved login a merchant's rather than a staff member's.
        AppHost.startLoggedIn(mobile, null);
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(3000);
        // The loop stops at the first wait in which no Intent arrives.
        while (AppHost.next(500) != null) {
            // the screens home opens by itself (none for an authenticated merchant)
        }
        return home;
    }

    @Test
    public void homeShowsTodaysFiguresBannerNoticesAndMessagesAndItsTabsAndEntriesOpenTheirScreens() throws Exception {
        ServerState.Merchant merchant = AppHost.server.addMerchant("13100000061", "abc123", "首页店");
        ServerState state = AppHost.server.state();
        String point = state.store(merchant.storeIds.get(0)).pointIds.get(0);
        // Two orders now give a total of 30.0 + 20.5 = 50.50 today, 2 orders, and an average of
        // 50.5 / 2 = 25.25.
        state.addOrder(point, 30.0, 1, ServerState.now());
        state.addOrder(point, 20.5, 2, ServerState.now());
        ServerState.Notice notice = state.addNotice("首页公告13100000061", "<p>今晚十点系统升级</p>");
        // There are two reports for the merchant. The delete below removes week, the type-2
        // report, which the list shows first.
        state.addReport(merchant.uid, 1);
        ServerState.AppMessage week = state.addReport(merchant.uid, 2);
        // The banner links to a page uploaded to the server, so tapping the banner opens
        // CommonWebViewActivity.
        String page = AppHost.server.uploadUrl() + state.keepUpload("activity.html", "<h1>活动</h1>".getBytes(StandardCharsets.UTF_8));
        AppHost.server.addBanner(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, page);
        Activity home = openHome("13100000061");

        View main = page(home, NewHomeFragment.class);
        assertEquals("50.50", ((TextView) main.findViewById(R.id.today_receive_tv)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.order_count_tv)).getText().toString());
        assertEquals("25.25", ((TextView) main.findViewById(R.id.price_tv)).getText().toString());

        assertTrue(OnboardingTest.tap(main.findViewById(R.id.view_flipper), notice.title));
        Intent next = AppHost.next(1000);
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        String shown = AppHost.texts(AppHost.open(next).getWindow().getDecorView());
        assertTrue(shown, shown.contains(notice.title) && shown.contains("今晚十点系统升级"));

        ViewPager banners = main.findViewById(R.id.viewPager);
        assertEquals(CommonWebViewActivity.class.getName(), opened(banners.getChildAt(0)));

        ViewGroup messages = main.findViewById(R.id.message_recycler);
        assertEquals(2, messages.getChildCount());
        // The deletion starts no screen, so opened only serves as the tap here. The run lets the
        // server answer before both counts are checked.
        opened(messages.getChildAt(0).findViewById(R.id.report_delete_iv));
        AppHost.run(1000);
        assertEquals(1, state.messagesOf(merchant.uid).size());
        assertEquals(1, messages.getChildCount());
        assertFalse(state.messagesOf(merchant.uid).contains(week));

        // The tab buttons switch the ViewPager: data is item 1, me is item 2 and home is item 0.
        home.findViewById(R.id.data_rb).performClick();
        ViewPager pages = home.findViewById(R.id.viewPager);
        assertEquals(1, pages.getCurrentItem());
        AppHost.run(1000);
        View data = page(home, DataFragment.class);
        String trades = AppHost.texts(data);
        assertTrue(trades, trades.contains("30") && trades.contains("20.5"));
        // notification_rl shows the notices inside the data page. Tapping the notice title there
        // leads to NotificationActivity.
        data.findViewById(R.id.notification_rl).performClick();
        AppHost.run(1000);
        assertTrue(OnboardingTest.tap(data, notice.title));
        assertEquals(NotificationActivity.class.getName(), AppHost.next(1000).getComponent().getClassName());

        home.findViewById(R.id.me_rb).performClick();
        assertEquals(2, pages.getCurrentItem());
        AppHost.run(1000);
        View me = page(home, MeFragment.class);
        String mine = AppHost.texts(me);
        assertTrue(mine, mine.contains("首页店") && mine.contains("UID: " + merchant.uid));
        // auth_ll stays hidden for a merchant created by addMerchant with no auth state changed,
        // unlike the merchant in the second test.
        assertEquals(View.GONE, me.findViewById(R.id.auth_ll).getVisibility());
        // entries and screens are parallel arrays: the i-th control must open the i-th screen.
        // Both set_me_tv and broadcast_tips_ll lead to SettingActivity.
        int[] entries = {R.id.help_me_ll, R.id.set_me_tv, R.id.store_me_ll, R.id.about_me_ll, R.id.staff_me_ll, R.id.balance_me_ll,
            R.id.bank_card_me_ll, R.id.feed_back_me_ll, R.id.cashier_point_me_ll, R.id.creat_sale_card_me_ll,
            R.id.marketing_reward_ll, R.id.duty_recording, R.id.broadcast_tips_ll};
        String[] screens = {"HelpCenterActivity", "SettingActivity", "StoreActivity", "AboutUsActivity", "StaffManagementActivity",
            "WithdrawRecordActivity", "ManageBankCardActivity", "FeedBackActivity", "CashierPointActivity",
            "MarketingPreferenceActivity", "MarketingRewardActivity", "DutyRecordActivity", "SettingActivity"};
        for (int i = 0; i < entries.length; i++) {
            String screen = opened(me.findViewById(entries[i]));
            // Matching on "." plus the simple name ignores the package, and it also fails when
            // nothing opened.
            assertTrue(screens[i] + " " + screen, screen != null && screen.endsWith("." + screens[i]));
        }
        home.findViewById(R.id.home_rb).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void authStatesShowOnMeAndLeadToTheirScreensWhileUnionPayAndDeletingAGoneMessageAreRefused() throws Exception {
        ServerState.Merchant merchant = AppHost.server.addMerchant("13100000062", "abc123", "认证店");
        // Together with the unverified store, this checkStatus value leads to the UnionPay refusal
        // asserted below.
        merchant.checkStatus = -102;
        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        store.status = ServerState.STORE_UNVERIFIED;
        ServerState.AppMessage report = AppHost.server.state().addReport(merchant.uid, 1);
        Activity home = openHome("13100000062");

        View main = page(home, NewHomeFragment.class);
        assertNull(opened(main.findViewById(R.id.unionpay_rl)));
        assertEquals("商户审核未通过，暂不能使用银联收款", ShadowToast.getTextOfLatestToast());
        // The message is removed on the server only. The page still lists it, so the delete
        // request for it fails.
        AppHost.server.state().removeMessage(merchant.uid, report.id);
        ViewGroup messages = main.findViewById(R.id.message_recycler);
        messages.getChildAt(0).findViewById(R.id.report_delete_iv).performClick();
        AppHost.run(1000);
        assertEquals("消息不存在或已删除", ShadowToast.getTextOfLatestToast());
        // A failed delete leaves the row in place.
        assertEquals(1, messages.getChildCount());

        home.findViewById(R.id.me_rb).performClick();
        AppHost.run(1000);
        View me = page(home, MeFragment.class);
        assertEquals("未认证", ((TextView) me.findViewById(R.id.auth_status_tv)).getText().toString());
        assertEquals(AuthTableCardActivity.class.getName(), opened(me.findViewById(R.id.store_auth_ll)));

        // The me page is not reopened between the two taps. Only the store's status on the server
        // changes, yet the same entry now opens a different screen.
        store.status = ServerState.STORE_AUDITING;
        assertEquals(StoreAuthStateActivity.class.getName(), opened(me.findViewById(R.id.store_auth_ll)));
    }
}
