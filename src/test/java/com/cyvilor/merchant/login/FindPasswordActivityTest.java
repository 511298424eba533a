/*
 * Covers password recovery: the SMS check on FindPasswordActivity, setting the new password on
 * SetPasswordActivity, then logging in with the old and the new password. setPassword fills both
 * password fields and taps next. The second test opens SetPasswordActivity directly with only the
 * phone_number and is_rest_password extras and no SMS check. This lets it trip each local password
 * rule in turn and then see the server refuse the phone.
 */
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
public class FindPasswordActivityTest {

    private static Activity login() throws Exception {
        return AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
    }

    private static void setPassword(Activity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.password_edit)).setText(password);
        ((EditText) screen.findViewById(R.id.confirm_password_edit)).setText(again);
        screen.findViewById(R.id.next_step_btn).performClick();
    }

    @Test
    public void aCheckedPhoneSetsANewPasswordWhichLogsInWhileTheOldOneNoLongerDoes() throws Exception {
        ServerState.Merchant merchant = AppHost.server.addMerchant("13100000021", "old123", "找回密码店");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));

        login().findViewById(R.id.find_password_tv).performClick();
        Intent next = AppHost.next(1000);
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity find = AppHost.open(next);
        ((EditText) find.findViewById(R.id.phone_edit)).setText("13100000021");
        find.findViewById(R.id.send_verify_code_tv).performClick();
        AppHost.run(1000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.verify_code_edit)).setText(AppHost.server.state().smsCodes.get("13100000021"));
        find.findViewById(R.id.login_btn).performClick();

        next = AppHost.next(5000);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity set = AppHost.open(next);
        // The set-password screen shows the phone that was checked on the screen before it.
        assertTrue(AppHost.texts(set.getWindow().getDecorView()).contains("13100000021"));
        setPassword(set, "new456", "new456");
        AppHost.run(1000);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the screen, and the server's merchant record now holds the new
        // password.
        assertTrue(set.isFinishing());
        assertEquals("new456", merchant.password);

        // The old password is now refused in a dialog and no screen starts. The new password opens
        // the merchant home.
        LoginActivityTest.typeAndLogin(login(), "13100000021", "old123");
        assertNull(AppHost.next(2000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("账号或密码错误"));
        LoginActivityTest.typeAndLogin(login(), "13100000021", "new456");
        assertEquals(HomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
    }

    @Test
    public void weakPasswordsAreRefusedAndAnUncheckedPhoneIsShownFromTheServer() throws Exception {
        ServerState.Merchant merchant = AppHost.server.addMerchant("13100000022", "old123", "找回密码店");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Intent intent = new Intent(BaseApplication.getInstance(), SetPasswordActivity.class);
        intent.putExtra("phone_number", "13100000022");
        intent.putExtra("is_rest_password", true);
        Activity set = AppHost.open(intent);

        // Each input trips only the rule it targets. a1 is shorter than 6 characters. 123456 is
        // long enough but has no letters. new456 and new457 differ.
        setPassword(set, "a1", "a1");
        assertEquals("账号密码长度必须大于等于6位", ShadowToast.getTextOfLatestToast());
        setPassword(set, "123456", "123456");
        assertEquals("账号密码必须同时包含数字字母", ShadowToast.getTextOfLatestToast());
        setPassword(set, "new456", "new457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // A password that passes every local rule is still refused by the server, because no SMS
        // check ran for this phone, so the stored password stays old123.
        setPassword(set, "new456", "new456");
        AppHost.run(1000);
        assertEquals("请先验证手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("old123", merchant.password);
    }
}
