/*
 * Runs the marketing reward screen against the stub server for one logged-in merchant who has two
 * rewards. The test first checks the amount checks that the screen makes by itself. It then sends
 * one claim and checks the server records it, and that a second claim is refused with the server's
 * message. Finally it reopens the screen to check that the available balance, the claimed amount
 * and both reward lines are shown. claimsOf counts only this merchant's entries in the server's
 * audit log, and claim types an amount, confirms and lets the app run before anything is asserted.
 */
package com.cyvilor.merchant.me.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.auth.StoreAuthTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.AuditEndpoints;
import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingRewardTest {

    /**
     * The audit log holds every merchant's claims, so claims are filtered by the session's
     * merchant uid; the counts then stay correct whatever other merchants have claimed.
     */
    private static List<AuditEndpoints.Reward> claimsOf(ServerState.Session session) {
        List<AuditEndpoints.Reward> list = new ArrayList<>();
        for (AuditEndpoints.Reward claim : AppHost.server.audit.claims) {
            if (claim.merchantUid.equals(session.merchantUid)) list.add(claim);
        }
        return list;
    }

    private static void claim(Activity screen, String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.input_edit)).setText(amount);
        screen.findViewById(R.id.confirm_btn).performClick();
        // Two seconds of app time give a sent claim time to reach the server and its answer time
        // to come back, so the toast and audit checks that follow see the outcome.
        AppHost.run(2000);
    }

    @Test
    public void theRewardIsClaimedOnceAndShownInBothRecords() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("14700000011", null);
        // Together with the next reward, 12.5 + 30 gives the 42.50 that the screen is expected to
        // offer as claimable.
        AppHost.server.addReward("14700000011", 1, 300, 12.5);
        AppHost.server.addReward("14700000011", 2, 1000, 30);
        Intent intent = StoreAuthTest.fromMe(R.id.marketing_reward_ll);
        assertEquals(MarketingRewardActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = AppHost.open(intent);
        AppHost.run(2000);
        // The two rewards add up to 42.5, shown with two decimals.
        assertTrue(AppHost.texts(screen.findViewById(R.id.view_pager)).contains("42.50"));

        // What the screen checks itself: an empty amount, one above what may be claimed and one that
        // is no number.
        claim(screen, "");
        assertEquals("请输入需要领取的金额", ShadowToast.getTextOfLatestToast());
        // 50 is above the 42.50 that may be claimed, so the screen refuses it without asking the
        // server.
        claim(screen, "50");
        assertEquals("输入金额不合法", ShadowToast.getTextOfLatestToast());
        claim(screen, ".");
        assertEquals("输入金额不合法", ShadowToast.getTextOfLatestToast());
        // None of the three refused inputs reached the server, so this merchant has no audit entry
        // yet.
        assertEquals(0, claimsOf(session).size());

        claim(screen, "42.50");
        // Claiming exactly the full 42.50 is accepted and makes one audit entry with that price.
        assertEquals(1, claimsOf(session).size());
        assertEquals(42.5, claimsOf(session).get(0).price, 0.001);
        // After a successful claim, the pager has moved from page 0 to page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());

        // A second claim of the same reward is refused by the server, and the refusal is shown.
        claim(screen, "10");
        // The refusal comes from the server this time, and the audit count stays at one.
        assertEquals("奖励已领取或余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, claimsOf(session).size());

        // A fresh screen loads from the server again, so it shows 0.00 still to claim, 42.50
        // waiting to be withdrawn, and each reward with its own amount.
        Activity again = AppHost.open(intent);
        AppHost.run(2000);
        String shown = AppHost.texts(again.findViewById(R.id.view_pager));
        assertTrue(shown, shown.contains("0.00"));
        assertTrue(shown, shown.contains("42.50\n") && shown.contains("待提现"));
        assertTrue(shown, shown.contains("分享奖励") && shown.contains("12.50") && shown.contains("业绩奖励") && shown.contains("30.00"));
    }
}
