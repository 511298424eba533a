/*
 * Runs the employee screens against the ServerState of AppHost.server. Each test logs a staff
 * member in with loggedIn and writes stores, cashier points, shifts and orders straight into the
 * state. It then opens the employee home with openHome and taps its rows by position. Each Intent
 * the app starts is taken with AppHost.next and opened with AppHost.open, so control goes home,
 * row, Intent, activity, run, then assertions on adapter counts, drawn texts, toasts and the
 * server state. Some tests also overwrite the saved login's token, sid and role to see the same
 * screens as another role.
 */
package com.cyvilor.merchant.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.bean.DutyRecordBean;
import com.cyvilor.merchant.employee.bean.StaffInfoBean;
import com.cyvilor.merchant.home.fragment.MeFragment;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.me.StaffManagementActivity;
import com.cyvilor.merchant.menu.EmployeeInputMoneyActivity;
import com.cyvilor.merchant.menu.InputMoneyActivity;
import com.cyvilor.merchant.setting.SettingActivity;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeJobsTest {

    /** Starts the app with a saved login of the staff member of role at the merchant mobile. */
    private static ServerState.Staff loggedIn(String mobile, String role) throws Exception {
        // The staff login is role@mobile, e.g. cashier@13200000002. The home later shows this
        // string as the user name.
        AppHost.startLoggedIn(mobile, role);
        return AppHost.server.state().findStaff(role + "@" + mobile);
    }

    /** The employee home as the splash opens it for a staff login, with roleinfo answered. */
    private static Activity openHome() throws Exception {
        // Opening the home directly skips the splash. Every test needs the run that follows to
        // have filled the row list before a row is tapped.
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeHomeActivity.class));
        AppHost.run(2000);
        return home;
    }

    /** Clicks row position of a list (laid out first, as on screen). */
    private static View row(Activity activity, int listId, int position) throws Exception {
        return row(activity.getWindow().getDecorView(), listId, position);
    }

    private static View row(View root, int listId, int position) throws Exception {
        // A RecyclerView only binds holders for rows it has laid out, so the list is measured and
        // laid out at 1080×5000 first. findViewHolderForAdapterPosition returns null for a row
        // outside that height, and itemView then throws NullPointerException.
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out in a small window and scrolls it to its end, as a finger would. */
    private static void scrollToEnd(Activity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // A height of 400 leaves most rows off screen, so scrollBy(0, 100000) reaches the last
        // row. The tests see the item count grow from 10 to 12 after this, once the run has let
        // the next page arrive.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
        AppHost.run(2000);
    }

    @Test
    public void dutyRecordsListTheShiftsPagedAndADetailShowsItsTotalsByPayType() throws Exception {
        ServerState.Staff cashier = loggedIn("13200000002", "cashier");
        ServerState state = AppHost.server.state();
        String point = state.store(cashier.storeId).pointIds.get(0);
        long now = ServerState.now();
        // Eleven closed shifts of eight hours each, ending 11 days ago down to 1 day ago, plus the
        // open one below make 12. That is more than the first page of 10.
        for (int day = 11; day >= 1; day--) {
            AppHost.server.addShift(cashier.login, point, now - day * 86400L - 8 * 3600, now - day * 86400L);
        }
        // A close of 0 marks the shift as still open. It started an hour ago, so it is the newest
        // shift and the one shown in row 0.
        ServerState.Shift open = AppHost.server.addShift(cashier.login, point, now - 3600, 0);
        cashier.dutyPointId = point;
        // Of these four orders at the point, only the first three fall inside the open shift,
        // which starts at now-3600: 100 + 50.5 + 30 = 180.5 in 3 orders. The 20 at now-7200 comes
        // before the shift. Only the 30 carries the cashier's staffId, yet all three are counted.
        state.addOrder(point, 100, 2, now - 3000);
        state.addOrder(point, 50.5, 4, now - 2000);
        state.addOrder(point, 30, 8, now - 1000).staffId = cashier.id;
        state.addOrder(point, 20, 2, now - 7200);
        // A second cashier's shift at a new point of the same store lets the test check two
        // things. The cashier's own list leaves that shift out, and the merchant's list includes
        // it.
        ServerState.Staff other = AppHost.server.addEmployee("13200000002", "cashier2@13200000002", "123456", "小李", ServerState.ROLE_CASHIER);
        AppHost.server.addShift(other.login, state.addCashierPoint(cashier.storeId, "收银台2").id, now - 1800, now - 600);

        Activity home = openHome();
        // Row 3 of a cashier's home opens the duty records.
        row(home, R.id.recyclerView, 3).performClick();
        Intent listIntent = AppHost.next(1000);
        Activity list = AppHost.open(listIntent);
        AppHost.run(2000);
        RecyclerView rows = list.findViewById(R.id.duty_record_rv);
        assertEquals(10, rows.getAdapter().getItemCount());
        String first = AppHost.texts(row(list, R.id.duty_record_rv, 0));
        // The assertion message is the row's drawn text, so a failure shows what was on screen.
        assertTrue(first, first.contains("¥ 180.50") && first.contains("共3笔") && first.contains("收银员: 员工"));
        scrollToEnd(list, R.id.duty_record_rv);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertFalse(AppHost.texts(list.getWindow().getDecorView()).contains("小李"));

        // The tapped shift reaches the detail screen as a Parcelable extra keyed by
        // DutyRecordActivity's class name. Its id must be the open shift's id.
        row(list, R.id.duty_record_rv, 0).performClick();
        Intent detailIntent = AppHost.next(1000);
        assertEquals(open.id, ((DutyRecordBean.DutyRecordData.DutyListData)
                detailIntent.getParcelableExtra(DutyRecordActivity.class.getName())).id);
        Activity detail = AppHost.open(detailIntent);
        AppHost.run(2000);
        View header = row(detail, R.id.duty_record_detil_rv, 0);
        // The header shows plain doubles such as "180.5", while the list row shows "¥ 180.50".
        assertEquals("180.5", text(header, R.id.transaction_amount_content));
        assertEquals("3", text(header, R.id.transation_number_content));
        // Types 2 and 8 both add to this field, 100 + 30 = 130.0. The 50.5 of type 4 goes to
        // zpay_number_content instead.
        assertEquals("130.0", text(header, R.id.wechat_amount_content));
        assertEquals("50.5", text(header, R.id.zpay_number_content));
        assertEquals("共3笔", text(header, R.id.item_number_tv));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.duty_record_detil_rv)).getAdapter().getItemCount());
        String shown = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("+50.50"));

        // The merchant's view (from its "me" page) lists the shifts of all its staff.
        ServerState.Session merchant = state.openSession(state.findMerchant("13200000002"), null);
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        data.token = merchant.token;
        data.sid = merchant.sid;
        data.role = "";
        BaseApplication.getInstance().setLoginData(data);
        Intent fromMe = new Intent(BaseApplication.getInstance(), DutyRecordActivity.class);
        // With the MeFragment extra set, the list covers all staff. So row 0 is the other
        // cashier's shift, which started at now-1800, later than the open shift's now-3600.
        fromMe.putExtra(MeFragment.class.getName(), true);
        Activity all = AppHost.open(fromMe);
        AppHost.run(2000);
        assertTrue(AppHost.texts(row(all, R.id.duty_record_rv, 0)).contains("收银员: 小李"));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void receiptRecordsShowOnlyOwnReceiptsPagedAndFilteredByDateAndPoint() throws Exception {
        ServerState.Staff cashier = loggedIn("13200000003", "cashier");
        ServerState state = AppHost.server.state();
        String first = state.store(cashier.storeId).pointIds.get(0);
        ServerState.CashierPoint second = state.addCashierPoint(cashier.storeId, "收银台2");
        long now = ServerState.now();
        cashier.dutyPointId = first;
        // The shift opened 30 days ago keeps the cashier on duty at the first point for all the
        // orders below. The default list is therefore filtered to that point.
        state.openShift(cashier, first, now - 30 * 86400L);
        // today is 00:00 of the current day. Math.max keeps both of these orders within today even
        // when the test runs in the first two minutes after midnight.
        long today = state.epoch(state.dayOf(now));
        long[] times = {Math.max(today, now - 60), Math.max(today, now - 120)};
        for (long time : times) state.addOrder(first, 12.5, 2, time).staffId = cashier.id;
        // These are five orders yesterday, between 01:00 and 05:00, and five more three days ago,
        // all by the cashier at the first point. With today's two orders, that makes 12 rows.
        for (int i = 1; i <= 5; i++) state.addOrder(first, 10 * i, 4, today - 86400 + 3600 * i).staffId = cashier.id;
        for (int i = 1; i <= 5; i++) state.addOrder(first, i, 8, today - 3 * 86400 + 3600 * i).staffId = cashier.id;
        ServerState.Staff other = AppHost.server.addEmployee("13200000003", "cashier2@13200000003", "123456", "小张", ServerState.ROLE_CASHIER);
        // Neither this order, which belongs to another cashier, nor the 77 at the other point may
        // show in the default list.
        state.addOrder(first, 999, 2, now - 30).staffId = other.id;
        state.addOrder(second.id, 77, 2, now - 90).staffId = cashier.id;

        Activity home = openHome();
        // Row 2 of a cashier's home opens the receipt records.
        row(home, R.id.recyclerView, 2).performClick();
        Activity records = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        RecyclerView rows = records.findViewById(R.id.receive_list);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Each row is one receipt, and the first row of each day carries that day's count. Rows 0
        // and 1 are today's two receipts, so row 2 starts yesterday with 共5笔.
        assertEquals("共2笔", text(row(records, R.id.receive_list, 0), R.id.item_number_tv));
        assertEquals("共5笔", text(row(records, R.id.receive_list, 2), R.id.item_number_tv));
        scrollToEnd(records, R.id.receive_list);
        assertEquals(12, rows.getAdapter().getItemCount());
        // 999 is the other cashier's amount. Its absence shows the list holds only the logged-in
        // staff member's receipts.
        assertFalse(AppHost.texts(records.getWindow().getDecorView()).contains("999"));

        // The date filter: an end before the start is refused by the picker; today 00:00-23:59 is sent.
        records.findViewById(R.id.item_calendar_iv).performClick();
        AppHost.run(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Only the end wheels are set to 00:00 here. The toast and the picker still showing prove
        // that the confirm was refused.
        picker.findViewById(R.id.end_time_rb).performClick();
        wheel(picker, R.id.hour, 0);
        wheel(picker, R.id.minute, 0);
        picker.findViewById(R.id.confirm_tv).performClick();
        assertEquals("结束时间必须大于起始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        wheel(picker, R.id.hour, 23);
        wheel(picker, R.id.minute, 59);
        picker.findViewById(R.id.start_time_rb).performClick();
        wheel(picker, R.id.hour, 0);
        wheel(picker, R.id.minute, 0);
        picker.findViewById(R.id.confirm_tv).performClick();
        AppHost.run(2000);
        // The range 00:00 to 23:59 today keeps only today's two receipts at the first point.
        assertEquals(2, rows.getAdapter().getItemCount());

        // The point filter: the cashier's receipts at the other point.
        records.findViewById(R.id.point_ll).performClick();
        AppHost.run(500);
        Dialog points = ShadowDialog.getLatestDialog();
        // Row 1 of the point dialog is the second point. The tap goes to its store_tv, not to the
        // row view itself.
        row(points.getWindow().getDecorView(), R.id.recyclerView, 1).findViewById(R.id.store_tv).performClick();
        AppHost.run(2000);
        // The date range set above still applies. The one receipt left is the 77 at the second
        // point.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(AppHost.texts(row(records, R.id.receive_list, 0)).contains("+77.0"));
        assertEquals("收银台2", text(records.getWindow().getDecorView(), R.id.point_receive_list_tv));
    }

    /** Turns a wheel of the time picker to value, as a finger would. */
    private static void wheel(Dialog picker, int id, int value) {
        WheelView wheel = picker.findViewById(id);
        // setCurrentItem takes a position, and the tests pass hour and minute numbers as
        // positions, e.g. 23 and 59.
        wheel.setCurrentItem(value);
    }

    @Test
    public void managerHomeFillsFromRoleInfoAndOpensReceivingStaffAndSettings() throws Exception {
        ServerState.Staff manager = loggedIn("13200000004", "manager");
        ServerState.Store store = AppHost.server.state().store(manager.storeId);
        Activity home = openHome();
        String shown = AppHost.texts(home.getWindow().getDecorView());
        // The manager's home shows the staff name and the role@mobile login, both filled from the
        // roleinfo answer.
        assertTrue(shown, shown.contains("员工") && shown.contains("manager@13200000004"));

        // On a manager's home, row 1 opens receiving. The Intent carries receive_money_type 2 and
        // the store's id and name.
        row(home, R.id.recyclerView, 1).performClick();
        Intent receive = AppHost.next(1000);
        assertEquals(EmployeeInputMoneyActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals(2, receive.getIntExtra("receive_money_type", 0));
        assertEquals(store.id, receive.getIntExtra("store_id", -1));
        assertEquals(store.name, receive.getStringExtra("store_name"));

        row(home, R.id.recyclerView, 4).performClick();
        Intent staffIntent = AppHost.next(1000);
        assertEquals(StaffManagementActivity.class.getName(), staffIntent.getComponent().getClassName());
        // The store id goes as a String under SHOP_SUB_ID_KEY, while the receive Intent carries it
        // as an int under store_id.
        assertEquals(String.valueOf(store.id), staffIntent.getStringExtra(EmployeeHomeActivity.SHOP_SUB_ID_KEY));
        assertTrue(staffIntent.getBooleanExtra(EmployeeHomeActivity.ROLE_IS_MANAGER_KEY, false));

        row(home, R.id.recyclerView, 3).performClick();
        Intent settings = AppHost.next(1000);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("is_employee_setting", false));

        // An accountant's home has no staff entry and refuses receiving.
        ServerState.Staff accountant = AppHost.server.addEmployee("13200000004", "accountant@13200000004", "123456", "会计", ServerState.ROLE_ACCOUNTANT);
        // The accountant's session overwrites the saved login the same way the merchant's session
        // does in the duty test. This time the session's role is kept.
        ServerState.Session session = AppHost.server.state().openSession(AppHost.server.state().findMerchant("13200000004"), accountant);
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        data.token = session.token;
        data.sid = session.sid;
        data.role = session.role;
        BaseApplication.getInstance().setLoginData(data);
        Activity accountantHome = openHome();
        // There are 4 rows, one fewer than the five positions tapped on the manager's home,
        // because the staff entry is left out.
        assertEquals(4, ((RecyclerView) accountantHome.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(AppHost.texts(accountantHome.getWindow().getDecorView()).contains("会计"));
        row(accountantHome, R.id.recyclerView, 0).performClick();
        assertEquals("财务没有此操作权限", ShadowToast.getTextOfLatestToast());
        // A refused tap starts nothing, so no Intent arrives within the wait.
        assertNull(AppHost.next(500));
    }

    @Test
    public void switchCashierPointGoesOnDutyAndHomeShowsAndReceivesAtIt() throws Exception {
        ServerState.Staff cashier = loggedIn("13200000001", "cashier");
        ServerState.Store store = AppHost.server.state().store(cashier.storeId);
        String first = store.pointIds.get(0);
        ServerState.CashierPoint second = AppHost.server.state().addCashierPoint(store.id, "收银台2");
        Activity home = openHome();
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("cashier@13200000001"));

        // Not on duty yet: receiving is refused before anything is started.
        row(home, R.id.recyclerView, 0).performClick();
        // With no duty point set, row 0 refuses receiving with this toast.
        assertEquals("请选择值班收银点", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.next(500));

        row(home, R.id.recyclerView, 4).performClick();
        // The switcher's Intent is kept for two later uses: sending its result back to home, and
        // opening the switcher again.
        Intent switchIntent = AppHost.next(1000);
        Activity switcher = AppHost.open(switchIntent);
        AppHost.run(2000);
        assertTrue(AppHost.texts(switcher.getWindow().getDecorView()).contains("收银台2"));
        // Row 1 is the second point. Tapping its point_duty_tv puts the cashier on duty there.
        row(switcher, R.id.recyclerView, 1).findViewById(R.id.point_duty_tv).performClick();
        AppHost.run(2000);

        assertTrue(switcher.isFinishing());
        // The switcher finishes with result code 2 and the point's name under code_name. Going on
        // duty also sets dutyPointId and appends an open shift, with close 0, as the last entry of
        // shifts.
        assertEquals(2, shadowOf(switcher).getResultCode());
        Intent result = shadowOf(switcher).getResultIntent();
        assertEquals("收银台2", result.getStringExtra("code_name"));
        assertEquals(second.id, cashier.dutyPointId);
        ServerState.Shift shift = AppHost.server.state().shifts.get(AppHost.server.state().shifts.size() - 1);
        assertEquals(cashier.id, shift.staffId);
        assertEquals(second.id, shift.pointId);
        assertEquals(0, shift.close);

        // The switcher's result is handed to home explicitly, with the same Intent and code 2. The
        // run then lets home show the new point.
        shadowOf(home).receiveResult(switchIntent, 2, result);
        AppHost.run(2000);
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("收银台2"));
        // Later receipts are booked to the new point.
        row(home, R.id.recyclerView, 0).performClick();
        Intent receive = AppHost.next(1000);
        assertEquals(InputMoneyActivity.class.getName(), receive.getComponent().getClassName());
        StaffInfoBean.StaffInfoData.OnDutyCodeData code = receive.getParcelableExtra("store_info");
        // InputMoneyActivity receives the duty point as the store_info Parcelable. Its code_id
        // must be the new point.
        assertEquals(second.id, code.code_id);

        // Switching back closes the shift; a point another cashier holds meanwhile is refused.
        AppHost.server.addEmployee("13200000001", "cashier2@13200000001", "123456", "小王", ServerState.ROLE_CASHIER);
        switcher = AppHost.open(switchIntent);
        AppHost.run(2000);
        ServerState.Staff other = AppHost.server.state().findStaff("cashier2@13200000001");
        // Holding the state's lock means the other cashier's duty point and open shift are set
        // together for any code that also locks the state.
        synchronized (AppHost.server.state()) {
            other.dutyPointId = first;
            AppHost.server.state().openShift(other, first, ServerState.now());
        }
        // Row 0 is the first point, now held by the other cashier. The tap is refused, and the
        // cashier stays at the second point.
        row(switcher, R.id.recyclerView, 0).findViewById(R.id.point_duty_tv).performClick();
        AppHost.run(2000);
        assertTrue(ShadowToast.showedToast("该收银点已有小王值班"));
        assertFalse(switcher.isFinishing());
        assertEquals(second.id, cashier.dutyPointId);
        // After the refusal the first point is gone from the list, so row 0 is now the second
        // point, the one the cashier holds.
        assertFalse(AppHost.texts(switcher.getWindow().getDecorView()).contains("收银台1"));

        // Tapping the point held goes off duty there.
        row(switcher, R.id.recyclerView, 0).findViewById(R.id.point_duty_tv).performClick();
        AppHost.run(2000);
        assertTrue(switcher.isFinishing());
        assertNull(cashier.dutyPointId);
        // Going off duty clears dutyPointId and gives the shift opened earlier a close time.
        assertTrue(shift.close > 0);
    }
}
