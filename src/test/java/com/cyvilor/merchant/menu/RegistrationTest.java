/*
 * Drives merchant registration on the stub server. One test walks the whole path from SMS code to
 * a submitted store and the identity screen. The other feeds bad or early input and checks the
 * toasts, and that no merchant is created. AppHost.next returns the intent the app tried to start;
 * the test asserts its target and then opens it with AppHost.open, so each screen is reached only
 * after the one before asked for it. Server state is read directly to check what each step stored.
 */
package com.cyvilor.merchant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.ScanMerchantActivity;
import com.cyvilor.merchant.home.auth.OnboardingTest;
import com.cyvilor.merchant.login.IdentityAuthActivity;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.login.RegisterActivity;
import com.cyvilor.merchant.login.RegisterAddBankCardActivity;
import com.cyvilor.merchant.login.SetPasswordActivity;
import com.cyvilor.merchant.me.RegisterAddStoreActivity;
import com.cyvilor.merchant.setting.SettingIdentityAuthActivity;
import com.cyvilor.merchant.util.PrefsManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

/**
 * Registering a merchant: phone and code, identity, password, settlement card and store, then
 * logging in with the password. (In this package for StorePhotosTest's camera helper.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistrationTest {

    /**
     * setText runs the field's text watchers as typing would, which is why the mismatch toast in
     * the second test appears with no button press.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens registration from the login screen's link. */
    private static Activity openRegister() throws Exception {
        // Only the login screen's link is clicked; the register screen comes from the intent that
        // click sent, after its target is checked.
        AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class)).findViewById(R.id.register_tv).performClick();
        Intent next = AppHost.next(1000);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    private static void sendCode(Activity register, String phone) throws Exception {
        type(register, R.id.phone_edit, phone);
        register.findViewById(R.id.send_verify_code_tv).performClick();
        // Three seconds covers the code request; the first test then reads the code the stub
        // server keeps in smsCodes for this phone.
        AppHost.run(3000);
    }

    private static void identity(Activity screen, String password, String again) {
        type(screen, R.id.name_edit, "李四");
        type(screen, R.id.identity_edit, "11010119900101123X");
        type(screen, R.id.password_edit, password);
        type(screen, R.id.password_recommend_edit, again);
    }

    @Test
    public void aPhoneRegistersItsIdentityPasswordCardAndStoreAndLogsInWithThePassword() throws Exception {
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Activity register = openRegister();
        sendCode(register, "13100000051");
        type(register, R.id.verify_code_edit, AppHost.server.state().smsCodes.get("13100000051"));
        register.findViewById(R.id.login_btn).performClick();
        Intent next = AppHost.next(5000);
        assertEquals(IdentityAuthActivity.class.getName(), next.getComponent().getClassName());

        Activity identity = AppHost.open(next);
        identity(identity, "abc123", "abc123");
        identity.findViewById(R.id.next_step_btn).performClick();
        // This intent to LoginActivity is kept and opened only after the password change, to check
        // that the login screen shows this phone.
        Intent login = AppHost.next(5000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("13100000051");
        assertEquals("abc123", merchant.password);
        assertEquals("李四", AppHost.server.state().identities.get(merchant.uid).realname);
        // After the identity step the preference key_skip_to_switch_node holds 101; the default 0
        // would mean it was never written.
        assertEquals(101, PrefsManager.getInstance().getInt("key_skip_to_switch_node", 0));

        // SetPasswordActivity is opened directly with the phone extra. merchant is the object held
        // in server state, so its password field shows the change to xyz789.
        Activity setPassword = AppHost.open(new Intent(BaseApplication.getInstance(), SetPasswordActivity.class)
                .putExtra("phone_number", "13100000051"));
        type(setPassword, R.id.password_edit, "xyz789");
        type(setPassword, R.id.confirm_password_edit, "xyz789");
        setPassword.findViewById(R.id.next_step_btn).performClick();
        AppHost.run(1000);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz789", merchant.password);

        Activity loginScreen = AppHost.open(login);
        // Spaces are removed before comparing, so a grouped display of the number still matches.
        assertEquals("13100000051", ((TextView) loginScreen.findViewById(R.id.phone_edit)).getText().toString().replace(" ", ""));
        type(loginScreen, R.id.password_edit, "xyz789");
        loginScreen.findViewById(R.id.login_btn).performClick();
        // Logging in with xyz789 rather than abc123 proves the second password replaced the first.
        assertEquals(ScanMerchantActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        assertEquals(merchant.uid, BaseApplication.getInstance().getLoginData().uid);

        // The fake camera is set up before takePhoto is used on the card and store screens.
        AppHost.cameraSees("card and store photos", true);
        Activity card = AppHost.open(new Intent(BaseApplication.getInstance(), RegisterAddBankCardActivity.class)
                .putExtra("code_code", "7151"));
        AppHost.run(1000);
        type(card, R.id.card_holder_edit, "李四");
        type(card, R.id.card_number_edit, "6222021234567891");
        OnboardingTest.choose(card, R.id.bank_name_ll, "中国工商银行");
        OnboardingTest.pick(card, R.id.bank_address_ll, "广东省", "深圳市", "南山区");
        OnboardingTest.choose(card, R.id.bank_account_ll, "中国工商银行深圳市第一支行");
        StorePhotosTest.takePhoto(card, R.id.bank_card_iv);
        card.findViewById(R.id.commit_btn).performClick();
        next = AppHost.next(10000);
        assertEquals(RegisterAddStoreActivity.class.getName(), next.getComponent().getClassName());
        // The bound card is the merchant's default debit card. Its img key must be among the
        // uploads, so the card photo reached the server with the bind.
        ServerState.BankCard bound = AppHost.server.state().defaultCard(merchant.uid, ServerState.CARD_DEBIT);
        assertEquals("6222021234567891", bound.number);
        assertEquals("1024403001", bound.branchCode);
        assertTrue(AppHost.server.state().uploads.containsKey(bound.img));

        Activity store = AppHost.open(next);
        AppHost.run(1000);
        assertEquals("7151", ((TextView) store.findViewById(R.id.sale_code_edit)).getText().toString());
        type(store, R.id.store_name_Edit, "李四小吃");
        OnboardingTest.pick(store, R.id.store_address_ll, "广东省", "广州市", "天河区");
        type(store, R.id.detail_address_edit, "建国路2号");
        OnboardingTest.pick(store, R.id.category_type_ll, "餐饮", "快餐");
        type(store, R.id.store_mobile_edit, "01012345678");
        StorePhotosTest.takePhoto(store, R.id.indoor_photo_iv);
        StorePhotosTest.takePhoto(store, R.id.store_header_iv);
        store.findViewById(R.id.commit_btn).performClick();
        next = AppHost.next(10000);
        assertEquals(SettingIdentityAuthActivity.class.getName(), next.getComponent().getClassName());
        ServerState.Store added = AppHost.server.state().store(merchant.storeIds.get(0));
        assertEquals("李四小吃", added.name);
        // A newly submitted store waits in STORE_AUDITING, and its img key must also be among the
        // uploads.
        assertEquals(ServerState.STORE_AUDITING, added.status);
        assertTrue(AppHost.server.state().uploads.containsKey(added.img));
        assertEquals("7151", AppHost.server.state().registrations.get(merchant.uid).baseInfo.get("service_code"));

        Activity shown = AppHost.open(next);
        AppHost.run(1000);
        // All texts under the decor view are passed as the failure message, so a failing check
        // shows what the screen held.
        String texts = AppHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts, texts.contains("李四") && texts.contains("11010119900101123X"));
    }

    @Test
    public void badInputIsRefusedAndTheServersRefusalsAreShown() throws Exception {
        // Seeded first, so the code request for this phone is refused with the already-registered
        // toast.
        AppHost.server.addMerchant("13100000052", "abc123", "已注册店");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Activity register = openRegister();
        sendCode(register, "13100000052");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        sendCode(register, "13100000053");
        // With no code typed, the screen refuses on its own and asks for a correct code.
        register.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Seven digits get past the screen, but the stub server rejects them: no next screen
        // within two seconds and a wrong-code toast.
        type(register, R.id.verify_code_edit, "1234567");
        register.findViewById(R.id.login_btn).performClick();
        assertNull(AppHost.next(2000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // IdentityAuthActivity is opened directly with the phone, skipping the code step, so the
        // server never saw this phone verified.
        Activity identity = AppHost.open(new Intent(BaseApplication.getInstance(), IdentityAuthActivity.class)
                .putExtra("com.cyvilor.merchant.login.registeractivity_phone_number", "13100000053"));
        // Mismatched passwords are caught while typing: a toast and a disabled next button before
        // any click.
        identity(identity, "abc123", "abc124");
        assertEquals("两次密码不相同", ShadowToast.getTextOfLatestToast());
        assertFalse(identity.findViewById(R.id.next_step_btn).isEnabled());
        identity(identity, "abc123", "abc123");
        identity.findViewById(R.id.next_step_btn).performClick();
        AppHost.run(1000);
        // Even with matching passwords the server asks for the phone to be verified first, and no
        // merchant exists for it afterwards.
        assertEquals("请先验证手机号", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.server.state().findMerchant("13100000053"));
    }
}
