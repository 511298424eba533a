/*
 * Robolectric tests of the withdrawal records list and its detail screen. The first test seeds a
 * merchant, a bank card and twelve withdrawals on the stub server, reads the first page of the
 * list, scrolls to load the rest, and opens the newest record. The second test opens the list from
 * the withdraw screen's menu for a merchant with no withdrawals.
 */
package com.cyvilor.merchant.me;

import static com.cyvilor.merchant.me.Screens.mePage;
import static com.cyvilor.merchant.me.Screens.next;
import static com.cyvilor.merchant.me.Screens.runUntil;
import static com.cyvilor.merchant.me.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.bean.WithdrawRecordBean;
import com.cyvilor.merchant.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WithdrawTest {

    @Test
    public void withdrawalRecordsArePagedAndOneOpensItsDetail() throws Exception {
        AppHost.server.addMerchant("13600000021", "123456", "提现店");
        AppHost.server.addBankCard("13600000021", ServerState.CARD_DEBIT, "6217000000009876", "CCB");
        long now = ServerState.now();
        for (int i = 0; i < 12; i++) {
            // Amounts run from 100 to 111 with a fee of 1, one day apart and counted in seconds.
            // i=0 is twelve days ago and i=11 one day ago; only that last one gets -1, the rest 2.
            AppHost.server.addWithdrawal("13600000021", 100 + i, 1, i == 11 ? -1 : 2, now - 86400 * (12 - i));
        }
        Activity home = mePage("13600000021");
        home.findViewById(R.id.balance_me_ll).performClick();
        Activity records = next();
        RecyclerView rows = records.findViewById(R.id.recyclerView);
        // The first page holds 10 of the 12 records.
        assertEquals(10, rows.getAdapter().getItemCount());
        // The newest record (i=11, 111.00) is listed with the card's last four digits and the time
        // converted to milliseconds for formatting; "CCB" is shown as 中国建设银行.
        assertTrue(shown(records).contains("中国建设银行-9876|" + CommonUtils.formatTimestamp((now - 86400) * 1000, "yyyy-MM-dd HH:mm:ss") + "|111.00|提现失败|"));
        // Scrolling past the end loads the next page, which brings the remaining 2.
        rows.scrollBy(0, 100000);
        runUntil(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals(12, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        AppHost.run(500);
        // The top row is the newest record, so the detail receives the 111.00 record as its
        // "record_data" parcelable.
        rows.getChildAt(0).performClick();
        Activity detail = next();
        WithdrawRecordBean.WithdrawRecordData record = detail.getIntent().getParcelableExtra("record_data");
        assertEquals("111.00", record.price);
        assertTrue(shown(detail).contains("111.00|提现失败,等待再次清算|"));
        // The detail masks the card number to its last four digits and shows the fee of 1 as 1.00.
        assertTrue(shown(detail).contains("到账银行|中国建设银行|银行卡号|**** **** **** 9876|提现金额|111.00|手续费|1.00|"));
    }

    @Test
    public void theWithdrawScreenLeadsToTheRecordsWhichMayBeNone() throws Exception {
        AppHost.startLoggedIn("13600000022", null);
        Activity withdraw = AppHost.open(new Intent(BaseApplication.getInstance(), WithdrawActivity.class));
        shadowOf(withdraw).clickMenuItem(R.id.action_withdraw_record);
        Activity records = next();
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // With no records the adapter is empty, and the list shows "暂无内容" under its title.
        assertTrue(shown(records).startsWith("提现记录|暂无内容|"));
    }
}
