/*
 * Checks where the splash screen sends the app at start-up, driven through AppHost against the
 * stub server. loggedIn opens a real server session and builds the login_info JSON the app reads.
 * saved wraps that JSON with the first_install and key_skip_to_switch_node preferences. routeNow
 * relaunches the app and reads the class of the next started Intent. Each routeNow call in a test
 * sees the login data and preferences stored by the steps before it, so the checks depend on their
 * order.
 */
package com.cyvilor.merchant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.PrefsManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    /** Login data as the app saves it, for a session that the server has open. */
    private static String loggedIn(String mobile, String role) {
        // A merchant is always created, but a staff member only when role is non-null. The JSON
        // carries s.role as openSession set it, not the role argument.
        ServerState.Merchant m = AppHost.server.addMerchant(mobile, "123456", "店" + mobile);
        ServerState.Staff staff = role == null ? null
                : AppHost.server.addEmployee(mobile, role + "@" + mobile, "123456", "员工", role);
        ServerState.Session s = AppHost.server.state().openSession(m, staff);
        return "{\"token\":\"" + s.token + "\",\"uid\":\"" + m.uid + "\",\"sid\":\"" + s.sid + "\",\"role\":\"" + s.role + "\"}";
    }

    private static Map<String, Object> saved(String loginInfo, int switchNode) {
        Map<String, Object> prefs = new HashMap<>();
        // first_install is false so start-up skips the guide pages, which an empty map leads to in
        // the first test. login_info is left out when it is null, so no session is stored.
        prefs.put("first_install", false);
        if (loginInfo != null) prefs.put("login_info", loginInfo);
        prefs.put("key_skip_to_switch_node", switchNode);
        return prefs;
    }

    @Test
    public void firstRunShowsTheGuidePagesWhichLeadToLogin() throws Exception {
        AppHost.startApp(new HashMap<String, Object>());
        AppHost.launch();
        Intent guide = AppHost.next(10000);
        assertEquals(NavigationActivity.class.getName(), guide.getComponent().getClassName());
        // The getter's default is true, so reading false here shows the splash wrote first_install
        // while routing.
        assertFalse(PrefsManager.getInstance().getBoolean("first_install", true));

        NavigationActivity navigation = (NavigationActivity) AppHost.open(guide);
        navigation.onExperienceBtnClick(null);
        assertEquals(LoginActivity.class.getName(), AppHost.next(1000).getComponent().getClassName());
    }

    private static String routeNow() throws Exception {
        AppHost.launch();
        return AppHost.next(10000).getComponent().getClassName();
    }

    @Test
    public void savedSessionRoutesByRoleAndSwitchNode() throws Exception {
        String loginInfo = loggedIn("13900000001", null);
        AppHost.startApp(saved(loginInfo, 0));
        // A merchant session with no staff and switch node 0 routes to the merchant home.
        assertEquals(HomeActivity.class.getName(), routeNow());

        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        // Only the role of the stored login data changes before this relaunch, so the role alone
        // moves the route to the staff home.
        data.role = "cashier";
        BaseApplication.getInstance().setLoginData(data);
        assertEquals(EmployeeHomeActivity.class.getName(), routeNow());

        data.role = "";
        BaseApplication.getInstance().setLoginData(data);
        // With the role emptied again, switch node 201 routes the launch to the table card screen.
        PrefsManager.getInstance().putInt("key_skip_to_switch_node", 201);
        assertEquals(AuthTableCardActivity.class.getName(), routeNow());

        PrefsManager.getInstance().putInt("key_skip_to_switch_node", 101);
        AppHost.launch();
        Intent login = AppHost.next(10000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Switch node 101 routes to login and passes the node along under switchStatusKey. The
        // default here is 0, so a missing extra fails the check.
        assertEquals(101, login.getIntExtra(SplashActivity.switchStatusKey, 0));

        data.token = "";
        BaseApplication.getInstance().setLoginData(data);
        // With the token cleared, the launch goes to login even though the switch node is still
        // 101.
        assertEquals(LoginActivity.class.getName(), routeNow());
    }

    @Test
    public void anExpiredTokenIsAnsweredWithALogoutToLogin() throws Exception {
        String loginInfo = loggedIn("13900000005", null);
        // The regex pulls the token value out of the JSON built by loggedIn. Expiring that token
        // on the server before start-up makes the saved session stale.
        AppHost.server.state().expireToken(loginInfo.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1"));
        AppHost.startApp(saved(loginInfo, 0));

        // Only startApp runs before next here, yet the next screen is login, and the saved
        // login_info is left as an empty string.
        assertEquals(LoginActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        assertEquals("", PrefsManager.getInstance().getString("login_info"));
    }
}
