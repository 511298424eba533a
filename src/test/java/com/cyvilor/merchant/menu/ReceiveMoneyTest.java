/*
 * End-to-end tests of receiving money. They cover a QR code the customer pays, a customer pay code
 * read by the camera or a USB scanner, a UnionPay card payment behind a pay password, and a paid
 * order showing in the home totals, the transaction list and the reconciliation. The helpers type
 * on the app's own keypads, pick a pay type and decode the drawn QR code with ZXing. The decoded
 * text is the order number, which the tests pass to the stub server's payOrder or closeOrder.
 * NATIVE graphics mode gives the QR bitmap real pixels to decode. Waits go through
 * CashierPointActivityTest.await, and each test asserts its condition again after waiting.
 */
package com.cyvilor.merchant.menu;

import static com.cyvilor.merchant.menu.CashierPointActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.setting.VerifyIdentityActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.LocalDate;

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
public class ReceiveMoneyTest {

    /** Opens the merchant home and clicks one of its receive entries; returns the screen it starts. */
    private static Activity fromHome(int entryId) throws Exception {
        // The entry is clicked only after the user data has arrived, and the screen it starts is
        // opened within 2 s.
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        await(() -> BaseApplication.getInstance().getUserData() != null);
        home.findViewById(entryId).performClick();
        return AppHost.open(AppHost.next(2000));
    }

    /** Types an amount on the screen's own keypad. */
    private static void type(Activity input, String amount) {
        type(input.getWindow().getDecorView(), amount);
    }

    /** Types on the keypad under keys (a screen's or a dialog's). */
    private static void type(View keys, String text) {
        int[] digits = {R.id.key_0_tv, R.id.key_1_tv, R.id.key_2_tv, R.id.key_3_tv, R.id.key_4_tv,
                R.id.key_5_tv, R.id.key_6_tv, R.id.key_7_tv, R.id.key_8_tv, R.id.key_9_tv};
        for (char c : text.toCharArray()) {
            // '.' goes to the dot key and a digit indexes digits by c − '0'. Any other character
            // gives an index outside 0 to 9 and throws.
            keys.findViewById(c == '.' ? R.id.key_dot_tv : digits[c - '0']).performClick();
        }
    }

    /** Types the amount, confirms and picks the pay type (WeChat or Alipay); returns the QR code screen. */
    private static Activity showCode(Activity input, String amount, int payTypeId) throws Exception {
        type(input, amount);
        // Confirming an amount opens the pay type dialog, and the chosen type starts the QR code
        // screen.
        input.findViewById(R.id.key_confirm_tv).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(payTypeId).performClick();
        return AppHost.open(AppHost.next(1000));
    }

    /** What the QR code drawn on the screen says, read as a wallet reads it. */
    private static String scanned(ImageView qr) throws Exception {
        // The code is drawn only after the screen has its order, so the method waits for the
        // drawable first.
        await(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the bitmap's width, so the pixels are copied row after row with no
        // gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The app draws the code with a one-module margin, which the detector misreads now and then.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aQrCodeShownFromHomeIsPaidByTheWalletAndShowsPaySuccess() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("13300000101", null);
        ServerState.Store store = AppHost.server.state().storesOf(session).get(0);
        Activity input = fromHome(R.id.qrcode_rl);
        assertEquals(store.name, text(input, R.id.store_name_tv));

        // Confirming with no amount typed is refused on the screen itself.
        input.findViewById(R.id.key_confirm_tv).performClick();
        assertEquals("请输入正确的收款金额", ShadowToast.getTextOfLatestToast());
        // The count is taken now so that exactly one new unpaid order can be checked for later.
        int unpaid = AppHost.server.state().unpaidOrders.size();

        Activity code = showCode(input, "12.5", R.id.wechat_ll);
        assertTrue(AppHost.texts(code.getWindow().getDecorView()).contains("¥12.5"));
        // The decoded text is the order number, which is also the key in unpaidOrders.
        String orderNo = scanned((ImageView) code.findViewById(R.id.qrcode_iv));
        ServerState.Order order = AppHost.server.state().unpaidOrders.get(orderNo);
        assertEquals(unpaid + 1, AppHost.server.state().unpaidOrders.size());
        assertEquals(12.5, order.payPrice, 0);
        // The WeChat choice gives payType 2, while Alipay below gives 4.
        assertEquals(2, order.payType);
        assertEquals(store.pointIds.get(0), order.pointId);

        // Unpaid, the screen keeps asking and stays.
        assertNull(AppHost.next(7000));
        assertEquals(ServerState.ORDER_PENDING, order.status);

        AppHost.server.payOrder(orderNo);
        // Paying the order makes the code screen finish and start the success screen.
        Intent success = AppHost.next(20000);
        assertTrue(code.isFinishing());
        Activity paid = AppHost.open(success);
        // The amount is shown as typed, "12.5".
        assertEquals("12.5", text(paid, R.id.amount_tv));
        assertEquals(orderNo, text(paid, R.id.order_num_tv));
        assertEquals(ServerState.ORDER_PAID, AppHost.server.state().order(orderNo).status);

        // A closed order stops the asking with the server's message.
        input = fromHome(R.id.title_qrcode_iv);
        code = showCode(input, "8", R.id.alipay_ll);
        orderNo = scanned((ImageView) code.findViewById(R.id.qrcode_iv));
        assertEquals(4, AppHost.server.state().unpaidOrders.get(orderNo).payType);
        AppHost.server.closeOrder(orderNo);
        // A closed order starts no screen and shows the server's message, and the order is gone
        // from the server.
        assertNull(AppHost.next(7000));
        assertTrue(ShadowToast.showedToast("订单已关闭，顾客未付款"));
        assertNull(AppHost.server.state().order(orderNo));
    }

    @Test
    public void aManagerChoosesAPointFromTheStoreListAndItsQrCodeIsPaid() throws Exception {
        // A manager session uses the employee home and the store's cashier points.
        ServerState.Session session = AppHost.startLoggedIn("13300000102", ServerState.ROLE_MANAGER);
        ServerState.Store store = AppHost.server.state().storesOf(session).get(0);
        ServerState.CashierPoint second = AppHost.server.state().addCashierPoint(store.id, "收银台2");
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeHomeActivity.class));
        AppHost.run(2000);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // The grid is measured and laid out by hand at 1080 by 5000 so that a view holder exists
        // for position 1.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity input = AppHost.open(AppHost.next(2000));
        // The input screen waits for its default point, the store's first.
        await(() -> "收银台1".equals(text(input, R.id.receipt_point_tv)));
        assertEquals("收银台1", text(input, R.id.receipt_point_tv));

        input.findViewById(R.id.title_ll).performClick();
        AppHost.run(500);
        Dialog points = ShadowDialog.getLatestDialog();
        CashierPointActivityTest.shown(points.findViewById(R.id.recyclerView), "收银台2").performClick();
        // Choosing a point updates the title at once, without a server round trip.
        assertEquals("收银台2", text(input, R.id.receipt_point_tv));
        Activity code = showCode(input, "30", R.id.wechat_ll);
        String orderNo = scanned((ImageView) code.findViewById(R.id.qrcode_iv));
        ServerState.Order order = AppHost.server.state().unpaidOrders.get(orderNo);
        assertEquals(second.id, order.pointId);
        // The order carries the manager's staff id as well as the chosen point.
        assertEquals(session.staffId, order.staffId);

        AppHost.server.payOrder(orderNo);
        Activity paid = AppHost.open(AppHost.next(20000));
        // The amount is shown as a double, so a typed 30 becomes "30.0".
        assertEquals("30.0", text(paid, R.id.amount_tv));
    }

    /** The open order that the customer's pay code started. */
    private static ServerState.Order openOrderOf(String payCode) throws InterruptedException {
        // Poll until some unpaid order carries the pay code, then return the first that does. If
        // none appears within 30 s, get() throws.
        await(() -> AppHost.server.state().unpaidOrders.values().stream().anyMatch(o -> payCode.equals(o.payCode)));
        return AppHost.server.state().unpaidOrders.values().stream().filter(o -> payCode.equals(o.payCode)).findFirst().get();
    }

    /** A USB scanner typing code into view and ending it with Enter. */
    private static void scannerTypes(View view, String code) {
        // A newline is appended so that the code ends with Enter. Each digit c is sent as
        // KEYCODE_0 + (c − '0') as a down and an up event, so only digits are supported.
        for (char c : (code + "\n").toCharArray()) {
            int keyCode = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Test
    public void theCustomersPayCodeScannedByCameraOrUsbScannerIsPaidInTheWallet() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("13300000201", null);
        ServerState.Store store = AppHost.server.state().storesOf(session).get(0);
        Activity input = fromHome(R.id.scan_rl);
        type(input, "20");
        input.findViewById(R.id.key_confirm_tv).performClick();
        // The camera reports this 18-digit code, and the processing screen is started with it as
        // pay_code.
        AppHost.cameraSees("134567890123456789", false);
        AppHost.open(AppHost.next(2000));
        Intent process = AppHost.next(20000);
        assertEquals("134567890123456789", process.getStringExtra("pay_code"));
        Activity pay = AppHost.open(process);
        ServerState.Order order = openOrderOf("134567890123456789");
        assertEquals(20.0, order.payPrice, 0);
        // A pay code gives payType 3, as opposed to 2 and 4 for a shown QR code.
        assertEquals(3, order.payType);
        assertEquals(store.pointIds.get(0), order.pointId);
        // Until paid, the processing screen says the transaction is in progress.
        assertEquals("交易处理中", text(pay, R.id.process_status_tv));

        AppHost.server.payOrder(order.id);
        await(() -> "收款成功".equals(text(pay, R.id.process_status_tv)));
        assertEquals("收款成功", text(pay, R.id.process_status_tv));
        assertEquals(order.id, text(pay, R.id.order_num_tv));
        assertEquals(ServerState.ORDER_PAID, AppHost.server.state().order(order.id).status);

        // The USB scanner: the switch on, the code typed as keys; a code no wallet has is refused.
        input = fromHome(R.id.title_scan_iv);
        ((Switch) input.findViewById(R.id.scanner_switch)).setChecked(true);
        type(input, "6.6");
        input.findViewById(R.id.key_confirm_tv).performClick();
        Activity scanner = AppHost.open(AppHost.next(1000));
        assertTrue(AppHost.texts(scanner.getWindow().getDecorView()).contains("¥6.6"));
        scannerTypes(scanner.findViewById(R.id.bar_code_edit), "12345");
        // A 5-digit code is refused on the screen itself, without a server call.
        assertEquals("不支持该付款码", ShadowToast.getTextOfLatestToast());
        int unpaid = AppHost.server.state().unpaidOrders.size();
        scannerTypes(scanner.findViewById(R.id.bar_code_edit), "190000000000000001");
        Activity refused = AppHost.open(AppHost.next(1000));
        await(refused::isFinishing);
        assertTrue(ShadowToast.showedToast("付款码无效，请顾客刷新付款码后重试"));
        // The server refuses this code: the processing screen finishes with the refusal toast and
        // no unpaid order is added.
        assertEquals(unpaid, AppHost.server.state().unpaidOrders.size());

        scannerTypes(scanner.findViewById(R.id.bar_code_edit), "280000000000000002");
        Activity alipay = AppHost.open(AppHost.next(1000));
        order = openOrderOf("280000000000000002");
        // This code gives payType 5.
        assertEquals(5, order.payType);
        AppHost.server.payOrder(order.id);
        await(() -> "收款成功".equals(text(alipay, R.id.process_status_tv)));
        assertEquals("6.6", text(alipay, R.id.amount_tv));
    }

    /** Confirms the card form and types password on the pay password dialog's keypad. */
    private static void payWith(Activity form, String password) throws Exception {
        form.findViewById(R.id.commit_btn).performClick();
        AppHost.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), password);
        // The toast count is taken before confirming, so the wait ends on a new toast, a new
        // dialog or the form finishing, whichever comes first.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.key_confirm_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != dialog || ShadowToast.shownToastCount() > toasts || form.isFinishing());
    }

    @Test
    public void aUnionPayCardPaymentAsksForThePayPasswordAndShowsTheResult() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("13300000301", null);
        ServerState.Merchant merchant = AppHost.server.state().merchant(session.merchantUid);
        ServerState.Store store = AppHost.server.state().storesOf(session).get(0);
        Activity input = fromHome(R.id.unionpay_rl);
        input.findViewById(R.id.key_confirm_tv).performClick();
        assertEquals("请输入正确的收款金额", ShadowToast.getTextOfLatestToast());
        // A round amount is refused and the next one below is proposed.
        type(input, "100");
        input.findViewById(R.id.key_confirm_tv).performClick();
        assertEquals("99.0", text(input, R.id.input_edit));
        assertNull(AppHost.next(200));
        // The proposed 99.0 is then accepted and passed on as pay_value.
        input.findViewById(R.id.key_confirm_tv).performClick();
        Intent choose = AppHost.next(1000);
        assertEquals(99.0, choose.getDoubleExtra("pay_value", 0), 0);

        Activity empty = AppHost.open(choose);
        // With no card stored, the list shows its add button, which opens the credit card screen
        // with show_menu false.
        await(() -> empty.findViewById(R.id.add_btn).isShown());
        empty.findViewById(R.id.add_btn).performClick();
        Intent add = AppHost.next(1000);
        assertEquals("com.cyvilor.merchant.me.AddCreditCardActivity", add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("show_menu", true));

        LocalDate month = LocalDate.now();
        ServerState.BankCard card;
        // The server state is changed while holding its monitor.
        synchronized (AppHost.server.state()) {
            card = AppHost.server.state().addBankCard(merchant.uid, ServerState.CARD_CREDIT, "6225880000000301", "招商银行", "CMB");
            card.cvn2 = "123";
            // The period is year × 100 + month, so a card valid until March of a year ends in 03.
            card.period = month.getYear() * 100 + month.getMonthValue();
        }
        // The same intent opened again now lists the new card.
        Activity cards = AppHost.open(choose);
        await(() -> ((RecyclerView) cards.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bank_card).performClick();
        Intent formIntent = AppHost.next(1000);
        Activity form = AppHost.open(formIntent);
        assertTrue(AppHost.texts(form.getWindow().getDecorView()).contains("招商银行"));

        // The form is sent only with a validity and three CVN2 digits.
        ((EditText) form.findViewById(R.id.card_back_number_edit)).setText("124");
        // A CVN2 without a validity does not enable committing.
        assertFalse(form.findViewById(R.id.commit_btn).isEnabled());
        form.findViewById(R.id.valid_date_ll).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // The date dialog's default is the current month, shown as year/two-digit month.
        assertEquals(String.format("%d/%02d", month.getYear(), month.getMonthValue()), text(form, R.id.card_valid_date_tv));
        ((EditText) form.findViewById(R.id.card_back_number_edit)).setText("12");
        // Two CVN2 digits do not enable committing either.
        assertFalse(form.findViewById(R.id.commit_btn).isEnabled());

        // No pay password yet: the dialog leads to setting one.
        ((EditText) form.findViewById(R.id.card_back_number_edit)).setText("123");
        // Five digits are too few, so a toast asks for the whole password and the dialog stays.
        payWith(form, "12345");
        assertEquals("请输入完整密码", ShadowToast.getTextOfLatestToast());
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // One more digit makes six together with the five already typed.
        type(keys, "6");
        Dialog password = ShadowDialog.getLatestDialog();
        keys.findViewById(R.id.key_confirm_tv).performClick();
        await(() -> ShadowDialog.getLatestDialog() != password);
        // With no pay password on the server, a dialog offers to set one, and its positive button
        // opens identity verification.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没设置支付密码"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        assertEquals(VerifyIdentityActivity.class.getName(), AppHost.next(1000).getComponent().getClassName());

        // A wrong card detail and a wrong password are refused; the right one pays.
        synchronized (AppHost.server.state()) {
            // The server keeps the MD5 of the password that will be accepted.
            merchant.payPassword = CommonUtils.md5("135790");
        }
        ((EditText) form.findViewById(R.id.card_back_number_edit)).setText("124");
        payWith(form, "135790");
        // The right password with a wrong CVN2 is refused because of the card details.
        assertTrue(ShadowToast.showedToast("信用卡有效期或背面三位数字不正确"));
        ((EditText) form.findViewById(R.id.card_back_number_edit)).setText("123");
        payWith(form, "111111");
        // A wrong password leaves 2 tries.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误, 还有2次机会"));
        // The negative button brings back the password keypad for another try.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_tv).performClick();
        AppHost.run(500);
        keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(keys, "135790");
        keys.findViewById(R.id.key_confirm_tv).performClick();
        Activity paid = AppHost.open(AppHost.next(20000));
        assertTrue(form.isFinishing());
        String orderNo = text(paid, R.id.order_num_tv);
        ServerState.Order order = AppHost.server.state().order(orderNo);
        assertEquals(99.0, order.payPrice, 0);
        // The card payment is stored with payType 6 and the amount 99.0.
        assertEquals(6, order.payType);
        assertEquals(store.pointIds.get(0), order.pointId);
        assertEquals("99.0", text(paid, R.id.amount_tv));

        // Three wrong passwords in a row freeze card payments, the right one included.
        form = AppHost.open(formIntent);
        form.findViewById(R.id.valid_date_ll).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ((EditText) form.findViewById(R.id.card_back_number_edit)).setText("123");
        int orders = AppHost.server.state().ordersOf(merchant.uid, null).size();
        // After the third wrong password card payments are frozen, so the right fourth one is
        // refused too. No order is added and no screen starts.
        for (String tried : new String[] {"111111", "222222", "333333", "135790"}) {
            payWith(form, tried);
        }
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("三次错误, 银联收款将被冻结24小时"));
        assertEquals(orders, AppHost.server.state().ordersOf(merchant.uid, null).size());
        assertNull(AppHost.next(500));
    }

    @Test
    public void aPaidOrderReachesTheHomeTakingsTheTransactionsAndTheReconciliation() throws Exception {
        Activity home = TransactionListActivityTest.home("13300000501");
        ServerState.Store store = AppHost.server.state().store(AppHost.server.state().findMerchant("13300000501").storeIds.get(0));
        // The code screen is started directly, with pay type 2 and 18.8 for the store's first
        // point.
        ReceiveMoneyCodeActivity.start(home, store.id, store.pointIds.get(0), 2, 18.8);
        Activity code = AppHost.open(AppHost.next(1000));
        AppHost.server.payOrder(scanned((ImageView) code.findViewById(R.id.qrcode_iv)));
        assertEquals(PaySuccessActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        // A closed order is in none of them.
        ReceiveMoneyCodeActivity.start(home, store.id, store.pointIds.get(0), 1, 7);
        code = AppHost.open(AppHost.next(1000));
        AppHost.server.closeOrder(scanned((ImageView) code.findViewById(R.id.qrcode_iv)));

        Activity updated = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        await(() -> TransactionListActivityTest.shown(updated).contains("18.80\n今日收款(元)"));
        // Only the paid 18.80 is counted, as one payment.
        assertTrue(TransactionListActivityTest.shown(updated).contains("18.80\n今日收款(元)\n1\n收款笔数"));
        // Menu entry 0 opens the transaction list and entry 1 the reconciliation.
        Activity list = TransactionListActivityTest.fromMenu(updated, 0);
        await(() -> TransactionListActivityTest.shown(list).contains("共1笔"));
        assertTrue(TransactionListActivityTest.shown(list).contains("共1笔\n收入¥ 18.8 元\n" + store.name + "-收银台1"));
        Activity reconciliation = TransactionListActivityTest.fromMenu(updated, 1);
        await(() -> "18.80".equals(text(reconciliation, R.id.money_order)));
        assertEquals("18.80", text(reconciliation, R.id.money_order));
        // The reconciliation also counts one order, for 18.80.
        assertEquals("1", text(reconciliation, R.id.money_marking));
    }
}
