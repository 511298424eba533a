/*
 * Walks a newly registered merchant through onboarding against the stub server: login, scanning a
 * salesman code, the registration form with its picker sheets and chooser screens, and what the
 * server records on commit. tap, pick and choose act as a user would on dialogs and on screens
 * started for a result, and all tests share them. Each test seeds the server first, then asserts
 * on the screens reached and on server state, so its steps must run in the order shown. The class
 * runs with native graphics.
 */
package com.cyvilor.merchant.home.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.ScanAuthActivity;
import com.cyvilor.merchant.home.ScanMerchantActivity;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.salecard.EditInfoActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest {

    /** Taps the clickable view that shows text (a list row, a button), as a finger would. */
    public static boolean tap(View root, String text) {
        // The text must match exactly. The search then climbs from the matching TextView through
        // its parents and clicks the first one with a click listener, so tapping a row's label
        // reaches the row. If no ancestor has a listener, the search goes on among the remaining
        // views.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        // The search is depth-first over children in order and stops at the first successful
        // click, so when several views show the same text the earliest in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens a picker sheet from its row and taps one entry a level. */
    public static void pick(Activity screen, int row, String... entries) throws Exception {
        // Before each entry the app runs for a while, then the entry is looked up in the newest
        // dialog. Each level's list must therefore be showing before its tap. A missing entry
        // fails the assertion with the entry as the message.
        screen.findViewById(row).performClick();
        for (String entry : entries) {
            AppHost.run(1000);
            assertTrue(entry, tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
        }
        // A last run lets the final tap take effect before the caller reads the form.
        AppHost.run(1000);
    }

    /** Opens the chooser that screen started for a result, taps entry and hands the result back. */
    public static void choose(Activity screen, int row, String entry) throws Exception {
        screen.findViewById(row).performClick();
        // The row must start a screen. The tapped entry sets that screen's result, which is handed
        // back to the form as the result for the same Intent.
        Intent intent = AppHost.next(1000);
        Activity chooser = AppHost.open(intent);
        AppHost.run(1000);
        assertTrue(entry, tap(chooser.getWindow().getDecorView(), entry));
        shadowOf(screen).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static ServerState.Merchant registered(String mobile) {
        // The merchant is stored with an empty name, auth status 100 and check status -102. With
        // these values, the first test's login leads to ScanMerchantActivity.
        ServerState.Merchant merchant = AppHost.server.state().addMerchant(mobile, "abc123", "");
        merchant.authStatus = 100;
        merchant.checkStatus = -102;
        return merchant;
    }

    @Test
    public void aNewMerchantScansTheSalesmansCodeAndFillsTheMerchantFormUpToTheTableCard() throws Exception {
        // Salesman 7131 is seeded so that a scan of its code succeeds. The form later shows the
        // third argument in service_code_edit.
        AppHost.server.addSalesman(7131, "王业务", "客服小李");
        ServerState.Merchant merchant = registered("13100000041");
        AppHost.startApp(Collections.<String, Object>singletonMap("first_install", false));
        Activity login = AppHost.open(new Intent(BaseApplication.getInstance(), LoginActivity.class));
        type(login, R.id.phone_edit, "13100000041");
        type(login, R.id.password_edit, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        Intent next = AppHost.next(10000);
        assertEquals(ScanMerchantActivity.class.getName(), next.getComponent().getClassName());

        AppHost.open(next).findViewById(R.id.scan_btn).performClick();
        next = AppHost.next(2000);
        assertEquals(ScanAuthActivity.class.getName(), next.getComponent().getClassName());
        // cameraSees sets what the scanner reads before the scan screen opens. The aid 7131
        // matches the seeded salesman, so the form is started with code_code 7131 and the server
        // stores that salesman on the registration.
        AppHost.cameraSees("https://agent.example/join?aid=7131", true);
        AppHost.open(next);
        next = AppHost.next(10000);
        assertEquals(RegisterMerchantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7131", next.getStringExtra("code_code"));
        assertEquals(Integer.valueOf(7131), AppHost.server.state().registrations.get(merchant.uid).salesmanCode);

        Activity form = AppHost.open(next);
        // This run lets the form load the salesman info before its field is read.
        AppHost.run(1000);
        assertEquals("客服小李", ((TextView) form.findViewById(R.id.service_code_edit)).getText().toString());
        type(form, R.id.store_name_edit, "新店一号");
        // One sheet walks province, city and district in turn. The form shows the picks joined by
        // spaces, as the assertion below checks.
        pick(form, R.id.store_address_ll, "广东省", "深圳市", "南山区");
        type(form, R.id.detail_store_address_edit, "科技园1号");
        pick(form, R.id.manage_type_ll, "餐饮", "中餐");
        type(form, R.id.store_mobile_edit, "075512345678");
        type(form, R.id.card_holder_edit, "张三");
        type(form, R.id.card_number_edit, "6222021234567890");
        choose(form, R.id.bank_name_ll, "中国工商银行");
        pick(form, R.id.bank_address_ll, "广东省", "深圳市", "南山区");
        // The account branch is chosen after the bank and the bank address. Tapping its row before
        // those only shows a toast, as the second test checks.
        choose(form, R.id.bank_account_ll, "中国工商银行深圳市营业部");
        String shown = AppHost.texts(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("广东省 深圳市 南山区") && shown.contains("餐饮 中餐"));
        form.findViewById(R.id.commit_btn).performClick();

        // Commit ends on the table card screen. The store is saved unverified, with the picked
        // region joined to the detail address. The debit card keeps the chosen branch's code, and
        // auth status moves from 100 to 201.
        assertEquals(AuthTableCardActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        assertEquals("新店一号", store.name);
        assertEquals(ServerState.STORE_UNVERIFIED, store.status);
        assertEquals("广东省 深圳市 南山区科技园1号", store.address);
        assertEquals("10101", AppHost.server.state().registrations.get(merchant.uid).baseInfo.get("wx_id"));
        ServerState.BankCard card = AppHost.server.state().defaultCard(merchant.uid, ServerState.CARD_DEBIT);
        assertEquals("6222021234567890", card.number);
        assertEquals("张三", card.holder);
        assertEquals("1024403000", card.branchCode);
        assertEquals(201, merchant.authStatus);
    }

    @Test
    public void badCodesAndAnEmptyFormAreRefused() throws Exception {
        AppHost.startLoggedIn("13100000042", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("13100000042");

        Activity scanMerchant = AppHost.open(new Intent(BaseApplication.getInstance(), ScanMerchantActivity.class));
        scanMerchant.findViewById(R.id.scan_btn).performClick();
        // The first scan tap starts nothing and shows the location permission toast. The same tap
        // repeated then starts the scan screen.
        assertNull(AppHost.next(1000));
        assertEquals("请开启位置权限", ShadowToast.getTextOfLatestToast());
        scanMerchant.findViewById(R.id.scan_btn).performClick();
        // Code 7999 matches no seeded salesman, so the scan screen finishes with a toast and
        // starts nothing.
        AppHost.cameraSees("https://agent.example/join?aid=7999", true);
        Activity scan = AppHost.open(AppHost.next(1000));
        assertNull(AppHost.next(5000));
        assertEquals("业务员不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        scanMerchant.findViewById(R.id.scan_btn).performClick();
        // A code with no aid parameter is refused as a bad code. The check below shows neither
        // refusal left a salesman on the registration.
        AppHost.cameraSees("https://agent.example/join", true);
        AppHost.open(AppHost.next(1000));
        assertNull(AppHost.next(5000));
        assertEquals("错误的业务员码", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.server.state().registrations.containsKey(merchant.uid)
                && AppHost.server.state().registrations.get(merchant.uid).salesmanCode != null);

        Activity identity = AppHost.open(new Intent(BaseApplication.getInstance(), IdentityAuthActivity.class));
        // Reaching the form from identity auth without a scanned code brings a toast that the
        // salesman info failed to load.
        identity.findViewById(R.id.next_step_btn).performClick();
        Intent next = AppHost.next(1000);
        assertEquals(RegisterMerchantActivity.class.getName(), next.getComponent().getClassName());
        Activity form = AppHost.open(next);
        AppHost.run(1000);
        assertEquals("业务员信息获取失败", ShadowToast.getTextOfLatestToast());
        // Commit on an empty form stops at the first missing field, the store name, so the
        // merchant still has only its starting store.
        form.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写门店名称", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.bank_account_ll).performClick();
        assertEquals("请先选择所属银行和开户行所在地", ShadowToast.getTextOfLatestToast());
        assertEquals(1, merchant.storeIds.size());
    }

    @Test
    public void theCategoryPanelOfTheStoreFormWalksDownTheServersCategories() throws Exception {
        AppHost.startLoggedIn("13100000044", null);
        Activity form = AppHost.open(new Intent(BaseApplication.getInstance(), EditInfoActivity.class));
        // All three levels come from the server's categories in one sheet and are shown joined by
        // spaces.
        pick(form, R.id.store_catager, "美食", "火锅", "川味火锅");
        assertEquals("美食 火锅 川味火锅", ((TextView) form.findViewById(R.id.store_sale_type)).getText().toString());
    }
}
