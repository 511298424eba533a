/*
 * Seeds one merchant's orders on chosen days around yesterday, last week and last month, opens the
 * revenue report from the home menu, and checks each tab's amount, count and change against the
 * period before. figures and drawn find a tab's fragment by class among the activity's support
 * fragments. drawn also draws the chart on a Robolectric canvas and returns its text description.
 * sum, count and change work out the weekly and monthly expectations from the same arrays, because
 * which orders fall in those periods depends on today's date.
 */
package com.cyvilor.merchant.menu;

import static com.cyvilor.merchant.menu.TransactionListActivityTest.fromMenu;
import static com.cyvilor.merchant.menu.TransactionListActivityTest.home;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.fragment.LastMonthRevenueFragment;
import com.cyvilor.merchant.menu.fragment.WeekMonthFragment;
import com.cyvilor.merchant.menu.fragment.YesterdayRevenueFragment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RevenueReportActivityTest {

    /** Amount, its change, count and its change, as the tab of the fragment class shows them. */
    private static String figures(Activity screen, Class<? extends Fragment> tab) {
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                View v = f.getView();
                return text(v, R.id.trade_amount_tv) + " " + text(v, R.id.amount_increase_percent_tv) + " "
                        + text(v, R.id.trade_count_tv) + " " + text(v, R.id.count_increase_percent_tv);
            }
        }
        // A missing tab fails here with its class named instead of with a null view.
        throw new AssertionError("no tab " + tab);
    }

    /** What the chart of a tab draws. */
    private static String drawn(Activity screen, Class<? extends Fragment> tab) {
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                View chart = f.getView().findViewById(R.id.chart_view);
                // Measuring and laying out at a fixed 1080 by 600 keeps the drawn coordinates the
                // same on every run.
                chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
                chart.layout(0, 0, 1080, 600);
                android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 600, android.graphics.Bitmap.Config.ARGB_8888));
                chart.draw(canvas);
                // The shadow canvas records the drawing calls as text, which the test parses
                // instead of reading pixels.
                return org.robolectric.Shadows.shadowOf(canvas).getDescription();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyWeeklyAndMonthlyTabsSumTheirPeriodAgainstTheOneBefore() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000031", "123456", "报表店");
        ServerState state = AppHost.server.state();
        String point = state.store(m.storeIds.get(0)).pointIds.get(0);
        LocalDate today = LocalDate.now(state.zone);
        // lastWeek is the Monday of the previous week and lastMonth the first day of the previous
        // month; on a Thursday, for instance, lastWeek is the Monday ten days before.
        LocalDate lastWeek = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        LocalDate lastMonth = today.withDayOfMonth(1).minusMonths(1);
        // Two orders yesterday and one the day before drive the daily tab. lastWeek + 2 lies in
        // last week, lastWeek - 3 in the week before it, and lastMonth + 3 in last month.
        // Depending on today, yesterday and the day before can also land in last week or last
        // month.
        LocalDate[] days = {today.minusDays(1), today.minusDays(1), today.minusDays(2), lastWeek.plusDays(2), lastWeek.minusDays(3), lastMonth.plusDays(3)};
        double[] amounts = {100, 50, 50, 80, 40, 300};
        for (int i = 0; i < days.length; i++) state.addOrder(point, amounts[i], 2, state.epoch(days[i]) + 3600);

        Activity screen = fromMenu(home("13400000031"), 2);
        assertEquals(RevenueReportActivity.class, screen.getClass());
        // Yesterday's 100 + 50 = 150 against 50 the day before gives (150 - 50) * 100 / 50 =
        // +200.00%; counts 2 against 1 give +100.00%.
        assertEquals("150.0 较前日 +200.00% 2 较前日 +100.00%", figures(screen, YesterdayRevenueFragment.class));
        // The amount line has the 7 days up to yesterday, oldest first; yesterday's 150 is the top.
        String amountLine = drawn(screen, YesterdayRevenueFragment.class).split("\n")[1];
        // Captures each Point's y coordinate. Canvas y grows downward, so the smallest y is the
        // highest point.
        java.util.regex.Matcher drawnPoint = java.util.regex.Pattern.compile("Point\\([0-9.]+,(-?[0-9.]+),").matcher(amountLine);
        java.util.List<Double> heights = new java.util.ArrayList<>();
        while (drawnPoint.find()) heights.add(Double.parseDouble(drawnPoint.group(1)));
        assertEquals(7, heights.size());
        assertEquals(java.util.Collections.min(heights), heights.get(6));

        screen.findViewById(R.id.weekly_tv).performClick();
        AppHost.run(2000);
        // If today is Monday, yesterday and the day before fall in last week: 80 + 150 + 50 = 280
        // over 4 orders against 40 over 1, giving +600.00% in amount and +300.00% in count.
        double week = sum(days, amounts, lastWeek, lastWeek.plusWeeks(1));
        double weekBefore = sum(days, amounts, lastWeek.minusWeeks(1), lastWeek);
        // Concatenating a double writes it as 280.0, the same form the daily tab shows as 150.0.
        assertEquals(week + " 较上周 " + change(week, weekBefore) + " " + count(days, lastWeek, lastWeek.plusWeeks(1)) + " 较上周 "
                + change(count(days, lastWeek, lastWeek.plusWeeks(1)), count(days, lastWeek.minusWeeks(1), lastWeek)), figures(screen, WeekMonthFragment.class));

        screen.findViewById(R.id.monthly_tv).performClick();
        AppHost.run(2000);
        double month = sum(days, amounts, lastMonth, lastMonth.plusMonths(1));
        double monthBefore = sum(days, amounts, lastMonth.minusMonths(1), lastMonth);
        assertEquals(month + " 较上月 " + change(month, monthBefore) + " " + count(days, lastMonth, lastMonth.plusMonths(1)) + " 较上月 "
                + change(count(days, lastMonth, lastMonth.plusMonths(1)), count(days, lastMonth.minusMonths(1), lastMonth)), figures(screen, LastMonthRevenueFragment.class));
    }

    private static double sum(LocalDate[] days, double[] amounts, LocalDate from, LocalDate to) {
        double sum = 0;
        // from counts and to does not, so an order on a period's first day belongs to that period
        // only.
        for (int i = 0; i < days.length; i++) if (!days[i].isBefore(from) && days[i].isBefore(to)) sum += amounts[i];
        return sum;
    }

    private static int count(LocalDate[] days, LocalDate from, LocalDate to) {
        int n = 0;
        for (LocalDate day : days) if (!day.isBefore(from) && day.isBefore(to)) n++;
        return n;
    }

    private static String change(double now, double before) {
        // With nothing in the period before, the expected change is "--". Otherwise it is a signed
        // percentage to two places, so 150 against 50 gives +200.00%.
        return before == 0 ? "--" : String.format("%+.2f%%", (now - before) * 100 / before);
    }
}
