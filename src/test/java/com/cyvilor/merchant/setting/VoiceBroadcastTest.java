/*
 * Checks that the voice broadcast settings decide which payments the app announces. For a merchant
 * these are the global switch and the choice of stores; for a staff member, the choice of cashier
 * points. Each test first opens the matching home so its socket authenticates, then reaches the
 * voice settings and the store or point list through the settings screen, changes a switch and
 * pushes payments through the stub server. A payment counts as announced only when its order
 * reaches play status 3 and the app has saved its id.
 */
package com.cyvilor.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VoiceBroadcastTest {

    /** Opens a home screen and waits until its socket has passed auth. */
    private static void openHome(Class<? extends Activity> home) throws Exception {
        // Counted before opening, so a rise of exactly one shows that this home's socket
        // authenticated; polls up to 100 runs.
        int connected = AppHost.server.socket().authenticatedCount();
        AppHost.open(new Intent(BaseApplication.getInstance(), home));
        for (int i = 0; i < 100 && AppHost.server.socket().authenticatedCount() == connected; i++) AppHost.run(100);
        assertEquals(connected + 1, AppHost.server.socket().authenticatedCount());
    }

    /** Opens the voice settings from the settings as the merchant's or a staff member's home does. */
    private static Activity voiceSettings(boolean employee) throws Exception {
        // The is_employee_setting extra picks the staff settings, whose voice row lists cashier
        // points rather than stores.
        Activity setting = AppHost.open(new Intent(BaseApplication.getInstance(), SettingActivity.class)
                .putExtra("is_employee_setting", employee));
        setting.findViewById(R.id.voice_setting).performClick();
        Activity voiceSet = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        return voiceSet;
    }

    /** Clicks a row's switch of the store or point list and lets the answer arrive. */
    private static Switch toggleRow(Activity list, int row) throws Exception {
        RecyclerView rows = list.findViewById(R.id.voice_broadcast_rc);
        // The whole row is clicked, not its switch; the switch is read again after the run, so it
        // shows the state the answer set.
        rows.getChildAt(row).performClick();
        AppHost.run(2000);
        return rows.getChildAt(row).findViewById(R.id.voic_store_switch);
    }

    /** Pushes a payment at a point and tells whether the app announced it (played it and reported so). */
    private static boolean announced(String pointId) throws Exception {
        // The poll stops once the status leaves 0 or after 30 runs; an order still at 0, or at any
        // status other than 3, is reported as not announced.
        ServerState.Order order = AppHost.server.pushPayment(pointId, 8.8, 1);
        for (int i = 0; i < 30 && order.playStatus == 0; i++) AppHost.run(100);
        return order.playStatus == 3 && CommonUtils.getSavedOrderList().contains(order.id);
    }

    @Test
    public void merchantSwitchesBroadcastAndAStoreOffAndItsPaymentsAreNotAnnounced() throws Exception {
        AppHost.startLoggedIn("15000000051", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("15000000051");
        ServerState state = AppHost.server.state();
        // The first point of the merchant's first store; a second approved store with one point is
        // added, so there are two stores to choose from.
        String firstPoint = state.pointsOf(state.store(merchant.storeIds.get(0))).get(0).id;
        ServerState.Store second = state.addStore(merchant.uid, "二号店", "", ServerState.STORE_APPROVED);
        String secondPoint = state.addCashierPoint(second.id, "收银台1").id;
        openHome(HomeActivity.class);

        Activity voiceSet = voiceSettings(false);
        Switch broadcast = voiceSet.findViewById(R.id.broadcast_switch);
        assertTrue(broadcast.isChecked());
        // Both stores count as chosen at the start.
        assertEquals("已选择2家", ((TextView) voiceSet.findViewById(R.id.has_choos_store_detail)).getText().toString());

        // The merchant's broadcast switch.
        voiceSet.findViewById(R.id.switch_rl).performClick();
        AppHost.run(2000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(broadcast.isChecked());
        // The merchant's sendType on the stub server follows the switch: 0 when off, 1 when on.
        assertEquals(0, merchant.sendType);
        // With broadcast off, a payment at the first store is not announced, although that store
        // is still chosen.
        assertFalse(announced(firstPoint));
        voiceSet.findViewById(R.id.switch_rl).performClick();
        AppHost.run(2000);
        assertTrue(broadcast.isChecked());
        assertEquals(1, merchant.sendType);

        // The second store switched off.
        voiceSet.findViewById(R.id.choose_store_ll).performClick();
        Activity stores = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        // Row 1 is the added store, so the switch toggled next belongs to it.
        assertEquals("二号店", ((TextView) ((RecyclerView) stores.findViewById(R.id.voice_broadcast_rc)).getChildAt(1)
                .findViewById(R.id.voic_store_name)).getText().toString());
        assertFalse(toggleRow(stores, 1).isChecked());
        // The choice is stored on the server per merchant uid; payments at that store go silent
        // while the first store still announces.
        assertTrue(state.silentStores.get(merchant.uid).contains(second.id));
        assertFalse(announced(secondPoint));
        assertTrue(announced(firstPoint));

        stores.finish();
        voiceSet = voiceSettings(false);
        // Reopened, the settings count one chosen store.
        assertEquals("已选择1家", ((TextView) voiceSet.findViewById(R.id.has_choos_store_detail)).getText().toString());

        // Opened again with the second store off, the first one is switched off too: none is left.
        voiceSet.findViewById(R.id.choose_store_ll).performClick();
        stores = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        assertFalse(toggleRow(stores, 0).isChecked());
        // Switching off the last chosen store leaves the saved count at zero.
        assertEquals(0, PrefsManager.getInstance().getIntOrDefault("key_voic_check_size"));
    }

    @Test
    public void aStaffMemberSwitchesACashierPointOffAndItsPaymentsAreNotAnnouncedToIt() throws Exception {
        // The "cashier" role logs in as the store's staff member, who is looked up below.
        AppHost.startLoggedIn("15000000052", "cashier");
        ServerState state = AppHost.server.state();
        ServerState.Staff cashier = state.findStaff("cashier@15000000052");
        ServerState.Store store = state.store(cashier.storeId);
        String firstPoint = store.pointIds.get(0);
        String secondPoint = state.addCashierPoint(store.id, "收银台2").id;
        openHome(EmployeeHomeActivity.class);

        Activity voiceSet = voiceSettings(true);
        // Here the count is of cashier points: the store's first point and the one just added.
        assertEquals("已选择2家", ((TextView) voiceSet.findViewById(R.id.has_choos_store_detail)).getText().toString());
        voiceSet.findViewById(R.id.choose_store_ll).performClick();
        Activity points = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        assertEquals("收银台2", ((TextView) ((RecyclerView) points.findViewById(R.id.voice_broadcast_rc)).getChildAt(1)
                .findViewById(R.id.voic_store_name)).getText().toString());
        assertFalse(toggleRow(points, 1).isChecked());
        // The choice is stored per staff id in the server's silentPoints.
        assertTrue(state.silentPoints.get(cashier.id).contains(secondPoint));
        assertFalse(announced(secondPoint));
        assertTrue(announced(firstPoint));
    }
}
