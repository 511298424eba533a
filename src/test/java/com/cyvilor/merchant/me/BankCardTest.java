/*
 * Exercises the debit and credit card screens of the Me section, checking both what they show and
 * the card records in AppHost.server.state(). The helpers fill each form the way a user does. The
 * bank and branch pickers are screens entered with next() and left with returnTo(). The region is
 * chosen in a three-level dialog, and photos come from a gallery entry registered with the package
 * manager. Each test logs in and may seed cards with addBankCard. It then binds, sets a default or
 * unbinds a card, or goes through a refusal, and uses runUntil to wait for the server's answer
 * before reading toasts or server lists.
 */
package com.cyvilor.merchant.me;

import static com.cyvilor.merchant.me.Screens.mePage;
import static com.cyvilor.merchant.me.Screens.next;
import static com.cyvilor.merchant.me.Screens.returnTo;
import static com.cyvilor.merchant.me.Screens.runUntil;
import static com.cyvilor.merchant.me.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;

import androidx.test.platform.app.InstrumentationRegistry;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)

public class BankCardTest {

    /** Picks a photo from the device's gallery on a screen that offers camera or gallery. */
    private static void pickFromGallery(Activity screen) throws Exception {
        // Registers an activity that resolves the image ACTION_GET_CONTENT intent, so the pick
        // intent started by the album choice finds a handler in Robolectric's package manager.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        // The caller must already have opened the camera-or-gallery dialog; this taps the album
        // entry of the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
        AppHost.run(500);
        File photo = File.createTempFile("card", ".jpg");
        photo.deleteOnExit();
        // Writes a real 320x200 JPEG, all black because a new BufferedImage starts with zeroed
        // pixels, so that the screen has a decodable file to use and upload.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Answers the pick with RESULT_OK and the file's URI, as the gallery would, then runs 2000
        // ms so the screen can handle the result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AppHost.run(2000);
    }

    /** The screen comes to the front again, as when the one above it closes. */
    private static void backTo(Activity screen) throws Exception {
        // Pausing and then resuming runs onResume again; the list assertions after each call rely
        // on the screen having loaded its data again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        AppHost.run(2000);
    }

    /**
     * getChildAt counts attached child views, not adapter positions, so index only reaches rows
     * that are currently laid out.
     */
    private static View row(Activity screen, int index) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(index);
    }

    /** Fills the debit card form: bank, region (first of each level), branch and a photo. */
    private static void fillDebitCard(Activity add, String holder, String number, int bank, int branch) throws Exception {
        ((EditText) add.findViewById(R.id.card_holder_edit)).setText(holder);
        ((EditText) add.findViewById(R.id.card_number_edit)).setText(number);
        // The bank is chosen on its own screen by row index; returnTo brings the form back after
        // the picker is done.
        add.findViewById(R.id.bank_name_ll).performClick();
        Activity banks = next();
        row(banks, bank).performClick();
        returnTo(add, banks);
        add.findViewById(R.id.bank_address_ll).performClick();
        AppHost.run(1000);
        Dialog address = ShadowDialog.getLatestDialog();
        RecyclerView regions = address.findViewById(R.id.recyclerView);
        // The region dialog has three levels; tapping the first row at each level moves to the
        // next, and each 1000 ms run lets that level load.
        for (int level = 0; level < 3; level++) {
            regions.getChildAt(0).findViewById(R.id.city_name_tv).performClick();
            AppHost.run(1000);
        }
        // The branch is picked after the bank; the refusal test shows the form declines the branch
        // picker while no bank is chosen.
        add.findViewById(R.id.bank_account_ll).performClick();
        Activity branches = next();
        row(branches, branch).performClick();
        returnTo(add, branches);
        // Opens the photo dialog that pickFromGallery expects to find.
        add.findViewById(R.id.bank_card_iv).performClick();
        AppHost.run(300);
        pickFromGallery(add);
    }

    @Test
    public void merchantBindsADebitCardMakesItTheDefaultAndUnbindsTheOther() throws Exception {
        Activity home = mePage("13600000011");
        // This card is seeded after the home screen opens, so it is already listed when the card
        // list loads.
        ServerState.BankCard first = AppHost.server.addBankCard("13600000011", ServerState.CARD_DEBIT, "6217000000005678", "CCB");
        home.findViewById(R.id.bank_card_me_ll).performClick();
        Activity cards = next();
        assertTrue(shown(cards).contains("中国建设银行|储蓄卡|"));
        cards.findViewById(R.id.add_bank_card_ll).performClick();
        Activity add = next();
        fillDebitCard(add, "张三", "6222020000001234", 0, 1);
        assertTrue(shown(add).contains("开户行所在地|广东省 深圳市 南山区|开户行|中国工商银行深圳市第一支行|"));
        add.findViewById(R.id.commit_btn).performClick();
        // Waits until the bind answer finishes the form.
        runUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        assertTrue(ShadowToast.showedToast("绑定成功"));
        // The new card is the last one appended to bankCards; its img must be a key of a stored
        // upload, and it is not made the default.
        ServerState.BankCard card = AppHost.server.state().bankCards.get(AppHost.server.state().bankCards.size() - 1);
        assertEquals("6222020000001234", card.number);
        assertEquals("张三", card.holder);
        assertEquals("中国工商银行", card.bankName);
        assertEquals("440300", card.area);
        assertFalse(card.isDefault);
        assertTrue(AppHost.server.state().uploads.containsKey(card.img));

        backTo(cards);
        assertTrue(shown(cards).contains("中国工商银行|储蓄卡|"));
        // After the reload, row 1 is the new card and row 0 the seeded one, as the id check on the
        // detail confirms.
        row(cards, 1).findViewById(R.id.bank_card).performClick();
        Activity detail = next();
        assertEquals(card.id, detail.getIntent().getStringExtra("bank_card_id"));
        assertTrue(shown(detail).contains("张三"));
        // Unlike the form, the detail shows the region with only province and city.
        assertTrue(shown(detail).contains("开户行所在地|广东省 深圳市|开户行|中国工商银行深圳市第一支行|"));
        // Making this card the default clears the flag on the seeded card in the server state.
        detail.findViewById(R.id.default_card_rl).performClick();
        runUntil(() -> ShadowToast.showedToast("设置成功"));
        assertTrue(ShadowToast.showedToast("设置成功"));
        assertTrue(card.isDefault);
        assertFalse(first.isDefault);

        backTo(cards);
        // The regex requires the new default card's row before the seeded card's row.
        assertTrue(shown(cards).matches(".*中国工商银行\\|储蓄卡\\|.*中国建设银行\\|储蓄卡\\|.*"));
        // Row 1 is now the seeded card; deleting it removes it from the server state and leaves
        // one row.
        row(cards, 1).findViewById(R.id.delete).performClick();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(AppHost.server.state().bankCards.contains(first));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Fills the credit card form: photo, number, mobile, CVN2 and the validity the picker offers. */
    private static void fillCreditCard(Activity add, String number, String mobile, String cvn2) throws Exception {
        add.findViewById(R.id.bank_card_iv).performClick();
        AppHost.run(300);
        pickFromGallery(add);
        ((EditText) add.findViewById(R.id.credit_card_number_edit)).setText(number);
        ((EditText) add.findViewById(R.id.phone_number_edit)).setText(mobile);
        ((EditText) add.findViewById(R.id.card_back_number_edit)).setText(cvn2);
        add.findViewById(R.id.valid_date_ll).performClick();
        AppHost.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        AppHost.run(300);
    }

    @Test
    public void merchantAddsACreditCardForCardPaymentAndUnbindsIt() throws Exception {
        AppHost.startLoggedIn("13600000012", null);
        // The amount 88.0 must still be on the intent of the payment detail screen started from
        // this list.
        Intent choose = new Intent(BaseApplication.getInstance(), ChoosePayCardActivity.class).putExtra("pay_value", 88.0);
        Activity payCards = AppHost.open(choose);
        AppHost.run(2000);
        payCards.findViewById(R.id.add_btn).performClick();
        Activity add = next();
        // The add screen opened from the payment list gets show_menu false; the true default would
        // fail this check if the extra were missing.
        assertFalse(add.getIntent().getBooleanExtra("show_menu", true));
        fillCreditCard(add, "6225880000004321", "13600000012", "123");
        // The period is read as the picker set it; the server keeps its digits as an integer, so
        // "12/25" would be stored as 1225.
        String period = ((TextView) add.findViewById(R.id.card_valid_date_tv)).getText().toString();
        add.findViewById(R.id.commit_btn).performClick();
        runUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        assertTrue(ShadowToast.showedToast("添加成功"));
        ServerState.BankCard card = AppHost.server.state().bankCards.get(AppHost.server.state().bankCards.size() - 1);
        assertEquals(ServerState.CARD_CREDIT, card.type);
        assertEquals("6225880000004321", card.number);
        assertEquals("招商银行", card.bankName);
        assertEquals("13600000012", card.mobile);
        assertEquals("123", card.cvn2);
        assertEquals(Integer.parseInt(period.replace("/", "")), card.period);
        assertTrue(AppHost.server.state().uploads.containsKey(card.img));

        backTo(payCards);
        assertTrue(shown(payCards).contains("招商银行|信用卡|"));
        // Tapping the new card on the payment list starts the extra credit-card details screen
        // with the amount carried over.
        row(payCards, 0).findViewById(R.id.bank_card).performClick();
        Intent pay = AppHost.next(1000);
        assertEquals(AdditionalCreditCardInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(88.0, pay.getDoubleExtra("pay_value", 0), 0.001);

        Activity cards = AppHost.open(new Intent(BaseApplication.getInstance(), ManageBankCardActivity.class));
        AppHost.run(2000);
        // The card list is opened directly; row 0 is the only card this merchant has.
        row(cards, 0).findViewById(R.id.bank_card).performClick();
        Activity detail = next();
        assertTrue(shown(detail).contains("13600000012"));
        // The commit menu item on the detail unbinds the card and finishes the screen.
        shadowOf(detail).clickMenuItem(R.id.action_commit);
        runUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertTrue(ShadowToast.showedToast("解绑成功"));
        assertFalse(AppHost.server.state().bankCards.contains(card));
    }

    @Test
    public void cardFormsRefuseMissingEntriesAndShowTheServersRefusal() throws Exception {
        AppHost.startLoggedIn("13600000013", null);
        // Both seeded numbers are entered again below, so the server refuses each bind as a
        // duplicate.
        AppHost.server.addBankCard("13600000013", ServerState.CARD_DEBIT, "6228480000002468", "ABC");
        AppHost.server.addBankCard("13600000013", ServerState.CARD_CREDIT, "3568850000001357", "CMB");
        // The totals at the end must show no new card and exactly one more stored upload than
        // these counts.
        int cards = AppHost.server.state().bankCards.size();
        int uploads = AppHost.server.state().uploads.size();

        Activity list = AppHost.open(new Intent(BaseApplication.getInstance(), ManageBankCardActivity.class));
        AppHost.run(2000);
        // Deleting row 0 opens a dialog with a notice instead of removing the card.
        row(list, 0).findViewById(R.id.delete).performClick();
        AppHost.run(300);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("默认银行卡已上报银行"));
        list.findViewById(R.id.add_bank_card_ll).performClick();
        Activity add = next();
        // Opening the branch picker before a bank is chosen is refused with a toast.
        add.findViewById(R.id.bank_account_ll).performClick();
        assertEquals("请先选择所属银行", ShadowToast.getTextOfLatestToast());
        // On an empty form the holder name is the first field reported.
        add.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写持卡人姓名", ShadowToast.getTextOfLatestToast());
        // The number typed with spaces has the same digits as the seeded debit card; the server's
        // refusal appears as a toast and the form stays open.
        fillDebitCard(add, "李四", "6228 4800 0000 2468", 1, 0);
        add.findViewById(R.id.commit_btn).performClick();
        runUntil(() -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该银行卡已绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        Activity credit = AppHost.open(new Intent(BaseApplication.getInstance(), AddCreditCardActivity.class));
        // On an empty credit form the photo is the first thing reported.
        credit.findViewById(R.id.commit_btn).performClick();
        assertEquals("请上传信用卡照片", ShadowToast.getTextOfLatestToast());
        // A two-digit CVN2 is refused on the form before anything is sent.
        fillCreditCard(credit, "3568850000001357", "13600000013", "12");
        credit.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写卡背面三位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) credit.findViewById(R.id.card_back_number_edit)).setText("456");
        // The commit menu item sends the form like the button does; the server refuses the
        // already-bound number.
        shadowOf(credit).clickMenuItem(R.id.action_commit);
        runUntil(() -> "该信用卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该信用卡已绑定", ShadowToast.getTextOfLatestToast());
        assertEquals(cards, AppHost.server.state().bankCards.size());
        assertEquals(uploads + 1, AppHost.server.state().uploads.size());
    }
}
