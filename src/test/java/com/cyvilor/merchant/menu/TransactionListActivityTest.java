package com.cyvilor.merchant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.home.adapter.ActionMenuAdapter;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TransactionListActivityTest {

    /** Starts the app logged in as the merchant of mobile on its home (as the splash opens it), which loads the stores. */
    public static Activity home(String mobile) throws Exception {
        AppHost.startLoggedIn(mobile, null);
        Activity activity = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(2000);
        return activity;
    }

    /** Clicks the home's menu item at position and opens the screen it starts. */
    public static Activity fromMenu(Activity home, int position) throws Exception {
        RecyclerView grid = find(home.getWindow().getDecorView(), ActionMenuAdapter.class);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity screen = AppHost.open(AppHost.next(2000));
        AppHost.run(2000);
        return screen;
    }

    /** The list under view whose adapter is of the class given. */
    public static RecyclerView find(View view, Class<?> adapter) {
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view under root that shows text, and lets the app answer. */
    public static void click(View root, String text) throws Exception {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in:\n" + AppHost.texts(root));
        view.performClick();
        AppHost.run(2000);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The window of the dialog fragment that the screen shows last. */
    public static View dialog(Activity screen) {
        Fragment last = null;
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) last = f;
        }
        return ((DialogFragment) last).getDialog().getWindow().getDecorView();
    }

    public static String shown(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void theListGroupsTradesByDayPagesFiltersAndOpensOneOrder() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000001", "123456", "流水一店");
        ServerState state = AppHost.server.state();
        String point = state.store(m.storeIds.get(0)).pointIds.get(0);
        ServerState.Store second = state.addStore(m.uid, "流水二店", "", ServerState.STORE_APPROVED);
        String secondPoint = state.addCashierPoint(second.id, "二店收银台").id;
        long today = state.epoch(LocalDate.now(state.zone));
        for (int i = 0; i < 22; i++) state.addOrder(point, 10, 2, today + i * 60);
        ServerState.Order big = state.addOrder(secondPoint, 400, 4, today - 86400 + 3600);
        state.addOrder(point, 5, 2, today + 1800).status = ServerState.ORDER_PENDING;
        state.addOrder(point, 6, 2, today + 1900).status = ServerState.ORDER_CLOSED;

        Activity list = fromMenu(home("13400000001"), 0);
        assertEquals(TransactionListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.transaction_list);
        assertEquals(20, rows.getAdapter().getItemCount());
        assertTrue(shown(list).contains(LocalDate.now(state.zone) + "\n共22笔\n收入¥ 220.0 元\n流水一店-收银台1"));

        rows.scrollBy(0, 100000);
        AppHost.run(2000);
        assertEquals(23, rows.getAdapter().getItemCount());
        rows.scrollToPosition(22);
        AppHost.run(500);
        assertTrue(shown(list).contains(LocalDate.now(state.zone).minusDays(1) + "\n共1笔\n收入¥ 400.0 元\n流水二店-二店收银台"));

        rows.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.item_transaction_content).performClick();
        Activity detail = AppHost.open(AppHost.next(2000));
        String text = shown(detail);
        assertTrue(text, text.contains("400.00\n交易时间") && text.contains(big.id) && text.contains("流水二店\n收银点\n二店收银台\n支付方式\n支付宝二维码支付"));
        detail.findViewById(R.id.server_problem).performClick();
        AppHost.run(500);
        assertTrue(AppHost.texts(dialog(detail)).contains("该用户今日消费超过300元"));

        // The store picker: only the second store's trades.
        list.findViewById(R.id.store_ll).performClick();
        AppHost.run(1000);
        click(dialog(list), "流水二店");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(shown(list).contains("流水二店\n"));

        // The calendar, by day: the day picked, over the store still chosen.
        list.findViewById(R.id.item_calendar_iv).performClick();
        AppHost.run(1000);
        click(dialog(list), "按时间段筛选");
        WheelView day = dialog(list).findViewById(R.id.day);
        day.setCurrentItem(day.getCurrentItem() > 0 ? day.getCurrentItem() - 1 : day.getCurrentItem() + 1);
        AppHost.run(500);
        String picked = ((TextView) dialog(list).findViewById(R.id.time_of_other_tv)).getText().toString();
        state.addOrder(secondPoint, 30, 2, state.epoch(LocalDate.parse(picked)) + 7200);
        state.addOrder(secondPoint, 12, 2, state.epoch(LocalDate.parse(picked)) + 7300).tipPrice = 0.5;
        dialog(list).findViewById(R.id.commit_tv).performClick();
        AppHost.run(2000);
        text = shown(list);
        assertTrue(text, text.contains("总金额:" + (picked.equals(LocalDate.now(state.zone).minusDays(1).toString()) ? "442.00" : "42.00")));
        assertTrue(text.contains("服务费:0.50"));

        // The calendar, by month: the month before the one shown.
        list.findViewById(R.id.item_calendar_iv).performClick();
        AppHost.run(1000);
        click(dialog(list), "按时间段筛选");
        WheelView month = dialog(list).findViewById(R.id.month);
        WheelView year = dialog(list).findViewById(R.id.year);
        if (month.getCurrentItem() > 0) month.setCurrentItem(month.getCurrentItem() - 1);
        else year.setCurrentItem(year.getCurrentItem() - 1);
        AppHost.run(500);
        LocalDate first = LocalDate.parse(((TextView) dialog(list).findViewById(R.id.time_of_other_tv)).getText() + "-01");
        state.addOrder(secondPoint, 77, 2, state.epoch(first.plusDays(1)) + 3600);
        double inMonth = 0;
        for (ServerState.Order order : state.ordersOf(m.uid, second.id)) {
            if (!state.dayOf(order.finishTime).isBefore(first) && state.dayOf(order.finishTime).isBefore(first.plusMonths(1))) inMonth += order.payPrice;
        }
        dialog(list).findViewById(R.id.commit_tv).performClick();
        AppHost.run(2000);
        assertTrue(shown(list).contains(String.format("总金额:%.2f", inMonth)));
    }

    @Test
    public void searchFindsAnOrderByItsNumber() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000002", "123456", "搜索店");
        ServerState state = AppHost.server.state();
        String point = state.store(m.storeIds.get(0)).pointIds.get(0);
        ServerState.Order wanted = state.addOrder(point, 88, 2, ServerState.now() - 600);
        state.addOrder(point, 66, 2, ServerState.now() - 300);

        Activity list = fromMenu(home("13400000002"), 0);
        list.findViewById(R.id.search_transaction_details_btn).performClick();
        Activity search = AppHost.open(AppHost.next(2000));

        // Nothing typed: nothing is asked for.
        search.findViewById(R.id.search_tv).performClick();
        AppHost.run(1000);
        assertEquals("请输入订单号搜索交易明细", ((TextView) search.findViewById(R.id.tip_input_tv)).getText().toString());

        ((EditText) search.findViewById(R.id.input_et)).setText(wanted.id.substring(4));
        search.findViewById(R.id.search_tv).performClick();
        AppHost.run(2000);
        RecyclerView results = search.findViewById(R.id.search_rv);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(shown(search).contains("88"));
        assertTrue(shown(search).contains(DateTimeFormatter.ofPattern("dd日HH:mm").withZone(state.zone).format(Instant.ofEpochSecond(wanted.finishTime))));

        // A failure answer from the server is shown.
        ((EditText) search.findViewById(R.id.input_et)).setText("abc");
        search.findViewById(R.id.search_tv).performClick();
        AppHost.run(2000);
        assertEquals("请输入正确的订单号", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.input_et)).setText("999999999");
        search.findViewById(R.id.search_tv).performClick();
        AppHost.run(2000);
        assertEquals("没有搜索到该内容", ((TextView) search.findViewById(R.id.tip_input_tv)).getText().toString());
    }

    @Test
    public void theFilterScreenNarrowsTheListByStorePointCashierPayTypeAndDay() throws Exception {
        ServerState.Merchant m = AppHost.server.addMerchant("13400000003", "123456", "筛选一店");
        ServerState state = AppHost.server.state();
        ServerState.Store first = state.store(m.storeIds.get(0));
        ServerState.Store second = state.addStore(m.uid, "筛选二店", "", ServerState.STORE_APPROVED);
        state.addCashierPoint(second.id, "二店收银台");
        ServerState.Staff cashier = AppHost.server.addEmployee("13400000003", "cashier@13400000003", "123456", "小王", "cashier");
        state.openSession(m, cashier);
        String point = first.pointIds.get(0);
        long now = ServerState.now();
        state.addOrder(point, 120, 2, now - 60).staffId = cashier.id;
        state.addOrder(point, 130, 4, now - 50).staffId = cashier.id;
        state.addOrder(point, 350, 2, now - 40);
        state.addOrder(second.pointIds.get(0), 80, 2, now - 30);
        state.addOrder(point, 140, 2, now - 86400 * 2).staffId = cashier.id;

        Activity list = fromMenu(home("13400000003"), 0);
        shadowOf(list).clickMenuItem(R.id.action_commit);
        Intent filter = AppHost.next(2000);
        Activity screen = AppHost.open(filter);
        AppHost.run(2000);
        click(screen.getWindow().getDecorView(), "筛选一店");
        click(screen.getWindow().getDecorView(), "收银台1");
        click(screen.getWindow().getDecorView(), "收银台1");
        click(screen.getWindow().getDecorView(), "小王");
        click(screen.getWindow().getDecorView(), "微信");
        click(screen.getWindow().getDecorView(), "今天");
        screen.findViewById(R.id.screen_positive_btn).performClick();
        assertTrue(screen.isFinishing());

        shadowOf(list).receiveResult(filter, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.run(2000);
        RecyclerView rows = list.findViewById(R.id.transaction_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        String text = shown(list);
        assertTrue(text, text.contains("共1笔  收入 ￥120.00") && text.contains("筛选一店-收银台1\n"));
    }

    @Test
    public void aStaffMembersReceiptRecordOpensTheSameDetail() throws Exception {
        AppHost.startLoggedIn("13400000004", "cashier");
        ServerState state = AppHost.server.state();
        ServerState.Staff cashier = state.findStaff("cashier@13400000004");
        ServerState.Order order = state.addOrder(state.store(cashier.storeId).pointIds.get(0), 45, 1, ServerState.now() - 60);
        order.staffId = cashier.id;
        order.attach = "5";

        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), com.cyvilor.merchant.employee.EmployeeHomeActivity.class));
        AppHost.run(2000);
        RecyclerView grid = find(home.getWindow().getDecorView(), com.cyvilor.merchant.employee.adapter.EmployeeHomeItemAdapter.class);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity records = AppHost.open(AppHost.next(2000));
        AppHost.run(2000);
        RecyclerView rows = find(records.getWindow().getDecorView(), com.cyvilor.merchant.employee.adapter.ReceiveRecordAdapter.class);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_transaction_content).performClick();
        Activity detail = AppHost.open(AppHost.next(2000));
        String text = shown(detail);
        assertTrue(text, text.contains(order.id) && text.contains("收银员\n员工") && text.contains("支付方式\n微信台卡支付"));
        detail.findViewById(R.id.server_problem).performClick();
        AppHost.run(500);
        assertTrue(AppHost.texts(dialog(detail)).contains("该用户今日消费超过5次"));
    }
}
