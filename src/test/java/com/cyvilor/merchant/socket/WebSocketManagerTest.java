/*
 * Checks a payment pushed over the websocket from start to finish against the stub server. A
 * merchant with an open session is saved as the login, the app starts and HomeActivity opens, and
 * the test waits until the server counts one more authenticated socket. The server then pushes a
 * payment to the store's first point, and the test waits for the order's playStatus to leave 0
 * before checking it.
 */
package com.cyvilor.merchant.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebSocketManagerTest {

    @Test
    public void aPaymentPushedToTheOpenHomeIsAcknowledgedAnnouncedAndReportedPlayed() throws Exception {
        ServerState.Merchant merchant = AppHost.server.addMerchant("13000000001", "123456", "收款测试店");
        ServerState.Session session = AppHost.server.state().openSession(merchant, null);
        Map<String, Object> prefs = new HashMap<>();
        prefs.put("first_install", false);
        // The saved login carries the session's token, uid and sid, plus the stub server's
        // websocket URL, so the app connects there and can authenticate.
        prefs.put("login_info", "{\"token\":\"" + session.token + "\",\"uid\":\"" + merchant.uid + "\",\"sid\":\"" + session.sid
                + "\",\"role\":\"\",\"websocket_server\":\"" + AppHost.server.websocketUrl() + "\"}");
        BaseApplication app = AppHost.startApp(prefs);
        // Baseline taken before HomeActivity opens, so a socket authenticated during startup can't
        // satisfy the wait below.
        int connected = AppHost.server.socket().authenticatedCount();
        AppHost.open(new Intent(app, HomeActivity.class));
        // At most 100 rounds of AppHost.run(100), ending early once the count rises.
        for (int i = 0; i < 100 && AppHost.server.socket().authenticatedCount() == connected; i++) AppHost.run(100);
        assertEquals(connected + 1, AppHost.server.socket().authenticatedCount());

        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        ServerState.Order order = AppHost.server.pushPayment(AppHost.server.state().pointsOf(store).get(0).id, 12.5, 1);
        // Ends at the first change of playStatus, so the assertion below needs exactly 3 and not
        // just any change.
        for (int i = 0; i < 100 && order.playStatus == 0; i++) AppHost.run(100);

        assertFalse(order.pending);
        assertEquals(3, order.playStatus);
    }
}
