package com.cyvilor.merchant.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.login.EmployeeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StaffTest {

    /** The merchant's home, its Me page open; the user data is loaded. */
    private static Activity mepage(String mobile) throws Exception {
        if (AppHost.server.state().findMerchant(mobile) == null) {
            ServerState.Merchant m = AppHost.server.addMerchant(mobile, "123456", "店" + mobile);
            AppHost.server.state().addCashierPoint(m.storeIds.get(0), "收银台2");
        }
        AppHost.startLoggedIn(mobile, null);
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(2000);
        home.findViewById(R.id.me_rb).performClick();
        AppHost.run(500);
        return home;
    }

    /** Opens the next screen the app starts. */
    private static Activity next() throws Exception {
        Intent intent = AppHost.next(10000);
        assertNotNull(intent);
        Activity activity = AppHost.open(intent);
        AppHost.run(2000);
        return activity;
    }

    private static String shown(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView()).replace("\n", "|");
    }

    @Test
    public void merchantAddsACashierWhoThenLogsIn() throws Exception {
        Activity home = mepage("13600000001");

        home.findViewById(R.id.staff_me_ll).performClick();
        Activity list = next();
        System.out.println("LIST: " + shown(list) + " toast " + ShadowToast.getTextOfLatestToast());
        shadowOf(list).clickMenuItem(R.id.add_staff);
        Activity add = next();
        add.findViewById(R.id.cashier_type_ll).performClick();
        AppHost.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.cashier_tv).performClick();
        AppHost.run(300);

        add.findViewById(R.id.cashier_shop_ll).performClick();
        Activity shops = next();
        RecyclerView shopRv = shops.findViewById(R.id.choose_store_rv);
        System.out.println("SHOPS: " + shown(shops) + shopRv.getChildCount());
        shopRv.getChildAt(0).findViewById(R.id.shop_name_cb).performClick();
        returnTo(add, shops);

        add.findViewById(R.id.cashier_point_normal_ll).performClick();
        Activity points = next();
        RecyclerView pointRv = points.findViewById(R.id.normal_cashier_point_rv);
        pointRv.getChildAt(1).performClick();
        points.findViewById(R.id.determine_tv).performClick();
        returnTo(add, points);

        add.findViewById(R.id.rights_profile_ll).performClick();
        Activity rights = next();
        rights.findViewById(R.id.power_refund_cb).performClick();
        shadowOf(rights).clickMenuItem(R.id.action_commit);
        returnTo(add, rights);

        ((EditText) add.findViewById(R.id.add_staff_name_et)).setText("王收银");
        ((EditText) add.findViewById(R.id.add_telephone_num_et)).setText("13612340001");
        ((EditText) add.findViewById(R.id.add_pasword_num_et)).setText("pass6789");
        assertEquals("收银台2", ((TextView) add.findViewById(R.id.cashier_point_normal_tv)).getText().toString());
        assertEquals("退款", ((TextView) add.findViewById(R.id.rights_profile_tv)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.action_commit);
        Activity staffList = next();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(staffList).contains("王收银|收银员|未绑定"));
        ServerState.Staff cashier = AppHost.server.state().findStaff("13612340001");
        assertEquals("王收银", cashier.name);
        assertEquals(ServerState.ROLE_CASHIER, cashier.role);
        assertEquals("1", cashier.refund);
        assertEquals(1, AppHost.server.state().pointsOf(cashier).size());
        assertEquals("收银台2", AppHost.server.state().pointsOf(cashier).get(0).name);

        Activity login = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeLoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_edit)).setText("13612340001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("pass6789");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(EmployeeHomeActivity.class.getName(), AppHost.next(10000).getComponent().getClassName());
        assertEquals(cashier.id, BaseApplication.getInstance().getLoginData().sid);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
