/*
 * Drives the merchant's store screens under Robolectric against the server state in
 * AppHost.server. One test adds a store from the me page, and the other lists stores and saves an
 * edited store detail. The static helpers are shared with StorePhotosTest: openFromMe reaches a
 * screen, lists and row find and lay out list rows, and pickInDialog walks a cascading picker one
 * level at a time, waiting before each click. Every check reads either views on screen or the
 * server's records after a submit.
 */
package com.cyvilor.merchant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.me.video.VideoAuditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StoreActivityTest {

    /** Opens the merchant home as the splash does, turns to its "me" page and clicks the entry. */
    public static Activity openFromMe(int entryId) throws Exception {
        // The home is started directly with an Intent, as the splash would start it. The wait lets
        // it settle before the me tab is clicked, because the entry view lives on that page.
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        AppHost.run(500);
        home.findViewById(R.id.me_rb).performClick();
        home.findViewById(entryId).performClick();
        // AppHost.next(2000) returns the intent the entry click started, and AppHost.open starts
        // that activity, which is what callers get back.
        return AppHost.open(AppHost.next(2000));
    }

    /** The row at position of the list shown in the page of a pager (laid out as on a screen). */
    public static View row(View root, int page, int position) {
        // page indexes the RecyclerViews in the order lists finds them, depth first. Page 0 is
        // therefore the first list in the view tree, not necessarily the pager's current item.
        RecyclerView list = lists(root).get(page);
        // The list is measured and laid out at a fixed 1080 by 4000 pixels so it binds holders for
        // every row that fits. Without this, findViewHolderForAdapterPosition has no holder to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position that does not fit in 4000 pixels still has no holder, so this line then
        // throws NullPointerException instead of returning null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static java.util.List<RecyclerView> lists(View view) {
        java.util.List<RecyclerView> all = new java.util.ArrayList<>();
        // A RecyclerView is collected and not searched further, so a list nested inside another
        // list's rows is never returned. Other groups are walked child by child, in order.
        if (view instanceof RecyclerView) all.add((RecyclerView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** Clicks the text shown in the latest dialog (a picker's row), after laying out its lists. */
    public static void pickInDialog(String... texts) throws Exception {
        // Each text is one level of a cascading picker, such as province, city and district. A
        // level's rows appear only after the previous click, which is why every round starts with
        // a wait.
        for (String text : texts) {
            AppHost.run(1500);
            // The newest dialog is always taken, so a picker that opens a new dialog for each
            // level is still followed.
            View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Lists are laid out at 1080 by 2000 so that their rows exist as child views. find
            // only walks child views, and unbound rows would make the lookup miss.
            for (RecyclerView list : lists(root)) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 2000);
            }
            TextView found = find(root, text);
            // On a miss, the failure message lists every text the dialog shows, so it is clear
            // which level was open.
            assertTrue(text + " in " + AppHost.texts(root), found != null);
            found.performClick();
        }
        // Lets the last click take effect before the caller reads the form.
        AppHost.run(1500);
    }

    static TextView find(View view, String text) {
        // contentEquals compares the characters of whatever CharSequence the view holds, so styled
        // text still matches. The match must be exact, not a substring, and the first match found
        // depth first is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aStoreIsAddedFromTheMenuAndGoesToAuthentication() throws Exception {
        // The merchant is read back from the server so its storeIds can be checked after each
        // submit.
        AppHost.startLoggedIn("13500000002", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("13500000002");
        Activity stores = openFromMe(R.id.store_me_ll);
        // The action_add menu item opens the add form, which here is AddStoreActivity2, not the
        // AddStoreActivity that the photo test starts directly.
        shadowOf(stores).clickMenuItem(R.id.action_add);
        Activity add = AppHost.open(AppHost.next(1000));
        assertEquals(AddStoreActivity2.class, add.getClass());

        ((EditText) add.findViewById(R.id.store_name_Edit)).setText("新开分店");
        // Only the name is filled, so the form stops at the address check with a toast and nothing
        // is sent.
        add.findViewById(R.id.commit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请选择门店地址"));

        add.findViewById(R.id.store_address_ll).performClick();
        // The three names picked end up in the saved address joined by spaces, with the detail
        // address appended directly, as the final assertions show.
        pickInDialog("广东省", "深圳市", "南山区");
        ((EditText) add.findViewById(R.id.detail_address_edit)).setText("科技园1号");
        add.findViewById(R.id.category_type_ll).performClick();
        pickInDialog("餐饮", "中餐");
        ((TextView) add.findViewById(R.id.store_mobile_edit)).setText("0755");
        // Everything is valid except the phone. The form rejects 0755 on its own, and storeIds
        // still has a single entry, which proves no store was created.
        add.findViewById(R.id.commit_btn).performClick();
        AppHost.run(2000);
        assertTrue(ShadowToast.showedToast("请填写正确的门店电话"));
        assertEquals(1, merchant.storeIds.size());

        ((TextView) add.findViewById(R.id.store_mobile_edit)).setText("0755-26000000");
        add.findViewById(R.id.commit_btn).performClick();
        // With a valid phone the submit succeeds, and the app moves on to AuthTableCardActivity.
        Intent auth = AppHost.next(3000);
        assertEquals(AuthTableCardActivity.class.getName(), auth.getComponent().getClassName());
        // The new store is at index 1 of storeIds, after the merchant's existing store.
        ServerState.Store added = AppHost.server.state().store(merchant.storeIds.get(1));
        assertEquals("新开分店", added.name);
        assertEquals("广东省 深圳市 南山区科技园1号", added.address);
        assertEquals(ServerState.STORE_UNVERIFIED, added.status);
        // wxId is read from the info the server stored for the new store from the submitted form.
        assertEquals("10101", AppHost.server.stores().info(added).wxId);
    }

    @Test
    public void storesAreListedAndAStoreDetailIsEditedAndSaved() throws Exception {
        AppHost.startLoggedIn("13500000014", null);
        ServerState state = AppHost.server.state();
        ServerState.Merchant merchant = state.findMerchant("13500000014");
        // approved is the merchant's first store. Two more stores are added straight into the
        // state before the screen opens, one unverified and one being audited, so the list holds
        // one store of each status.
        ServerState.Store approved = state.store(merchant.storeIds.get(0));
        state.addStore(merchant.uid, "第二分店", "深圳市南山区", ServerState.STORE_UNVERIFIED);
        state.addStore(merchant.uid, "第三分店", "深圳市福田区", ServerState.STORE_AUDITING);

        Activity stores = openFromMe(R.id.store_me_ll);
        AppHost.run(2000);
        String shown = AppHost.texts(stores.getWindow().getDecorView());
        // The list must show the first store's name, the added unverified store and its unverified
        // label.
        assertTrue(shown, shown.contains("店13500000014") && shown.contains("第二分店") && shown.contains("未认证"));

        // Rows 1 to 3 follow the order in which the stores were created, and each store's status
        // decides the next screen. The unverified second store leads to authentication.
        row(stores.getWindow().getDecorView(), 0, 2).performClick();
        assertEquals(AuthTableCardActivity.class.getName(), AppHost.next(1000).getComponent().getClassName());
        // The store being audited opens VideoAuditActivity with a video_status extra of 0.
        row(stores.getWindow().getDecorView(), 0, 3).performClick();
        Intent video = AppHost.next(2000);
        assertEquals(VideoAuditActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(0, video.getIntExtra("video_status", -1));
        // The approved store opens StoreDetailActivity, with its id as a string extra and
        // meng_status 7.
        row(stores.getWindow().getDecorView(), 0, 1).performClick();
        Intent detailIntent = AppHost.next(1000);
        assertEquals(StoreDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(String.valueOf(approved.id), detailIntent.getStringExtra("store_id"));
        assertEquals("7", detailIntent.getStringExtra("meng_status"));

        // The detail screen is started from the same intent checked above, so it loads the
        // approved store.
        Activity detail = AppHost.open(detailIntent);
        AppHost.run(2000);
        String details = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(details, details.contains(String.valueOf(approved.id)) && details.contains("审核成功"));

        // The toast is checked without running the loop, so the unchanged-form check happens
        // during the click itself.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
        assertTrue(ShadowToast.showedToast("信息未更改, 无需提交"));

        ((EditText) detail.findViewById(R.id.phone_edit)).setText("12");
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
        AppHost.run(2000);
        assertTrue(ShadowToast.showedToast("请填写正确的联系电话"));

        ((EditText) detail.findViewById(R.id.phone_edit)).setText("0755-8888666");
        // The valid phone is saved. The screen finishes and the server's servicePhone for the
        // store holds the new number.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_commit));
        AppHost.run(2000);
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertTrue(detail.isFinishing());
        assertEquals("0755-8888666", AppHost.server.stores().info(approved).servicePhone);
    }
}
