/*
 * Tests adding a cashier point. The list shows the store's existing point, and the add screen
 * first insists on a store and then on a 2 to 15 character name. A new name is saved as the
 * store's second point, the same name again is refused by the server, and the new point then
 * appears both in the list and in the input-money screen's point picker. The helper shown finds a
 * view by exact text so that items inside dialogs can be clicked. The helper await lets the app
 * run until an answer has arrived, and ReceiveMoneyTest reuses both helpers.
 */
package com.cyvilor.merchant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CashierPointActivityTest {

    /** The view under root that shows exactly text. */
    static View shown(View root, String text) {
        // The match is on the whole text, not a part of it. The search is depth first in child
        // order and returns the first hit, or null when nothing under root shows that text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the app run until done holds (an answer has arrived), for up to 30 s of app time. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each 250 ms step. One that turns true after 600 ms stops
        // the loop at 750 ms. After 30000 ms the method returns without failing, so callers assert
        // the condition again themselves.
        for (int t = 0; t < 30000 && !done.getAsBoolean(); t += 250) AppHost.run(250);
    }

    @Test
    public void aNewCashierPointShowsInTheListAndInTheInputMoneyChoice() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("13300000401", null);
        ServerState.Store store = AppHost.server.state().storesOf(session).get(0);
        Activity list = AppHost.open(new Intent(BaseApplication.getInstance(), CashierPointActivity.class));
        // This waits until the list has loaded before checking its text.
        await(() -> AppHost.texts(list.getWindow().getDecorView()).contains("收银台1"));
        // The store name is shown directly above its point's name.
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains(store.name + "\n收银台1"));

        shadowOf(list).clickMenuItem(R.id.action_add);
        Activity add = AppHost.open(AppHost.next(1000));
        shadowOf(add).clickMenuItem(R.id.action_commit);
        // Committing before a store is chosen is refused on the screen itself.
        assertEquals("请选择收银点所在门店", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.store_ll).performClick();
        AppHost.run(500);
        // The store is picked by clicking its name in the dialog that the store row opened.
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), store.name).performClick();
        AppHost.run(500);
        // The tip counts the store's existing points plus one: with one point already there, the
        // new one is the 2nd.
        assertEquals("将为“" + store.name + "”添加第2个收银点", ((TextView) add.findViewById(R.id.cashier_tips_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.cashier_point_edit)).setText("前");
        shadowOf(add).clickMenuItem(R.id.action_commit);
        // A one-character name is below the 2 to 15 range, so nothing is sent and the store still
        // has one point.
        assertEquals("请设置2~15位收银点名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.pointIds.size());

        ((EditText) add.findViewById(R.id.cashier_point_edit)).setText("前台收银");
        shadowOf(add).clickMenuItem(R.id.action_commit);
        // A successful commit closes the add screen.
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The new point is appended as the store's second point id.
        assertEquals("前台收银", AppHost.server.state().point(store.pointIds.get(1)).name);

        Activity again = AppHost.open(new Intent(BaseApplication.getInstance(), AddCashierPointActivity.class));
        again.findViewById(R.id.store_ll).performClick();
        AppHost.run(500);
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), store.name).performClick();
        ((EditText) again.findViewById(R.id.cashier_point_edit)).setText("前台收银");
        shadowOf(again).clickMenuItem(R.id.action_commit);
        // The duplicate name is refused by the server, so the test waits for that toast; the
        // screen stays open.
        await(() -> ShadowToast.showedToast("该门店已有同名收银点"));
        assertEquals("该门店已有同名收银点", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        Activity updated = AppHost.open(new Intent(BaseApplication.getInstance(), CashierPointActivity.class));
        await(() -> AppHost.texts(updated.getWindow().getDecorView()).contains("前台收银"));
        // (?s) lets .* cross line breaks. The pattern requires the first point to come before the
        // new one in the list.
        assertTrue(AppHost.texts(updated.getWindow().getDecorView()).matches("(?s).*" + store.name + "\n收银台1\n.*\n前台收银\n.*"));

        // Extra 2 for receive_money_type opens the input screen with a point picker behind its
        // title.
        Intent receive = new Intent(BaseApplication.getInstance(), InputMoneyActivity.class).putExtra("receive_money_type", 2);
        Activity input = AppHost.open(receive);
        input.findViewById(R.id.title_ll).performClick();
        AppHost.run(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker needs the store to be chosen first, and only then shows that store's points.
        shown(picker.findViewById(R.id.recyclerView), store.name).performClick();
        AppHost.run(500);
        shown(picker.findViewById(R.id.recyclerView), "前台收银").performClick();
        // Confirming the picker puts the chosen point's name on the input screen.
        picker.findViewById(R.id.confirm_tv).performClick();
        AppHost.run(500);
        assertEquals("前台收银", ((TextView) input.findViewById(R.id.receipt_point_tv)).getText().toString());
    }
}
