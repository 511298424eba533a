package com.cyvilor.merchant.menu.member;

import static com.cyvilor.merchant.menu.TransactionListActivityTest.click;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.home;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.menu.member.fragment.MemberFragment;

import java.time.Instant;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import static org.robolectric.Shadows.shadowOf;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberActivityTest {

    private static String text(Activity screen, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) all.append(((TextView) screen.findViewById(id)).getText()).append("|");
        return all.toString();
    }

    /** The member list of the page shown first (all members). */
    private static RecyclerView allMembers(Activity screen) {
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberFragment && f.getArguments().getInt("extra_type") == 0) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no member page");
    }

    @Test
    public void countsMembersListsThemByShiftAndOpensOne() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000051", "123456", "会员店");
        ServerState state = AppHost.server.state();
        int store = m.storeIds.get(0);
        LocalDate today = LocalDate.now(state.zone);
        long longAgo = state.epoch(today.minusDays(40));
        long yesterday = state.epoch(today.minusDays(1));
        AppHost.server.addMemberVisit(store, "o-zhang", "张三", 30, longAgo + 10 * 3600);
        AppHost.server.addMemberVisit(store, "o-zhang", "张三", 50, yesterday + 9 * 3600);
        AppHost.server.addMemberVisit(store, "o-li", "李四", 100, yesterday + 14 * 3600);
        // Today's visit, kept out of the morning shift (6-12 o'clock) that the filter below picks.
        long recent = Math.max(state.epoch(today), ServerState.now() - 60);
        int hour = Instant.ofEpochSecond(recent).atZone(state.zone).getHour();
        if (hour >= 6 && hour < 12) recent = state.epoch(today) + 1800;
        AppHost.server.addMemberVisit(store, "o-li", "李四", 20, recent);
        AppHost.server.addMemberVisit(store, "o-wang", "王五", 20, longAgo + 20 * 3600);

        home("13400000051");
        Activity screen = AppHost.open(new Intent(BaseApplication.getInstance(), MemberActivity.class));
        AppHost.run(2000);
        assertEquals("3|1|1|1|0|1|", text(screen, R.id.tab_all_tv, R.id.tab_lose_tv, R.id.tab_new_tv,
                R.id.all_member_tv, R.id.new_member_tv, R.id.old_member_tv));
        RecyclerView rows = allMembers(screen);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(shown(screen), shown(screen).contains("李四\n2\n60.0\n张三\n2\n40.0\n王五\n1\n20.0"));

        // The shift popup: 早班 (6-12 o'clock).
        screen.findViewById(R.id.filter_ll).performClick();
        AppHost.run(500);
        click(shadowOf(BaseApplication.getInstance()).getLatestPopupWindow().getContentView(), "早班");
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppHost.open(AppHost.next(2000));
        AppHost.run(2000);
        assertEquals("张三|2|80.00|40.0|", text(detail, R.id.name_tv, R.id.total_count_tv, R.id.total_amount_tv, R.id.average_consume_tv));
    }

    @Test
    public void scrollingPastTheFirstPageListsEveryMember() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000052", "123456", "会员多的店");
        for (int i = 0; i < 25; i++) AppHost.server.addMemberVisit(m.storeIds.get(0), "o-many-" + i, "会员" + i, 10 + i, ServerState.now() - i * 60);

        home("13400000052");
        Activity screen = AppHost.open(new Intent(BaseApplication.getInstance(), MemberActivity.class));
        AppHost.run(2000);
        RecyclerView rows = allMembers(screen);
        for (int page = 2; page <= 3; page++) {
            rows.scrollBy(0, 100000);
            AppHost.run(2000);
        }
        int members = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) if (rows.getAdapter().getItemViewType(i) != -3) members++;
        assertEquals(25, members);
    }
}
