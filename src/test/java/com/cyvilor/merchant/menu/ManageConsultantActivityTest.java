/*
 * Checks the consultant screen's figures, where today's takings for the store and for a chosen
 * cashier point are compared with yesterday's. The test uses orders seeded at chosen times, and
 * navigation and dialog helpers borrowed from TransactionListActivityTest. text joins several
 * labels into one string, so one startsWith/endsWith pair can check a whole row.
 */
package com.cyvilor.merchant.menu;

import static com.cyvilor.merchant.menu.TransactionListActivityTest.click;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.dialog;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.fromMenu;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ManageConsultantActivityTest {

    /**
     * Each label's text is followed by "|", including the last one, so a row of four ends with
     * "|".
     */
    private static String text(Activity screen, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) all.append(((TextView) screen.findViewById(id)).getText()).append("|");
        return all.toString();
    }

    @Test
    public void showsTodaysStoreAndCashierPointTradesAgainstYesterday() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000041", "123456", "顾问店");
        ServerState state = AppHost.server.state();
        ServerState.Store store = state.store(m.storeIds.get(0));
        String first = store.pointIds.get(0);
        String second = state.addCashierPoint(store.id, "二号台").id;
        long now = ServerState.now();
        // Today's orders are 100 on the first point two minutes ago and 50 on the second point one
        // minute ago.
        state.addOrder(first, 100, 2, now - 120);
        state.addOrder(second, 50, 4, now - 60);
        // Yesterday's 60 lies ten minutes before this time yesterday and counts. The 999 lies ten
        // minutes after this time yesterday and must not count, or the percentages below would
        // differ.
        state.addOrder(first, 60, 2, now - 86400 - 600);
        state.addOrder(first, 999, 2, now - 86400 + 600);

        // Entry 3 of the home menu opens the consultant screen.
        Activity screen = fromMenu(home("13400000041"), 3);
        assertEquals(ManageConsultantActivity.class, screen.getClass());
        String trade = text(screen, R.id.trade_amount_tv, R.id.trade_count_tv, R.id.trade_price_tv, R.id.trade_increase_tv);
        // 100 + 50 = 150 from 2 orders gives a mean of 75.0, and (150 − 60) / 60 gives +150.00%.
        assertTrue(trade, trade.startsWith("150.00|交易笔数：2笔|¥75.0|较") && trade.endsWith(" +150.00%|"));
        String cash = text(screen, R.id.cashier_point_name_tv, R.id.cashier_amount_tv, R.id.cashier_count_tv, R.id.cashier_increase_percent_tv);
        // The first point is shown by default: (100 − 60) / 60 gives +66.67%.
        assertTrue(cash, cash.startsWith("收银点：收银台1|100.00|交易笔数：1笔|较") && cash.endsWith(" +66.67%|"));

        screen.findViewById(R.id.switch_cashier_point_tv).performClick();
        AppHost.run(1000);
        click(dialog(screen), "二号台");
        cash = text(screen, R.id.cashier_point_name_tv, R.id.cashier_amount_tv, R.id.cashier_count_tv, R.id.cashier_increase_percent_tv);
        // The second point has no order yesterday, so no percentage can be computed and "--" is
        // shown.
        assertTrue(cash, cash.startsWith("收银点：二号台|50.00|交易笔数：1笔|较") && cash.endsWith(" --|"));
    }
}
