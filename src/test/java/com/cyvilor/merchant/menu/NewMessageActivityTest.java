/*
 * Two message tests. In the first, a merchant with twelve recent orders opens the message screen
 * from home. Trade notices load ten at a time and the rest come when the list is scrolled to the
 * end, and then a notification opens into its own screen with its HTML shown as text. In the
 * second, coupon requests pushed by the server over the socket appear on the home data tab.
 * Passing one works, while one already rejected from another device is refused with a toast.
 */
package com.cyvilor.merchant.menu;

import static com.cyvilor.merchant.menu.TransactionListActivityTest.find;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.home;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.home.NotificationActivity;
import com.cyvilor.merchant.menu.adapter.MessageAdapter;
import com.cyvilor.merchant.menu.adapter.NotificationAdapter;
import com.cyvilor.merchant.menu.adapter.UseCouponAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewMessageActivityTest {

    @Test
    public void tradeNoticesArePagedAndANotificationOpens() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000061", "123456", "消息店");
        ServerState state = AppHost.server.state();
        String point = state.store(m.storeIds.get(0)).pointIds.get(0);
        long now = ServerState.now();
        // The twelve orders are a minute apart, starting an hour ago, with amounts 10 to 21.
        for (int i = 0; i < 12; i++) state.addOrder(point, 10 + i, 2, now - 3600 + i * 60);
        ServerState.Notice notice = state.addNotice("消息店的通知", "<p>周末系统升级</p>");

        Activity home = home("13400000061");
        home.findViewById(R.id.remind_iv).performClick();
        Activity messages = AppHost.open(AppHost.next(2000));
        assertEquals(NewMessageActivity.class, messages.getClass());
        AppHost.run(2000);
        RecyclerView trades = find(messages.getWindow().getDecorView(), MessageAdapter.class);
        // The first page holds 10 of the 12 notices.
        assertEquals(10, trades.getAdapter().getItemCount());
        assertTrue(shown(messages).contains("消息店-收银台1\n"));
        // Scrolling far past the end loads the next page, which brings the last 2 notices.
        trades.scrollBy(0, 100000);
        AppHost.run(2000);
        assertEquals(12, trades.getAdapter().getItemCount());

        messages.findViewById(R.id.notification_rl).performClick();
        AppHost.run(1000);
        RecyclerView notices = find(messages.getWindow().getDecorView(), NotificationAdapter.class);
        assertTrue(notices.getAdapter().getItemCount() >= 1);
        // Only the child views currently laid out are searched for the notice's title.
        for (int i = 0; i < notices.getChildCount(); i++) {
            if (AppHost.texts(notices.getChildAt(i)).contains(notice.title)) notices.getChildAt(i).findViewById(R.id.content_ll).performClick();
        }
        Activity shownNotice = AppHost.open(AppHost.next(2000));
        assertEquals(NotificationActivity.class, shownNotice.getClass());
        // The notice body is shown without its HTML tags.
        assertTrue(shown(shownNotice).contains("消息店的通知\n周末系统升级"));
    }

    @Test
    public void aCouponRequestArrivesOverTheSocketAndIsPassedOnce() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000062", "123456", "用券店");
        int store = m.storeIds.get(0);
        String coupon = AppHost.server.addCoupon(store, "满100减20");

        AppHost.startLoggedIn("13400000062", null);
        // The count is taken before the home screen opens, so the loop below can see the home
        // screen's own socket authenticate, giving up after 10 s.
        int connected = AppHost.server.socket().authenticatedCount();
        Activity home = AppHost.open(new android.content.Intent(com.cyvilor.merchant.base.BaseApplication.getInstance(),
                com.cyvilor.merchant.home.HomeActivity.class));
        for (int i = 0; i < 100 && AppHost.server.socket().authenticatedCount() == connected; i++) AppHost.run(100);
        home.findViewById(R.id.data_rb).performClick();
        AppHost.run(1000);
        home.findViewById(R.id.coupon_rl).performClick();
        AppHost.run(1000);

        long now = ServerState.now();
        // The request to be passed is 60 s old and the one rejected elsewhere is 30 s old.
        int passed = AppHost.server.addCouponRequest(store, coupon, 501, now - 60);
        int handled = AppHost.server.addCouponRequest(store, coupon, 502, now - 30);
        AppHost.run(2000);
        RecyclerView coupons = find(home.getWindow().getDecorView(), UseCouponAdapter.class);
        // Both requests are listed, each showing the coupon, the 80.00 left after 20 off and the
        // original 100.
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertTrue(AppHost.texts(coupons).contains("满100减20\n¥\n80.00\n¥100"));

        // Another device of the merchant rejects the second one.
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        // The answer uses a second session of the same merchant, standing in for another device.
        answer.addProperty("token", AppHost.server.state().openSession(m, null).token);
        answer.addProperty("flag_id", handled);
        answer.addProperty("coupon_id", coupon);
        // Status 2 marks the newer request as rejected on the server.
        answer.addProperty("status", 2);
        AppHost.server.dispatch("POST", "/user/cardstocknotice", answer);

        // The newer request is at position 0, so the older one being passed is at position 1; the
        // server then records status 1.
        coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pass).performClick();
        AppHost.run(2000);
        assertEquals(1, AppHost.server.couponStatus(passed));

        // Passing the request rejected elsewhere brings the "already handled" toast, and its
        // status stays 2.
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pass).performClick();
        AppHost.run(2000);
        assertEquals("该用券申请已处理", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppHost.server.couponStatus(handled));
    }
}
