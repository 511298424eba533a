package com.cyvilor.merchant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.HomeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(2000);
        home.findViewById(entryId).performClick();
        return AppHost.open(AppHost.next(2000));
    }

    /** Types an amount on the screen's own keypad. */
    private static void type(Activity input, String amount) {
        int[] digits = {R.id.key_0_tv, R.id.key_1_tv, R.id.key_2_tv, R.id.key_3_tv, R.id.key_4_tv,
                R.id.key_5_tv, R.id.key_6_tv, R.id.key_7_tv, R.id.key_8_tv, R.id.key_9_tv};
        for (char c : amount.toCharArray()) {
            input.findViewById(c == '.' ? R.id.key_dot_tv : digits[c - '0']).performClick();
        }
    }

    /** Types the amount, confirms and picks the pay type (WeChat or Alipay); returns the QR code screen. */
    private static Activity showCode(Activity input, String amount, int payTypeId) throws Exception {
        type(input, amount);
        input.findViewById(R.id.key_confirm_tv).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(payTypeId).performClick();
        Activity code = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        return code;
    }

    /** What the QR code drawn on the screen says, read as a wallet reads it. */
    private static String scanned(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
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

        input.findViewById(R.id.key_confirm_tv).performClick();
        assertEquals("请输入正确的收款金额", ShadowToast.getTextOfLatestToast());
        int unpaid = AppHost.server.state().unpaidOrders.size();

        Activity code = showCode(input, "12.5", R.id.wechat_ll);
        assertTrue(AppHost.texts(code.getWindow().getDecorView()).contains("¥12.5"));
        String orderNo = scanned((ImageView) code.findViewById(R.id.qrcode_iv));
        ServerState.Order order = AppHost.server.state().unpaidOrders.get(orderNo);
        assertEquals(unpaid + 1, AppHost.server.state().unpaidOrders.size());
        assertEquals(12.5, order.payPrice, 0);
        assertEquals(2, order.payType);
        assertEquals(store.pointIds.get(0), order.pointId);

        // Unpaid, the screen keeps asking and stays.
        assertNull(AppHost.next(7000));
        assertEquals(ServerState.ORDER_PENDING, order.status);

        AppHost.server.payOrder(orderNo);
        Intent success = AppHost.next(7000);
        assertTrue(code.isFinishing());
        Activity paid = AppHost.open(success);
        assertEquals("12.5", text(paid, R.id.amount_tv));
        assertEquals(orderNo, text(paid, R.id.order_num_tv));
        assertEquals(ServerState.ORDER_PAID, AppHost.server.state().order(orderNo).status);

        // A closed order stops the asking with the server's message.
        input = fromHome(R.id.title_qrcode_iv);
        code = showCode(input, "8", R.id.alipay_ll);
        orderNo = scanned((ImageView) code.findViewById(R.id.qrcode_iv));
        assertEquals(4, AppHost.server.state().unpaidOrders.get(orderNo).payType);
        AppHost.server.closeOrder(orderNo);
        assertNull(AppHost.next(7000));
        assertTrue(ShadowToast.showedToast("订单已关闭，顾客未付款"));
        assertNull(AppHost.server.state().order(orderNo));
    }

    @Test
    public void aManagerChoosesAPointFromTheStoreListAndItsQrCodeIsPaid() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("13300000102", ServerState.ROLE_MANAGER);
        ServerState.Store store = AppHost.server.state().storesOf(session).get(0);
        ServerState.CashierPoint second = AppHost.server.state().addCashierPoint(store.id, "收银台2");
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeHomeActivity.class));
        AppHost.run(2000);
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity input = AppHost.open(AppHost.next(2000));
        AppHost.run(2000);
        assertEquals("收银台1", text(input, R.id.receipt_point_tv));

        input.findViewById(R.id.title_ll).performClick();
        AppHost.run(500);
        Dialog points = ShadowDialog.getLatestDialog();
        CashierPointActivityTest.shown(points.findViewById(R.id.recyclerView), "收银台2").performClick();
        assertEquals("收银台2", text(input, R.id.receipt_point_tv));
        Activity code = showCode(input, "30", R.id.wechat_ll);
        String orderNo = scanned((ImageView) code.findViewById(R.id.qrcode_iv));
        ServerState.Order order = AppHost.server.state().unpaidOrders.get(orderNo);
        assertEquals(second.id, order.pointId);
        assertEquals(session.staffId, order.staffId);

        AppHost.server.payOrder(orderNo);
        Activity paid = AppHost.open(AppHost.next(7000));
        assertEquals("30.0", text(paid, R.id.amount_tv));
    }
}
