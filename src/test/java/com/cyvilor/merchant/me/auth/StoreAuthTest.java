/*
 * Robolectric tests of store authentication. A table card is scanned and bound to the store's
 * cashier point, then identity, bank card and store photos plus licence fields are uploaded for
 * review. Once sent, the flow moves to video audit. unauthenticated sets the merchant and store on
 * the stub server to their not-yet-authenticated values, pick fills a photo slot through
 * FeedbackTest's gallery helper, and confirmDialog accepts the confirmation a bind shows. The
 * tests follow the server's review states of auditing, refused and passed, as seen from the Me
 * page's store auth entry.
 */
package com.cyvilor.merchant.me.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.me.FeedbackTest;
import com.cyvilor.merchant.me.video.VideoAuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.AuditEndpoints;
import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StoreAuthTest {

    /** A merchant whose only store is not authenticated yet. */
    static ServerState.Store unauthenticated(String mobile) throws Exception {
        AppHost.startLoggedIn(mobile, null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant(mobile);
        // The -102 and the unverified status are written straight into the server's objects, so
        // later requests see them.
        merchant.checkStatus = -102;
        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        store.status = ServerState.STORE_UNVERIFIED;
        return store;
    }

    /** Taps an entry of the home's Me page; returns the screen it opens. */
    public static Intent fromMe(int entry) throws Exception {
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(1000);
        home.findViewById(R.id.me_rb).performClick();
        // The Me tab is clicked before the entry so the entry's view is showing.
        home.findViewById(entry).performClick();
        return AppHost.next(3000);
    }

    private static void pick(Activity screen, int control, int rgb) throws Exception {
        // Picks FeedbackTest.photo with the given colour from the gallery for that control.
        FeedbackTest.pickFromGallery(screen, screen.findViewById(control), FeedbackTest.photo(rgb));
    }

    private static void confirmDialog(Activity screen) throws Exception {
        AppHost.run(100);
        // Every CommonDialog among the screen's fragments gets its positive button clicked; the
        // run before lets the dialog be added first.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonDialog) ((CommonDialog) fragment).getDialog().findViewById(R.id.positive_tv).performClick();
        }
        AppHost.run(100);
    }

    @Test
    public void aTableCardIsBoundAndTheAuthDataIsSentForReview() throws Exception {
        ServerState.Store store = unauthenticated("14700000031");
        // addTableCard returns the card's URL, which is what the scanner would read.
        String tableCard = AppHost.server.addTableCard();

        Activity prompt = AppHost.open(new Intent(BaseApplication.getInstance(), AuthTableCardActivity.class));
        prompt.findViewById(R.id.scan_btn).performClick();
        Intent scan = AppHost.next(1000);
        assertEquals(ScanTableCardActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner reads the card's QR code (aScannedTableCardIsCheckedByTheServer runs the
        // camera) and opens the binding with it.
        Intent bind = new Intent(BaseApplication.getInstance(), BindCashierPointActivity.class).putExtra("table_card_url", tableCard);
        Activity bindScreen = AppHost.open(bind);
        AppHost.run(2000);
        bindScreen.findViewById(R.id.bind_btn).performClick();
        confirmDialog(bindScreen);
        Intent info = AppHost.next(1000);
        assertEquals(AuthMerchantInfoActivity.class.getName(), info.getComponent().getClassName());
        // Confirming the bind leads to the info screen, carrying the store's first point and the
        // card URL.
        assertEquals(store.pointIds.get(0), info.getStringExtra("cashier_point_id"));
        assertEquals(tableCard, info.getStringExtra("table_card_url"));

        Activity infoScreen = AppHost.open(info);
        AppHost.run(2000);
        // Photos missing: the screen asks for them and sends nothing.
        infoScreen.findViewById(R.id.upload_btn).performClick();
        assertEquals("请选择身份证正面照", ShadowToast.getTextOfLatestToast());
        AppHost.run(500);
        // No auth entry exists for the store, so nothing reached the server.
        assertNull(AppHost.server.audit.auth.get(store.id));

        pick(infoScreen, R.id.identity_positive_iv, 0x102030);
        pick(infoScreen, R.id.identity_negative_iv, 0x203040);
        pick(infoScreen, R.id.identity_handheld_iv, 0x304050);
        pick(infoScreen, R.id.bank_card_iv, 0x405060);
        pick(infoScreen, R.id.store_header_iv, 0x506070);
        ((EditText) infoScreen.findViewById(R.id.license_num_edit)).setText("91440300MA5F000001");
        ((EditText) infoScreen.findViewById(R.id.license_name_edit)).setText("示例便利店");
        ((EditText) infoScreen.findViewById(R.id.license_address_edit)).setText("深圳市南山区科技园1号");
        infoScreen.findViewById(R.id.upload_btn).performClick();
        // Uploading five photos can take long, hence the 60 s wait.
        Intent video = AppHost.next(60000);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoAuditActivity.class.getName(), video.getComponent().getClassName());
        // Success closes the prompt, bind and info screens together.
        assertTrue(prompt.isFinishing() && bindScreen.isFinishing() && infoScreen.isFinishing());
        assertEquals(ServerState.STORE_AUDITING, store.status);
        // After sending, the test expects the merchant's checkStatus to be 302.
        assertEquals(302, AppHost.server.state().findMerchant("14700000031").checkStatus);
        // The card is now bound to the store's first point.
        assertEquals(store.pointIds.get(0), AppHost.server.state().tableCards.get(tableCard).pointId);
        AuditEndpoints.AuthData sent = AppHost.server.audit.auth.get(store.id);
        // The five picked photos fill img slots 1, 2, 3, 4 and 6, each with a stored upload; slot
        // 5 stays null.
        for (int photo : new int[] {1, 2, 3, 4, 6}) assertNotNull(AppHost.server.state().uploads.get(sent.img[photo]));
        assertNull(sent.img[5]);
        assertEquals("示例便利店", sent.permitName);
        assertEquals("深圳市南山区科技园1号", sent.permitAddress);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedTableCardIsCheckedByTheServer() throws Exception {
        unauthenticated("14700000034");
        String tableCard = AppHost.server.addTableCard();
        Activity prompt = AppHost.open(new Intent(BaseApplication.getInstance(), AuthTableCardActivity.class));
        prompt.findViewById(R.id.scan_btn).performClick();
        Intent scan = AppHost.next(1000);

        // A code that is no table card of the platform: refused, and the scanner scans on.
        AppHost.cameraSees(AppHost.server.baseUrl() + "/pay/tablecard?no=1", true);
        AppHost.open(scan);
        // Polls in 200 ms steps, up to 60 s, until a toast appears, asserting each step starts no
        // screen.
        for (int t = 0; t < 60000 && ShadowToast.getTextOfLatestToast() == null; t += 200) assertNull(AppHost.next(200));
        assertEquals("台卡校验未通过, 请扫描门店的台卡", ShadowToast.getTextOfLatestToast());

        // The scanner is still running, so the valid card is read next and opens the binding.
        AppHost.cameraSees(tableCard, true);
        Intent bind = AppHost.next(60000);
        assertEquals(BindCashierPointActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(tableCard, bind.getStringExtra("table_card_url"));
    }

    @Test
    public void theStateShowsReviewAndRefusalAndARefusedAuthIsSentAgain() throws Exception {
        ServerState.Store store = unauthenticated("14700000032");
        String tableCard = AppHost.server.addTableCard();
        // The info screen is opened directly with the extras the binding would pass.
        Intent info = new Intent(BaseApplication.getInstance(), AuthMerchantInfoActivity.class)
                .putExtra("cashier_point_id", store.pointIds.get(0)).putExtra("table_card_url", tableCard);
        Activity infoScreen = AppHost.open(info);
        AppHost.run(2000);
        pick(infoScreen, R.id.identity_positive_iv, 0x102030);
        pick(infoScreen, R.id.identity_negative_iv, 0x203040);
        pick(infoScreen, R.id.identity_handheld_iv, 0x304050);
        pick(infoScreen, R.id.bank_card_iv, 0x405060);
        pick(infoScreen, R.id.store_header_iv, 0x506070);
        infoScreen.findViewById(R.id.upload_btn).performClick();
        // Only waits for the submission; the started screen is not used.
        AppHost.next(60000);
        assertEquals(ServerState.STORE_AUDITING, store.status);

        // Under review (the store auth entry of Me opens it): shown read-only.
        Intent state = fromMe(R.id.store_auth_ll);
        assertEquals(StoreAuthStateActivity.class.getName(), state.getComponent().getClassName());
        // The state screen gets the store's id as "shop_id".
        assertEquals(store.id, state.getIntExtra("shop_id", 0));
        Activity review = AppHost.open(state);
        AppHost.run(2000);
        assertTrue(AppHost.texts(review.getWindow().getDecorView()).contains("资料审核中, 请耐心等待"));
        // While under review the upload button is disabled.
        assertFalse(review.findViewById(R.id.upload_btn).isEnabled());

        // Refused with its reason; the refused photo is marked.
        AppHost.server.reviewStoreAuth(store.id, "门头照不清晰", 4);
        Activity refused = AppHost.open(fromMe(R.id.store_auth_ll));
        AppHost.run(2000);
        assertTrue(AppHost.texts(refused.getWindow().getDecorView()).contains("审核失败原因：门头照不清晰"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.store_head_photo_tips_tv).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.identity_pos_tips_tv).getVisibility());

        refused.findViewById(R.id.upload_btn).performClick();
        // A missing name is refused on the screen.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) refused.findViewById(R.id.name_edit)).setText("张三");
        // Without a new store photo the server refuses it, and says why.
        refused.findViewById(R.id.upload_btn).performClick();
        AppHost.run(2000);
        // The server refuses the resend while the refused photo is unchanged, and the store stays
        // refused.
        assertEquals("请上传全部认证照片", ShadowToast.getTextOfLatestToast());
        assertEquals(ServerState.STORE_REFUSED, store.status);

        // Keeps the refused photo's key to check that a new one was sent.
        String oldPhoto = AppHost.server.audit.auth.get(store.id).img[4];
        pick(refused, R.id.store_header_iv, 0x607080);
        refused.findViewById(R.id.upload_btn).performClick();
        for (int t = 0; t < 60000 && !refused.isFinishing(); t += 100) AppHost.run(100);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertEquals(ServerState.STORE_AUDITING, store.status);
        AuditEndpoints.AuthData sent = AppHost.server.audit.auth.get(store.id);
        assertEquals("张三", sent.realname);
        // The resend carries a newly uploaded store photo.
        assertFalse(oldPhoto.equals(sent.img[4]));

        // Passed: the merchant counts as authenticated; the screen stays read-only.
        AppHost.server.reviewStoreAuth(store.id, null);
        assertEquals(1, AppHost.server.state().findMerchant("14700000032").checkStatus);
        // Reopens the same state intent as before to see the passed state.
        Activity passed = AppHost.open(state);
        AppHost.run(2000);
        assertFalse(passed.findViewById(R.id.upload_btn).isEnabled());
        assertFalse(AppHost.texts(passed.getWindow().getDecorView()).contains("审核失败原因"));
    }

    @Test
    public void anAuthenticatedStoreBindsTheCardToItsPointStraightAway() throws Exception {
        // No unauthenticated call here, so the store keeps its authenticated state.
        AppHost.startLoggedIn("14700000035", null);
        ServerState.Store store = AppHost.server.state().store(AppHost.server.state().findMerchant("14700000035").storeIds.get(0));
        String tableCard = AppHost.server.addTableCard();
        Activity bindScreen = AppHost.open(new Intent(BaseApplication.getInstance(), BindCashierPointActivity.class)
                .putExtra("table_card_url", tableCard));
        AppHost.run(2000);
        bindScreen.findViewById(R.id.bind_btn).performClick();
        confirmDialog(bindScreen);
        AppHost.run(2000);
        // Binding an authenticated store's card just closes the screen, with no info screen
        // started.
        assertTrue(bindScreen.isFinishing());
        assertEquals(store.pointIds.get(0), AppHost.server.state().tableCards.get(tableCard).pointId);
    }

    @Test
    public void helpJoinShowsTheInvitationOfTheStore() throws Exception {
        ServerState.Store store = unauthenticated("14700000033");
        // Opened without extras, yet the invitation carries the store's id.
        Activity infoScreen = AppHost.open(new Intent(BaseApplication.getInstance(), AuthMerchantInfoActivity.class));
        AppHost.run(2000);
        infoScreen.findViewById(R.id.invite_join).performClick();
        Intent join = AppHost.next(1000);
        assertEquals(HelpJoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(store.id, join.getIntExtra(AbstractAuthInfoActivity.shopIdExtraKey, 0));
        Activity joinScreen = AppHost.open(join);
        AppHost.run(2000);
        assertNotNull(((android.widget.ImageView) joinScreen.findViewById(R.id.help_qr)).getDrawable());
    }
}
