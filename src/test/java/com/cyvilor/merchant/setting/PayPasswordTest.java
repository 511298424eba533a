/*
 * Covers the pay password end to end. A forgotten one is set again after a name, ID number and
 * credit card check, the set one is then replaced after the current one is entered, and a card
 * payment at the end accepts only the replacement. Setup seeds the stub server with the merchant's
 * identity and one credit card, whose number, cvn2 and expiry the screens must later match.
 * fromSettings and click both click a view and open the screen AppHost.next reports, so each step
 * works on the screen the previous click started.
 */
package com.cyvilor.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.ChoosePayCardActivity;
import com.cyvilor.merchant.util.CommonUtils;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayPasswordTest {

    /** Opens the settings as MeFragment does and clicks a row; returns the screen that the row opens. */
    static Activity fromSettings(int row) throws Exception {
        // Shared with LoginPasswordTest and SignInfoTest, which reach account security and the
        // identity and sign rows through it.
        Activity setting = AppHost.open(new Intent(BaseApplication.getInstance(), SettingActivity.class));
        setting.findViewById(row).performClick();
        return AppHost.open(AppHost.next(2000));
    }

    private static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return AppHost.open(AppHost.next(5000));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void forgottenPayPasswordIsSetAfterTheIdentityCheckAndThenChangedWithTheCurrentOne() throws Exception {
        AppHost.startLoggedIn("15000000001", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("15000000001");
        AppHost.server.addIdentity("15000000001", "张三", "110101199001011234");
        LocalDate month = LocalDate.now();
        // The card is added and filled in while holding the state's monitor, so code that locks
        // the same state never sees it without its cvn2 and period.
        synchronized (AppHost.server.state()) {
            ServerState.BankCard card = AppHost.server.state().addBankCard(merchant.uid, ServerState.CARD_CREDIT, "6225880112345678", "招商银行", "CMB");
            card.cvn2 = "123";
            // Year times 100 plus month, so month 7 of year Y gives Y*100+7, ending in 07; the
            // card thus expires in the current month.
            card.period = month.getYear() * 100 + month.getMonthValue();
        }
        Activity security = fromSettings(R.id.account_security_rl);

        Activity identity = click(security, R.id.forget_pay_password_rl);
        type(identity, R.id.name_edit, "张三");
        type(identity, R.id.identity_card_edit, "110101199001011234");
        // Differs from the seeded card only in its last digit (…679 against …678), so the check
        // fails with a toast and no screen; the run lets the answer arrive.
        type(identity, R.id.credit_card_edit, "6225880112345679");
        identity.findViewById(R.id.next_step_btn).performClick();
        AppHost.run(2000);
        assertEquals("身份信息或信用卡号不正确", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.credit_card_edit, "6225880112345678");
        Activity set = click(identity, R.id.next_step_btn);
        assertEquals(SetPayPasswordActivity.class, set.getClass());

        type(set, R.id.password_edit, "135790");
        type(set, R.id.confirm_password_edit, "135791");
        // The two entries differ in their last digit, so commit stays disabled until the
        // confirmation matches.
        assertFalse(set.findViewById(R.id.commit_btn).isEnabled());
        type(set, R.id.confirm_password_edit, "135790");
        set.findViewById(R.id.commit_btn).performClick();
        AppHost.run(2000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // The stub server holds the CommonUtils.md5 digest of the digits, not the digits
        // themselves.
        assertEquals(CommonUtils.md5("135790"), merchant.payPassword);

        Activity verify = click(security, R.id.reset_pay_password_rl);
        type(verify, R.id.password_edit, "111111");
        verify.findViewById(R.id.next_step_btn).performClick();
        // A wrong current password starts no screen and only shows the toast; the right one then
        // opens ResetPayPasswordActivity.
        assertNull(AppHost.next(2000));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.password_edit, "135790");
        Activity reset = click(verify, R.id.next_step_btn);
        assertEquals(ResetPayPasswordActivity.class, reset.getClass());
        type(reset, R.id.password_edit, "246801");
        // The reset screen takes the new password in a single field, with no confirmation typed.
        reset.findViewById(R.id.next_step_btn).performClick();
        AppHost.run(2000);
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        assertEquals(CommonUtils.md5("246801"), merchant.payPassword);

        // A card payment now takes the new pay password, not the old one.
        Activity cards = AppHost.open(new Intent(BaseApplication.getInstance(), ChoosePayCardActivity.class).putExtra("pay_value", 66.0));
        // Lets the card list load from the stub server before it is laid out.
        AppHost.run(2000);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Measuring and laying out the list at 1080 by 5000 pixels makes it bind its rows; without
        // a layout pass findViewHolderForAdapterPosition(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bank_card).performClick();
        Activity form = AppHost.open(AppHost.next(1000));
        // The expiry picker is confirmed as it opens; the seeded card's period is the current
        // month.
        form.findViewById(R.id.valid_date_ll).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // Matches the cvn2 seeded on the card.
        type(form, R.id.card_back_number_edit, "123");
        payWith(form, "135790");
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误"));
        // The negative button closes the error dialog so that the form can be committed again.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_tv).performClick();
        // Counted between the two attempts, so the final check proves the old password added no
        // order and the new one added exactly one.
        int orders = AppHost.server.state().ordersOf(merchant.uid, null).size();
        payWith(form, "246801");
        assertTrue(form.isFinishing());
        assertEquals(orders + 1, AppHost.server.state().ordersOf(merchant.uid, null).size());
    }

    /** Commits the card form and types the pay password on the dialog's keypad. */
    private static void payWith(Activity form, String password) throws Exception {
        // Commit opens the password dialog; the short run lets it show before its keys are looked
        // up.
        form.findViewById(R.id.commit_btn).performClick();
        AppHost.run(500);
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] digits = {R.id.key_0_tv, R.id.key_1_tv, R.id.key_2_tv, R.id.key_3_tv, R.id.key_4_tv,
                R.id.key_5_tv, R.id.key_6_tv, R.id.key_7_tv, R.id.key_8_tv, R.id.key_9_tv};
        // Each character indexes the key array by its distance from '0', so '2' clicks key_2_tv;
        // the password must hold digits only, since any other character falls outside the ten keys
        // and throws.
        for (char c : password.toCharArray()) keys.findViewById(digits[c - '0']).performClick();
        keys.findViewById(R.id.key_confirm_tv).performClick();
        // Lets the payment answer arrive before the caller checks dialogs, the form or the order
        // count.
        AppHost.run(2000);
    }
}
