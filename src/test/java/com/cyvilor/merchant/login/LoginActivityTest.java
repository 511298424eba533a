/*
 * Exercises the merchant password login screen against the stub server. A good login saves the
 * session. Bad input is refused either on the screen or by the server. Accounts that logged in
 * before fill a popup list where they can be picked and deleted. typeAndLogin is static and
 * package-visible, so the staff and recovery tests share it. Every test calls startApp before
 * opening LoginActivity, directly or through openLogin.
 */
package com.cyvilor.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {

    private Activity openLogin() throws Exception {
        // first_install is false so the app skips the guide pages.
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

        // The phone is typed with spaces and still matches merchant 13700000001, so the spaces are
        // dropped before the account is matched.
        typeAndLogin(login, "137 0000 0001", "abc123");

        assertEquals(HomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        LoginBean.LoginData saved = BaseApplication.getInstance().getLoginData();
        assertEquals(merchant.uid, saved.uid);
        ServerState.Session session = AppHost.server.state().session(saved.token);
        assertEquals(merchant.uid, session.merchantUid);
        // The server knows the saved token as a session of this merchant, and the same token is
        // stored in the login_info preference.
        assertTrue(PrefsManager.getInstance().getString("login_info").contains(saved.token));
    }

    @Test
    public void badInputIsRefusedAndAWrongPasswordIsShownFromTheServer() throws Exception {
        AppHost.server.addMerchant("13700000002", "abc123", "登录测试店");
        Activity login = openLogin();

        int sessions = AppHost.server.state().sessions().size();
        // wrong-password is long enough to pass the local check, so it reaches the server, whose
        // error appears in a dialog rather than a toast.
        typeAndLogin(login, "13700000002", "wrong-password");
        assertNull(AppHost.next(3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("账号或密码错误"));

        // abc is too short and is refused locally with a toast, before any request.
        typeAndLogin(login, "13700000002", "abc");
        assertEquals("请输入正确的登录密码", ShadowToast.getTextOfLatestToast());
        // Neither attempt added a session on the server.
        assertEquals(sessions, AppHost.server.state().sessions().size());
    }

    /** Ticks the account list control of a login screen and returns the list it opens. */
    static RecyclerView openAccountList(Activity login) throws Exception {
        login.findViewById(R.id.show_phone_list_cb).performClick();
        // A short run lets the popup show before the latest popup window is read.
        AppHost.run(200);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = content.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand gives it child rows to read and click. The
        // width is exactly 1000 and the height at most 2000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void accountsThatLoggedInAreListedPickedAndDeleted() throws Exception {
        AppHost.server.addMerchant("13700000003", "abc123", "甲店");
        AppHost.server.addMerchant("13700000004", "abc123", "乙店");
        openLogin();
        // Each account logs in from a fresh login screen, so both are recorded as having logged
        // in.
        for (String phone : new String[] {"13700000003", "13700000004"}) {
            typeAndLogin(AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class)), phone, "abc123");
            assertEquals(HomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        }

        Activity login = AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
        EditText phone = login.findViewById(R.id.phone_edit);
        // The newest account is pre-filled, and the list shows newest first, one phone per line.
        assertEquals("13700000004", phone.getText().toString());
        RecyclerView list = openAccountList(login);
        assertEquals("13700000004\n13700000003\n", AppHost.texts(list));
        // Clicking the second row fills its phone into the field.
        list.getChildAt(1).performClick();
        assertEquals("13700000003", phone.getText().toString());

        list = openAccountList(login);
        // Deleting the first row, the newest account, removes it for good: a new login screen
        // lists only the other account.
        list.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        login = AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
        assertEquals("13700000003\n", AppHost.texts(openAccountList(login)));
    }
}
