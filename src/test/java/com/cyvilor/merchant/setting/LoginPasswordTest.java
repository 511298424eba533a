/*
 * Drives the login-password change end to end on Robolectric against the stub server: the
 * phone-and-code screen, then the merchant's and a staff member's change screens, then the login
 * screen with old and new passwords. The helpers type into EditTexts by view id, click the commit
 * or login button, and return whatever screen AppHost.next reports within its bound. A null result
 * therefore means the attempt stayed on its screen. The ServerState objects fetched at the start
 * are read again after each change, which shows they follow the passwords the stub server stores.
 */
package com.cyvilor.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginPasswordTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the passwords and commits; returns the screen started (LoginActivity), or null. */
    private static Intent change(Activity reset, String original, String newPassword) throws Exception {
        // Both fields are overwritten on every call, so the same reset screen can be reused for
        // the refused attempts and the successful one below.
        type(reset, R.id.original_password_edit, original);
        type(reset, R.id.new_password_edit, newPassword);
        reset.findViewById(R.id.commit_btn).performClick();
        // Only a successful change starts a screen, so the tests read null as a refusal and
        // LoginActivity as success.
        return AppHost.next(3000);
    }

    /** Logs in on the login screen; returns the screen started, or null. */
    private static Intent login(Activity login, String account, String password) throws Exception {
        type(login, R.id.phone_edit, account);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
        return AppHost.next(5000);
    }

    @Test
    public void merchantAndStaffChangeTheirLoginPasswordAndLogInWithTheNewOne() throws Exception {
        AppHost.startLoggedIn("15000000021", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("15000000021");
        // The account "cashier@15000000021" with password "123456" is what the staff part logs in
        // with later.
        ServerState.Staff cashier = AppHost.server.addEmployee("15000000021", "cashier@15000000021", "123456", "收银员", "cashier");

        // The phone and code step leads on to the change.
        Activity modify = AppHost.open(new Intent(BaseApplication.getInstance(), ModifyLoginPasswordActivity.class));
        // Ten digits, one short of the eleven-digit mobile, so the next button stays disabled even
        // though a code is typed.
        type(modify, R.id.phone_edit, "1500000002");
        type(modify, R.id.verify_code_edit, "1234");
        assertFalse(modify.findViewById(R.id.next_step_btn).isEnabled());
        type(modify, R.id.phone_edit, "15000000021");
        modify.findViewById(R.id.next_step_btn).performClick();
        // With the eleven-digit mobile and the code already typed, the button works and leads to
        // ResetLoginPasswordActivity.
        assertEquals(ResetLoginPasswordActivity.class.getName(), AppHost.next(1000).getComponent().getClassName());

        // The merchant, from account security.
        Activity security = PayPasswordTest.fromSettings(R.id.account_security_rl);
        security.findViewById(R.id.reset_login_password_rl).performClick();
        Activity reset = AppHost.open(AppHost.next(1000));
        // A five-character original and a six-character wrong one are both refused without
        // starting a screen, each with its own toast, and the stored password stays "123456".
        assertNull(change(reset, "12345", "abc12345"));
        assertEquals("请输入正确的原密码", ShadowToast.getTextOfLatestToast());
        assertNull(change(reset, "654321", "abc12345"));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", merchant.password);
        Intent loginIntent = change(reset, "123456", "abc12345");
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The merchant object fetched above now holds the new password, so the change reached the
        // stub server and not just the screen.
        assertEquals("abc12345", merchant.password);

        Activity login = AppHost.open(loginIntent);
        // The old password no longer logs in; for the merchant the error comes as a dialog, which
        // must be dismissed before the same login screen is used again.
        assertNull(login(login, "15000000021", "123456"));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("账号或密码错误"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(HomeActivity.class.getName(), login(login, "15000000021", "abc12345").getComponent().getClassName());

        // A staff member, from its own settings.
        assertEquals(EmployeeHomeActivity.class.getName(), login(login, "cashier@15000000021", "123456").getComponent().getClassName());
        // The is_employee_setting extra opens the staff variant of the settings, whose
        // reset_password_rl row leads to the same change screen.
        Intent employeeSettings = new Intent(BaseApplication.getInstance(), SettingActivity.class).putExtra("is_employee_setting", true);
        Activity settings = AppHost.open(employeeSettings);
        settings.findViewById(R.id.reset_password_rl).performClick();
        reset = AppHost.open(AppHost.next(1000));
        assertEquals(LoginActivity.class.getName(), change(reset, "123456", "xyz98765").getComponent().getClassName());
        assertEquals("xyz98765", cashier.password);
        // For the staff account the refusal shows as a toast rather than the dialog the merchant
        // saw.
        assertNull(login(login, "cashier@15000000021", "123456"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(EmployeeHomeActivity.class.getName(), login(login, "cashier@15000000021", "xyz98765").getComponent().getClassName());
    }
}
