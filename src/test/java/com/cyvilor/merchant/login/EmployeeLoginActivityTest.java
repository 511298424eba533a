/*
 * Checks staff login against the stub server, both on the staff login screen and by typing an
 * account with @ on the main login, reusing LoginActivityTest.typeAndLogin. assertStaffHome ties
 * the started staff home to the server session behind the token the app saved. The second test
 * checks a local refusal and a refusal from the server, and the session count shows that neither
 * opened a session.
 */
package com.cyvilor.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeLoginActivityTest {

    private static Activity login() throws Exception {
        return AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
    }

    /** Asserts that the staff home opens with a session of staff, and the device was recorded. */
    private static void assertStaffHome(ServerState.Staff staff) throws Exception {
        // The session is looked up by the token the app saved. The checks then confirm the session
        // belongs to this staff member, the saved role and mobile come from the staff record, and
        // the session holds the device model.
        assertEquals(EmployeeHomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        ServerState.Session session = AppHost.server.state().session(BaseApplication.getInstance().getLoginData().token);
        assertEquals(staff.id, session.staffId);
        assertEquals(staff.role, BaseApplication.getInstance().getLoginData().role);
        assertEquals(staff.login, BaseApplication.getInstance().getLoginData().mobile);
        assertEquals(android.os.Build.MODEL, session.deviceModel);
    }

    @Test
    public void staffLogInOnTheirScreenAndWithAnAtAccountOnTheMainLogin() throws Exception {
        AppHost.server.addMerchant("13100000011", "abc123", "员工店");
        ServerState.Staff cashier = AppHost.server.addEmployee("13100000011", "cashier@13100000011", "pass123", "收银员", "cashier");
        ServerState.Staff manager = AppHost.server.addEmployee("13100000011", "manager@13100000011", "pass456", "店长", "manager");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));

        // The staff link on the main login starts the staff login screen.
        login().findViewById(R.id.employee_login_tv).performClick();
        Intent employeeLogin = AppHost.next(1000);
        assertEquals(EmployeeLoginActivity.class.getName(), employeeLogin.getComponent().getClassName());
        LoginActivityTest.typeAndLogin(AppHost.open(employeeLogin), "cashier@13100000011", "pass123");
        assertStaffHome(cashier);

        // The main login screen also takes a staff account with @ and routes it to the staff home.
        LoginActivityTest.typeAndLogin(login(), "manager@13100000011", "pass456");
        assertStaffHome(manager);
    }

    @Test
    public void aShortPasswordIsRefusedAndAWrongOneIsShownFromTheServer() throws Exception {
        AppHost.server.addMerchant("13100000012", "abc123", "员工店");
        AppHost.server.addEmployee("13100000012", "cashier@13100000012", "pass123", "收银员", "cashier");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Activity screen = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeLoginActivity.class));
        int sessions = AppHost.server.state().sessions().size();

        // pass has only 4 characters, so it is refused on the screen with a toast and no request.
        LoginActivityTest.typeAndLogin(screen, "cashier@13100000012", "pass");
        assertEquals("请输入正确的登录密码", ShadowToast.getTextOfLatestToast());

        // pass999 passes the local check, so the server's error shows as a toast and no screen is
        // started.
        LoginActivityTest.typeAndLogin(screen, "cashier@13100000012", "pass999");
        assertNull(AppHost.next(2000));
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
        // Neither attempt opened a session on the server.
        assertEquals(sessions, AppHost.server.state().sessions().size());
    }
}
