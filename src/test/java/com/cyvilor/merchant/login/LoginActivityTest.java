package com.cyvilor.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.PrefsManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {

    private Activity openLogin() throws Exception {
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        return AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
    }

    /** Types the account and password on a login screen and taps its login button. */
    static void typeAndLogin(Activity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void passwordLoginSavesTheSessionAndOpensMerchantHome() throws Exception {
        ServerState.Merchant merchant = AppHost.server.addMerchant("13700000001", "abc123", "登录测试店");
        Activity login = openLogin();

        typeAndLogin(login, "137 0000 0001", "abc123");

        assertEquals(HomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        LoginBean.LoginData saved = BaseApplication.getInstance().getLoginData();
        assertEquals(merchant.uid, saved.uid);
        ServerState.Session session = AppHost.server.state().session(saved.token);
        assertEquals(merchant.uid, session.merchantUid);
        assertTrue(PrefsManager.getInstance().getString("login_info").contains(saved.token));
    }

    @Test
    public void badInputIsRefusedAndAWrongPasswordIsShownFromTheServer() throws Exception {
        AppHost.server.addMerchant("13700000002", "abc123", "登录测试店");
        Activity login = openLogin();

        int sessions = AppHost.server.state().sessions().size();
        typeAndLogin(login, "13700000002", "wrong-password");
        assertNull(AppHost.next(3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("账号或密码错误"));

        typeAndLogin(login, "13700000002", "abc");
        assertEquals("请输入正确的登录密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sessions, AppHost.server.state().sessions().size());
    }
}
