/*
 * Checks SMS code login, reached from the login screen's link, against the stub server's record of
 * sent codes. loginWithCode requests a code for a phone, types either the recorded code or a given
 * one, taps login and returns the recorded code. The first test shows where a known merchant and a
 * fresh one are routed. The second shows an empty code refused on the screen, and a wrong code and
 * an unregistered phone refused by the server, with no session opened.
 */
package com.cyvilor.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.home.ScanMerchantActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VerifyCodeLoginActivityTest {

    /** Opens the SMS code login from the login screen's link. */
    private static Activity openFromLogin() throws Exception {
        Activity login = AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
        login.findViewById(R.id.verify_code_login_tv).performClick();
        Intent next = AppHost.next(1000);
        assertEquals(VerifyCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    /** Types the phone, asks for the code and answers with the code the server sent (or code). */
    private static String loginWithCode(Activity screen, String phone, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.phone_edit)).setText(phone);
        screen.findViewById(R.id.send_verify_code_tv).performClick();
        AppHost.run(1000);
        // This is read after the run so that the send has reached the server. It is null when no
        // code was sent.
        String sent = AppHost.server.state().smsCodes.get(phone);
        ((EditText) screen.findViewById(R.id.verify_code_edit)).setText(code == null ? sent : code);
        screen.findViewById(R.id.login_btn).performClick();
        return sent;
    }

    @Test
    public void aKnownMerchantGoesHomeAndANewOneToScanningTheSalesmansCode() throws Exception {
        ServerState.Merchant known = AppHost.server.addMerchant("13100000001", "abc123", "验证码店");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Activity screen = openFromLogin();
        loginWithCode(screen, "13100000001", null);
        assertEquals(HomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        String token = BaseApplication.getInstance().getLoginData().token;
        assertEquals(known.uid, AppHost.server.state().session(token).merchantUid);
        // The server removes a code once it is used, so the same code cannot log in twice.
        assertNull(AppHost.server.state().smsCodes.get("13100000001"));

        ServerState.Merchant fresh = AppHost.server.addMerchant("13100000002", "abc123", "");
        // With check status -102 the login routes to scanning the salesman code, yet the session
        // is still saved under this merchant's uid.
        fresh.checkStatus = -102;
        screen = openFromLogin();
        loginWithCode(screen, "13100000002", null);
        assertEquals(ScanMerchantActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        assertEquals(fresh.uid, BaseApplication.getInstance().getLoginData().uid);
    }

    @Test
    public void anEmptyCodeIsRefusedAndAWrongOneOrAnUnknownPhoneIsShownFromTheServer() throws Exception {
        AppHost.server.addMerchant("13100000003", "abc123", "验证码店");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Activity screen = openFromLogin();
        int sessions = AppHost.server.state().sessions().size();

        // An empty code is refused with a toast before any login request.
        loginWithCode(screen, "13100000003", "");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // 1234567 reaches the server, whose error shows as a toast with no screen started.
        loginWithCode(screen, "13100000003", "1234567");
        assertNull(AppHost.next(2000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.phone_edit)).setText("13100000009");
        // For an unregistered phone the refusal already comes when the code is requested.
        screen.findViewById(R.id.send_verify_code_tv).performClick();
        AppHost.run(1000);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // None of these attempts opened a session on the server.
        assertEquals(sessions, AppHost.server.state().sessions().size());
    }
}
