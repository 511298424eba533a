package com.cyvilor.merchant.menu;

import static com.cyvilor.merchant.menu.TransactionListActivityTest.click;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.dialog;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.fromMenu;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.home;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReconciliationActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Order amount, service fee, trades, settlement of a pay type's card. */
    private static String card(Activity screen, int card) {
        View root = screen.findViewById(card);
        return text(root, R.id.money_order_wechat_or_ali) + " " + text(root, R.id.money_server_wechat_ali) + " "
                + text(root, R.id.money_marking_wechat_or_ali) + " " + text(root, R.id.balace_money_wechat_or_ali);
    }

    private static String totals(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.money_order) + " " + text(screen.getWindow().getDecorView(), R.id.money_server)
                + " " + text(screen.getWindow().getDecorView(), R.id.money_marking) + " " + text(screen.getWindow().getDecorView(), R.id.money_cancle)
                + " " + text(screen.getWindow().getDecorView(), R.id.balance_spc_money);
    }

    @Test
    public void sumsTheRangePickedByPayTypeWithoutRefunds() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000011", "123456", "对账一店");
        ServerState state = AppHost.server.state();
        String point = state.store(m.storeIds.get(0)).pointIds.get(0);
        ServerState.Store second = state.addStore(m.uid, "对账二店", "", ServerState.STORE_APPROVED);
        String secondPoint = state.addCashierPoint(second.id, "二店收银台").id;
        long now = ServerState.now();
        state.addOrder(point, 100, 2, now - 120).tipPrice = 1;
        state.addOrder(point, 50, 4, now - 60);
        ServerState.Order refunded = state.addOrder(point, 30, 1, now - 30);
        refunded.status = ServerState.ORDER_REFUNDED;
        refunded.refundPrice = 30;
        state.addOrder(secondPoint, 200, 3, state.epoch(LocalDate.now(state.zone).minusDays(1)) + 3600).tipPrice = 2;
        state.addOrder(point, 999, 2, state.epoch(LocalDate.now(state.zone).minusDays(2)) + 3600);

        Activity screen = fromMenu(home("13400000011"), 1);
        assertEquals(ReconciliationActivity.class, screen.getClass());
        assertEquals("150.00 1.00 2 1 149.00", totals(screen));
        assertEquals("100.00 1.00 1 99.00", card(screen, R.id.wechat_card));
        assertEquals("50.00 0.00 1 50.00", card(screen, R.id.alpay_card));

        // The picker opens on today's end as start and now as end: refused by the picker itself.
        screen.findViewById(R.id.date_ll).performClick();
        AppHost.run(1000);
        dialog(screen).findViewById(R.id.confirm_tv).performClick();
        AppHost.run(1000);
        assertEquals("结束时间必须大于起始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("150.00 1.00 2 1 149.00", totals(screen));

        // From yesterday 00:00 to now.
        View picker = dialog(screen);
        WheelView day = picker.findViewById(R.id.day);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.minute)).setCurrentItem(0);
        day.setCurrentItem(day.getCurrentItem() - 1);
        picker.findViewById(R.id.confirm_tv).performClick();
        AppHost.run(2000);
        assertEquals("350.00 3.00 3 2 347.00", totals(screen));
        assertEquals("300.00 3.00 2 297.00", card(screen, R.id.wechat_card));

        // One store only, over the same range.
        screen.findViewById(R.id.store_ll).performClick();
        AppHost.run(1000);
        click(dialog(screen), "对账二店");
        assertEquals("200.00 2.00 1 1 198.00", totals(screen));
        assertEquals("对账二店", text(screen.getWindow().getDecorView(), R.id.store_tv));
    }
}
