/*
 * Tests the app's WebSocket link to the stub server. It comes up after a cashier logs in, answers
 * pings, ignores a push for a payment it already announced, reconnects after a drop, stays closed
 * after logout, and moves when a push command names a new address. The helpers poll by calling
 * AppHost.run(100) repeatedly. linked waits for a token to appear among, or vanish from, the
 * server's authenticated links; received waits for a frame that holds all the given parts; byXg
 * delivers a push broadcast; announced counts payment notifications.
 */
package com.cyvilor.merchant.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.setting.SettingActivity;
import com.cyvilor.merchant.socket.bean.WebSocketState;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerState;
import stubserver.SocketServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SocketLinkTest {

    /** Runs the app until the stand-in's socket has (or has not) an authenticated link of token. */
    private static boolean linked(SocketServer socket, String token, boolean expected) throws Exception {
        // Stops as soon as presence matches expected, or after 100 runs, and returns the actual
        // presence, so callers assert true when waiting for a link and false when waiting for its
        // loss.
        for (int i = 0; i < 100 && socket.connectedTokens().contains(token) != expected; i++) AppHost.run(100);
        return socket.connectedTokens().contains(token);
    }

    private static boolean received(SocketServer socket, String... parts) throws Exception {
        for (int i = 0; i < 50; i++) {
            // Iterates over a copy of the received frames, so frames arriving during the scan do
            // not disturb it; with no parts given, any frame matches.
            for (String frame : socket.received.toArray(new String[0])) {
                boolean all = true;
                for (String part : parts) all &= frame.contains(part);
                if (all) return true;
            }
            AppHost.run(100);
        }
        return false;
    }

    private static void byXg(String content) {
        Context app = BaseApplication.getAppContext();
        // Sends the push-message broadcast to the app's own package with the content as its extra,
        // as a push arriving through the receiver would.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content));
    }

    private static int announced() {
        // Counts only notifications whose title equals the payment-received string, so other
        // notifications do not change the result.
        String title = BaseApplication.getAppContext().getString(R.string.text_receive_money_notification);
        NotificationManager manager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        int n = 0;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) n++;
        }
        return n;
    }

    /** A cashier's saved login opens the employee home, whose link to the stand-in comes up. */
    private static ServerState.Session openHome(String mobile) throws Exception {
        ServerState.Session session = AppHost.startLoggedIn(mobile, "cashier");
        // Lets the saved login settle before the home opens and its link is awaited.
        AppHost.run(1000);
        AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeHomeActivity.class));
        assertTrue(linked(AppHost.server.socket(), session.token, true));
        return session;
    }

    @Test
    public void theLinkOpensAfterLoginAnswersPingsReconnectsAndClosesOnLogout() throws Exception {
        ServerState.Session session = openHome("13200000021");
        SocketServer socket = AppHost.server.socket();

        // The stand-in's heartbeat ping is answered with the same seqId.
        String seqId = socket.ping();
        // The reply must carry both the ping action and the seqId the server sent.
        assertTrue(received(socket, "\"action\":\"ping\"", seqId));

        // A payment announced over the socket is not announced again when its push arrives.
        ServerState.Staff cashier = AppHost.server.state().findStaff("cashier@13200000021");
        String point = AppHost.server.state().store(cashier.storeId).pointIds.get(0);
        ServerState.Order order = AppHost.server.pushPayment(point, 66, 2);
        for (int i = 0; i < 100 && order.playStatus == 0; i++) AppHost.run(100);
        // The payment arrived over the socket: the order is no longer pending and exactly one
        // notification was posted.
        assertFalse(order.pending);
        assertEquals(1, announced());
        // The same order id arrives again by push; the count is still one after the run, so the
        // payment was recognised and not announced twice.
        byXg(new JSONObject().put("order_id", order.id).put("msg", "收款66.00元").put("type", 1).put("app_type", 3)
                .put("pay_type", 2).put("pay_money", "66.00").toString());
        AppHost.run(3000);
        assertEquals(1, announced());

        // Dropped by the stand-in, the link comes back by itself.
        socket.drop(session.token);
        // First waits for the dropped link to disappear, then for the app to bring it back with
        // the same token.
        assertFalse(linked(socket, session.token, false));
        assertTrue(linked(socket, session.token, true));

        // Logging out from the settings closes it for good.
        Activity settings = AppHost.open(new Intent(BaseApplication.getInstance(), SettingActivity.class).putExtra("is_employee_setting", true));
        settings.findViewById(R.id.login_out_tv).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        assertFalse(linked(socket, session.token, false));
        // Waits well past the time a reconnect took earlier, so a returning link would be seen;
        // the manager ends in CONNECT_FAIL.
        AppHost.run(5000);
        assertFalse(socket.connectedTokens().contains(session.token));
        assertEquals(WebSocketState.CONNECT_FAIL, WebSocketManager.getInstance().getState());
    }

    @Test
    public void aNewSocketAddressByCommandMovesTheLink() throws Exception {
        ServerState.Session session = openHome("13200000022");
        SocketServer socket = AppHost.server.socket();

        // The link moves to the address of the command, and back.
        StubServer other = new StubServer().start();
        try {
            // A type 7 push whose msg holds cmd 2 and a domain moves the link: the app
            // authenticates to the other server with its token and leaves the first one.
            byXg(new JSONObject().put("order_id", "").put("type", 7).put("app_type", 3)
                    .put("msg", new JSONObject().put("cmd", 2).put("domain", other.websocketUrl()).toString()).toString());
            assertTrue(received(other.socket(), "\"action\":\"auth\"", session.token));
            assertFalse(socket.connectedTokens().contains(session.token));
        } finally {
            // The finally points the link back to the original address before the other server
            // stops, even if an assertion failed.
            byXg(new JSONObject().put("order_id", "").put("type", 7).put("app_type", 3)
                    .put("msg", new JSONObject().put("cmd", 2).put("domain", AppHost.server.websocketUrl()).toString()).toString());
            other.stop();
        }
        // After the move back, the link reappears on the original server.
        assertTrue(linked(socket, session.token, true));
    }
}
