package com.cyvilor.merchant.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.bean.StaffInfoBean;
import com.cyvilor.merchant.menu.InputMoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeJobsTest {

    private static ServerState.Staff staff(String mobile, String role) {
        return AppHost.server.state().findStaff(role + "@" + mobile);
    }

    /** The employee home as the splash opens it for a staff login, with roleinfo answered. */
    private static Activity openHome() throws Exception {
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeHomeActivity.class));
        AppHost.run(2000);
        return home;
    }

    /** Clicks row position of a list (laid out first, as on screen). */
    private static View row(Activity activity, int listId, int position) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void switchCashierPointGoesOnDutyAndHomeShowsAndReceivesAtIt() throws Exception {
        AppHost.startLoggedIn("13200000001", "cashier");
        ServerState.Staff cashier = staff("13200000001", "cashier");
        ServerState.Store store = AppHost.server.state().store(cashier.storeId);
        String first = store.pointIds.get(0);
        ServerState.CashierPoint second = AppHost.server.state().addCashierPoint(store.id, "收银台2");
        Activity home = openHome();
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("cashier@13200000001"));

        // Not on duty yet: receiving is refused before anything is started.
        row(home, R.id.recyclerView, 0).performClick();
        assertEquals("请选择值班收银点", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.next(500));

        row(home, R.id.recyclerView, 4).performClick();
        Intent switchIntent = AppHost.next(1000);
        Activity switcher = AppHost.open(switchIntent);
        AppHost.run(2000);
        assertTrue(AppHost.texts(switcher.getWindow().getDecorView()).contains("收银台2"));
        row(switcher, R.id.recyclerView, 1).findViewById(R.id.point_duty_tv).performClick();
        AppHost.run(2000);

        assertTrue(switcher.isFinishing());
        assertEquals(2, shadowOf(switcher).getResultCode());
        Intent result = shadowOf(switcher).getResultIntent();
        assertEquals("收银台2", result.getStringExtra("code_name"));
        assertEquals(second.id, cashier.dutyPointId);
        ServerState.Shift shift = AppHost.server.state().shifts.get(AppHost.server.state().shifts.size() - 1);
        assertEquals(cashier.id, shift.staffId);
        assertEquals(second.id, shift.pointId);
        assertEquals(0, shift.close);

        shadowOf(home).receiveResult(switchIntent, 2, result);
        AppHost.run(2000);
        assertTrue(AppHost.texts(home.getWindow().getDecorView()).contains("收银台2"));
        // Later receipts are booked to the new point.
        row(home, R.id.recyclerView, 0).performClick();
        Intent receive = AppHost.next(1000);
        assertEquals(InputMoneyActivity.class.getName(), receive.getComponent().getClassName());
        StaffInfoBean.StaffInfoData.OnDutyCodeData code = receive.getParcelableExtra("store_info");
        assertEquals(second.id, code.code_id);

        // Switching back closes the shift; a point another cashier holds meanwhile is refused.
        AppHost.server.addEmployee("13200000001", "cashier2@13200000001", "123456", "小王", ServerState.ROLE_CASHIER);
        switcher = AppHost.open(switchIntent);
        AppHost.run(2000);
        ServerState.Staff other = AppHost.server.state().findStaff("cashier2@13200000001");
        synchronized (AppHost.server.state()) {
            other.dutyPointId = first;
            AppHost.server.state().openShift(other, first, ServerState.now());
        }
        row(switcher, R.id.recyclerView, 0).findViewById(R.id.point_duty_tv).performClick();
        AppHost.run(2000);
        assertEquals("该收银点已有小王值班", ShadowToast.getTextOfLatestToast());
        assertFalse(switcher.isFinishing());
        assertEquals(second.id, cashier.dutyPointId);
        assertFalse(AppHost.texts(switcher.getWindow().getDecorView()).contains("收银台1"));

        // Tapping the point held goes off duty there.
        row(switcher, R.id.recyclerView, 0).findViewById(R.id.point_duty_tv).performClick();
        AppHost.run(2000);
        assertTrue(switcher.isFinishing());
        assertNull(cashier.dutyPointId);
        assertTrue(shift.close > 0);
    }
}
