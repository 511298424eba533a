/*
 * Robolectric tests of staff management that act on the screens and then check both the shown text
 * and the stub server's records. Private helpers chain into one another: mePageWithTwoPoints seeds
 * a merchant whose store has a second cashier point, and cashierList adds a cashier with the
 * refund right and opens the staff list. firstDetail and manage then reach a staff member's detail
 * and its actions. employeeLogin checks the result from the staff side by logging in. Each test
 * uses its own mobile numbers.
 */
package com.cyvilor.merchant.me;

import static com.cyvilor.merchant.me.Screens.mePage;
import static com.cyvilor.merchant.me.Screens.next;
import static com.cyvilor.merchant.me.Screens.returnTo;
import static com.cyvilor.merchant.me.Screens.runUntil;
import static com.cyvilor.merchant.me.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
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

    /** The Me page of a merchant whose store has two cashier points. */
    private static Activity mePageWithTwoPoints(String mobile) throws Exception {
        // addMerchant names the store "店" plus the mobile, which is where texts like
        // "店13600000002" come from; the store already has "收银台1", and the next line adds "收银台2" to
        // it.
        ServerState.Merchant merchant = AppHost.server.addMerchant(mobile, "123456", "店" + mobile);
        AppHost.server.state().addCashierPoint(merchant.storeIds.get(0), "收银台2");
        return mePage(mobile);
    }

    @Test
    public void merchantAddsACashierWhoThenLogsIn() throws Exception {
        Activity home = mePageWithTwoPoints("13600000001");

        home.findViewById(R.id.staff_me_ll).performClick();
        Activity list = next();
        // A new merchant has no staff, so the list shows its empty text.
        assertTrue(shown(list).contains("暂无员工"));
        shadowOf(list).clickMenuItem(R.id.add_staff);
        Activity add = next();
        add.findViewById(R.id.cashier_type_ll).performClick();
        AppHost.run(300);
        // The role is picked from a dialog; the 300 ms before this let it show.
        ShadowDialog.getLatestDialog().findViewById(R.id.cashier_tv).performClick();
        AppHost.run(300);

        add.findViewById(R.id.cashier_shop_ll).performClick();
        Activity shops = next();
        RecyclerView shopRv = shops.findViewById(R.id.choose_store_rv);
        // Ticks the first store; returnTo then delivers the store screen's result, because the
        // test has to hand results back itself.
        shopRv.getChildAt(0).findViewById(R.id.shop_name_cb).performClick();
        returnTo(add, shops);

        add.findViewById(R.id.cashier_point_normal_ll).performClick();
        Activity points = next();
        RecyclerView pointRv = points.findViewById(R.id.normal_cashier_point_rv);
        assertEquals("收银台1|收银台2|", shown(pointRv));
        // Child 1 is "收银台2", the second entry of the list asserted just above.
        pointRv.getChildAt(1).performClick();
        points.findViewById(R.id.determine_tv).performClick();
        returnTo(add, points);

        add.findViewById(R.id.rights_profile_ll).performClick();
        Activity rights = next();
        // Checking refund is what later makes the rights label read "退款" and the server record's
        // refund "1".
        rights.findViewById(R.id.power_refund_cb).performClick();
        shadowOf(rights).clickMenuItem(R.id.action_commit);
        returnTo(add, rights);

        ((EditText) add.findViewById(R.id.add_staff_name_et)).setText("王收银");
        ((EditText) add.findViewById(R.id.add_telephone_num_et)).setText("13612340001");
        ((EditText) add.findViewById(R.id.add_pasword_num_et)).setText("pass6789");
        assertEquals("收银台2", ((TextView) add.findViewById(R.id.cashier_point_normal_tv)).getText().toString());
        assertEquals("退款", ((TextView) add.findViewById(R.id.rights_profile_tv)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.action_commit);
        // A successful save starts a fresh staff list, which this picks up.
        Activity staffList = next();
        assertTrue(ShadowToast.showedToast("添加成功"));
        // A new cashier is listed under its role as not yet bound ("未绑定").
        assertTrue(shown(staffList).contains("王收银|收银员|未绑定"));
        staffList.findViewById(R.id.role_staff_ll).performClick();
        AppHost.run(300);
        // Switching the role filter to finance leaves no one to list, so the list shows the "财务"
        // filter, an empty text and "暂无员工".
        ShadowDialog.getLatestDialog().findViewById(R.id.finance_tv).performClick();
        runUntil(() -> shown(staffList).contains("财务||暂无员工|"));
        assertTrue(shown(staffList).contains("财务||暂无员工|"));
        ServerState.Staff cashier = AppHost.server.state().findStaff("13612340001");
        assertEquals("王收银", cashier.name);
        assertEquals(ServerState.ROLE_CASHIER, cashier.role);
        // The refund right is stored as the string "1".
        assertEquals("1", cashier.refund);
        assertEquals(1, AppHost.server.state().pointsOf(cashier).size());
        assertEquals("收银台2", AppHost.server.state().pointsOf(cashier).get(0).name);

        // The new cashier can log in with the password set above and reaches the employee home.
        assertEquals(EmployeeHomeActivity.class.getName(), employeeLogin("13612340001", "pass6789").getComponent().getClassName());
        // The session's sid is the server id of that staff member.
        assertEquals(cashier.id, BaseApplication.getInstance().getLoginData().sid);
    }

    /** The staff list of a merchant with a cashier at its first store. */
    private static Activity cashierList(String mobile, String cashierMobile) throws Exception {
        Activity home = mePageWithTwoPoints(mobile);
        // addEmployee returns the server record, so refund is set on it directly; the rights
        // screen later shows that box as checked.
        AppHost.server.addEmployee(mobile, cashierMobile, "123456", "李收银", ServerState.ROLE_CASHIER).refund = "1";
        home.findViewById(R.id.staff_me_ll).performClick();
        return next();
    }

    /** Opens the detail of the first staff member listed. */
    private static Activity firstDetail(Activity list) throws Exception {
        ((RecyclerView) list.findViewById(R.id.staff_rv)).getChildAt(0).findViewById(R.id.item_ll).performClick();
        return next();
    }

    /** Opens the detail's manage menu and picks an action of it. */
    private static void manage(Activity detail, int action) throws Exception {
        // The manage menu item opens a dialog, and action is the id of one of its entries; each
        // 300 ms pause lets the dialog show or react.
        shadowOf(detail).clickMenuItem(R.id.staff_detail_manager);
        AppHost.run(300);
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        AppHost.run(300);
    }

    @Test
    public void merchantSeesACashiersDetailAndChangesItsNameAndPoints() throws Exception {
        Activity list = cashierList("13600000002", "13612340002");
        // Store filter: the dialog lists "全部门店" first, so child 1 is the merchant's only store.
        list.findViewById(R.id.store_staff_ll).performClick();
        AppHost.run(300);
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("全部门店|店13600000002|", shown(stores));
        stores.getChildAt(1).findViewById(R.id.store_tv).performClick();
        runUntil(() -> shown(list).contains("|店13600000002||全部角色||李收银|收银员|未绑定|"));
        assertTrue(shown(list).contains("|店13600000002||全部角色||李收银|收银员|未绑定|"));
        Activity detail = firstDetail(list);
        ServerState.Staff cashier = AppHost.server.state().findStaff("13612340002");
        assertTrue(shown(detail).contains("李收银|未绑定|"));
        assertTrue(shown(detail).contains("13612340002"));

        detail.findViewById(R.id.bind_qr_code_rl).performClick();
        Activity qr = next();
        // The QR screen receives the staff member's server id in its "id" extra; three seconds let
        // the code image load.
        assertEquals(cashier.id, qr.getIntent().getStringExtra("id"));
        AppHost.run(3000);
        assertNotNull(((ImageView) qr.findViewById(R.id.bind_qrcode_iv)).getDrawable());

        detail.findViewById(R.id.staff_permission_rl).performClick();
        Activity rights = next();
        assertTrue(((CheckBox) rights.findViewById(R.id.power_refund_cb)).isChecked());

        // The rights and points screens open from the detail, and the detail stays the screen used
        // afterwards.
        detail.findViewById(R.id.staff_normal_point_rl).performClick();
        Activity points = next();
        assertTrue(shown(points).contains("收银台1|收银台2|"));

        manage(detail, R.id.modify_info_tv);
        Activity modify = next();
        ((EditText) modify.findViewById(R.id.staff_info_name_et)).setText("李大收银");
        modify.findViewById(R.id.staff_cashier_point_rl).performClick();
        Activity choose = next();
        RecyclerView pointRv = choose.findViewById(R.id.normal_cashier_point_rv);
        assertEquals("收银台1|收银台2|", shown(pointRv));
        // Child 0 is "收银台1", replacing the "收银台2" the cashier had.
        pointRv.getChildAt(0).performClick();
        choose.findViewById(R.id.determine_tv).performClick();
        returnTo(modify, choose);
        assertEquals("收银台1", ((TextView) modify.findViewById(R.id.staff_cashier_point_tv)).getText().toString());
        shadowOf(modify).clickMenuItem(R.id.modify_info);
        // The edit screen finishes only once the save has gone through.
        runUntil(modify::isFinishing);
        assertTrue(modify.isFinishing());
        // cashier was fetched before the edit and now shows the new name, so the server changes
        // its record in place.
        assertEquals("李大收银", cashier.name);
        assertEquals(1, AppHost.server.state().pointsOf(cashier).size());
        assertEquals("收银台1", AppHost.server.state().pointsOf(cashier).get(0).name);

        manage(detail, R.id.delete_staff_tv);
        // Deleting closes the detail, and the record is gone from the server.
        runUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertNull(AppHost.server.state().findStaff("13612340002"));
    }

    /** Logs in on the employee login; returns the screen it opens, or null. */
    private static Intent employeeLogin(String mobile, String password) throws Exception {
        // The login screen is opened fresh on each call; AppHost.next returns null when no screen
        // starts within five seconds, as with a wrong password.
        Activity login = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeLoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return AppHost.next(5000);
    }

    @Test
    public void aCashiersNewPasswordReplacesTheOldOne() throws Exception {
        Activity detail = firstDetail(cashierList("13600000003", "13612340003"));
        manage(detail, R.id.modify_password_tv);
        Activity password = next();
        EditText input = password.findViewById(R.id.input_password_et);
        shadowOf(password).clickMenuItem(R.id.modify_password_commit);
        // An empty field is refused at once.
        assertTrue(ShadowToast.showedToast("请输入新密码"));
        input.setText("abc");
        shadowOf(password).clickMenuItem(R.id.modify_password_commit);
        // "abc" has 3 characters, below the 6-20 range the toast names; this toast is waited for
        // rather than checked at once.
        runUntil(() -> ShadowToast.showedToast("登录密码为6-20位"));
        assertTrue(ShadowToast.showedToast("登录密码为6-20位"));
        input.setText("newpass1");
        shadowOf(password).clickMenuItem(R.id.modify_password_commit);
        runUntil(password::isFinishing);
        assertTrue(password.isFinishing());
        assertEquals("newpass1", AppHost.server.state().findStaff("13612340003").password);

        // After the change the old "123456" no longer works, and the login shows the
        // wrong-credentials toast.
        assertNull(employeeLogin("13612340003", "123456"));
        assertTrue(ShadowToast.showedToast("账号或密码错误"));
        assertEquals(EmployeeHomeActivity.class.getName(), employeeLogin("13612340003", "newpass1").getComponent().getClassName());
    }

    @Test
    public void managerAddsACashierToTheOwnStoreOnly() throws Exception {
        // Logged in with "manager" as the second argument, so the employee home is used below
        // instead of the merchant's.
        AppHost.startLoggedIn("13600000004", "manager");
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("13600000004");
        ServerState.Store own = AppHost.server.state().store(merchant.storeIds.get(0));
        ServerState.Store other = AppHost.server.state().addStore(merchant.uid, "别的店", "", ServerState.STORE_APPROVED);
        // A cashier at another store of the same merchant, which the manager must not see.
        AppHost.server.state().addStaff(merchant.uid, "13612340041", "123456", "别店收银", ServerState.ROLE_CASHIER, other.id);
        AppHost.server.addEmployee("13600000004", "13612340042", "123456", "本店收银", ServerState.ROLE_CASHIER);
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), EmployeeHomeActivity.class));
        AppHost.run(2000);
        ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(4).performClick();
        Activity list = next();
        // Only the manager's own store and its cashier are listed; "别店收银" is absent.
        assertEquals("员工管理|添加员工|店13600000004||收银员||本店收银|收银员|未绑定|", shown(list));

        shadowOf(list).clickMenuItem(R.id.add_staff);
        Activity add = next();
        // The role and store are fixed to cashier and the manager's store, with no choice offered.
        assertTrue(shown(add).contains("员工角色|收银员|所属门店|店13600000004|"));
        add.findViewById(R.id.cashier_point_normal_ll).performClick();
        Activity points = next();
        RecyclerView pointRv = points.findViewById(R.id.normal_cashier_point_rv);
        // The own store has only its first point.
        assertEquals("收银台1|", shown(pointRv));
        points.findViewById(R.id.determine_tv).performClick();
        // Confirming with nothing picked is refused.
        assertTrue(ShadowToast.showedToast("请选择收银点"));
        pointRv.getChildAt(0).performClick();
        points.findViewById(R.id.determine_tv).performClick();
        returnTo(add, points);
        // With the only point picked, the label reads "全部收银点" rather than the point's name.
        assertEquals("全部收银点", ((TextView) add.findViewById(R.id.cashier_point_normal_tv)).getText().toString());

        ((EditText) add.findViewById(R.id.add_staff_name_et)).setText("新收银");
        shadowOf(add).clickMenuItem(R.id.action_commit);
        assertTrue(ShadowToast.showedToast("请填写手机号"));
        ((EditText) add.findViewById(R.id.add_telephone_num_et)).setText("13612340041");
        ((EditText) add.findViewById(R.id.add_pasword_num_et)).setText("123456");
        shadowOf(add).clickMenuItem(R.id.action_commit);
        // The number already belongs to the cashier at the other store, so the server refuses it;
        // the staff count stays at 3.
        runUntil(() -> ShadowToast.showedToast("该手机号已是员工账号"));
        assertTrue(ShadowToast.showedToast("该手机号已是员工账号"));
        assertEquals(3, AppHost.server.state().staffOf(merchant.uid).size());

        ((EditText) add.findViewById(R.id.add_telephone_num_et)).setText("13612340043");
        shadowOf(add).clickMenuItem(R.id.action_commit);
        Intent back = AppHost.next(10000);
        // On success the app starts a screen whose managerAddKey extra is true.
        assertTrue(back.getBooleanExtra(StaffManagementActivity.managerAddKey, false));
        ServerState.Staff added = AppHost.server.state().findStaff("13612340043");
        // The server puts the new cashier at the manager's own store.
        assertEquals(own.id, added.storeId);
        assertEquals(ServerState.ROLE_CASHIER, added.role);
        assertEquals(1, AppHost.server.state().pointsOf(added).size());
    }

    @Test
    public void theRightsScreenShowsTheRightsOfTheRoleItIsGiven() throws Exception {
        AppHost.startLoggedIn("13600000005", null);
        // With cashier_type 2, the test expects only the store-manager rights section to be
        // visible and result code 2 on confirming.
        Intent intent = new Intent(BaseApplication.getInstance(), AuthorityManagementActivity.class).putExtra("cashier_type", 2);
        Activity rights = AppHost.open(intent);
        assertEquals(View.VISIBLE, rights.findViewById(R.id.store_manager_permission_ll).getVisibility());
        assertEquals(View.GONE, rights.findViewById(R.id.cashier_permission_ll).getVisibility());
        assertEquals(View.GONE, rights.findViewById(R.id.finance_permission_ll).getVisibility());
        rights.findViewById(R.id.determine_permission_tv).performClick();
        assertTrue(rights.isFinishing());
        assertEquals(2, shadowOf(rights).getResultCode());
    }
}
