/*
 * Checks the today's-receipts screen that position 6 of the merchant home menu opens: its totals,
 * the sum for each cashier point, paging of the order list, and switching day with the date
 * picker. Orders are put straight into the server state before the app starts, with times relative
 * to now or to the start of yesterday in the state's zone. The helpers home, fromMenu, dialog and
 * shown come from TransactionListActivityTest.
 */
package com.cyvilor.merchant.menu;

import static com.cyvilor.merchant.menu.TransactionListActivityTest.dialog;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.fromMenu;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.home;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TodayReceiveMoneyActivityTest {

    @Test
    public void showsTheDaysReceiptsPerCashierPointPagedAndByTheDayPicked() throws Exception {
        // A fresh merchant starts with one store and its first cashier point. A second point on
        // the same store gives the per-point sum two lines.
        ServerState.Merchant m = AppHost.server.addMerchant("13400000021", "123456", "到账店");
        ServerState state = AppHost.server.state();
        ServerState.Store store = state.store(m.storeIds.get(0));
        String point = store.pointIds.get(0);
        String second = state.addCashierPoint(store.id, "前台").id;
        long now = ServerState.now();
        // Twelve orders of 10 at the first point, ten seconds apart within the last ten minutes,
        // give that point 120.00.
        for (int i = 0; i < 12; i++) state.addOrder(point, 10, 2, now - 600 + i * 10);
        // One order of 25 at the second point carries a 0.25 fee. The traded total is 120 + 25 =
        // 145.00 over 13 trades, and the received total asserted, 144.75, is 120 + 24.75 from
        // obtainPrice.
        ServerState.Order withFee = state.addOrder(second, 25, 4, now - 30);
        withFee.tipPrice = 0.25;
        withFee.obtainPrice = 24.75;
        // An order of 66, one hour into yesterday, stays out of today's totals and is the only
        // order when yesterday is picked.
        ServerState.Order yesterday = state.addOrder(second, 66, 4, state.epoch(LocalDate.now(state.zone).minusDays(1)) + 3600);

        Activity screen = fromMenu(home("13400000021"), 6);
        assertEquals(TodayReceiveMoneyActivity.class, screen.getClass());
        String text = shown(screen);
        // The screen's texts come as lines joined by newlines in on-screen order, so each label is
        // followed by its value.
        assertTrue(text, text.contains("交易金额(元)\n145.00\n实收(元)\n144.75\n交易笔数\n13")
                && text.contains("收银点合计 ¥145.00，共13笔\n收银台1\n120.00\n前台\n25.00"));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The adapter holds one item besides the order rows, so 1 + 10 means the first page shows
        // ten of the thirteen orders.
        assertEquals(1 + 10, rows.getAdapter().getItemCount());

        // Scrolling far past the end loads the next page, and after the wait all 13 orders are
        // present.
        rows.scrollBy(0, 100000);
        AppHost.run(2000);
        assertEquals(1 + 13, rows.getAdapter().getItemCount());
        assertTrue(shown(screen).contains("到账店-收银台1\n"));

        // Yesterday, from the date picker.
        screen.findViewById(R.id.date_ll).performClick();
        AppHost.run(1000);
        View picker = dialog(screen);
        WheelView day = picker.findViewById(R.id.day);
        // Turning the day wheel back one item picks yesterday. The date label, the single row and
        // the 66.00 total all follow the new day.
        day.setCurrentItem(day.getCurrentItem() - 1);
        picker.findViewById(R.id.confirm_tv).performClick();
        AppHost.run(2000);
        text = shown(screen);
        assertEquals(LocalDate.now(state.zone).minusDays(1).toString(), ((android.widget.TextView) screen.findViewById(R.id.date_tv)).getText().toString());
        assertEquals(1 + 1, rows.getAdapter().getItemCount());
        assertTrue(text, text.contains("收银点合计 ¥66.00，共1笔"));
        rows.scrollBy(0, 100000);
        AppHost.run(500);
        assertTrue(shown(screen).contains("到账店-前台\n"));

        // And today again.
        screen.findViewById(R.id.date_ll).performClick();
        AppHost.run(1000);
        picker = dialog(screen);
        day = picker.findViewById(R.id.day);
        // Turning the wheel forward one item returns to today, and the original totals come back.
        day.setCurrentItem(day.getCurrentItem() + 1);
        picker.findViewById(R.id.confirm_tv).performClick();
        AppHost.run(2000);
        assertEquals(LocalDate.now(state.zone).toString(), ((android.widget.TextView) screen.findViewById(R.id.date_tv)).getText().toString());
        assertTrue(shown(screen).contains("收银点合计 ¥145.00，共13笔"));
    }
}
