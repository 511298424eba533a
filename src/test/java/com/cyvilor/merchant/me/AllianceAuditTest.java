/*
 * Drives the alliance screens against the server state in AppHost.server: one test seeds two
 * alliance cards for a merchant's two stores, then walks Me, settings and the alliance entry to
 * the pending list. It checks which rows open a card detail, opens the rules page and checks the
 * submitted-cards list. The other test checks that the add-store form rejects a blank name without
 * changing the merchant's store count. Both tests log in first and change server objects before
 * opening any screen. AppHost.run advances time so that started work settles, and AppHost.next
 * yields the next started intent, or null where the test expects none.
 */
package com.cyvilor.merchant.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.salecard.JoinStoreCardDetilActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;
import stubserver.StoreEndpoints;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AllianceAuditTest {

    /** An alliance card that a store of the merchant applied for, in the state status (0 auditing, 2 failed). */
    private static void allianceCard(ServerState.Store store, String id, int status, String remark) {
        // Copies the store's id, merchant uid and name onto the card, so the card belongs to that
        // store, and stores it in allianceCards under id.
        StoreEndpoints.AllianceCard card = new StoreEndpoints.AllianceCard();
        card.id = id;
        card.storeId = store.id;
        card.merchantUid = store.merchantUid;
        card.shopName = store.name;
        card.status = status;
        card.remark = remark;
        AppHost.server.stores().allianceCards.put(id, card);
    }

    /** The page that a web screen loads is served by the stand-in; returns its text. */
    static String page(String url) throws Exception {
        // Only URLs under the server's base URL pass, so a page loaded from anywhere else fails
        // the test with the URL as the message before any connection is made.
        assertTrue(url, url.startsWith(AppHost.server.baseUrl() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at exactly 1080x4000 before the lookup. A position that gets no holder makes
     * findViewHolderForAdapterPosition return null, and .itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pendingApprovalListsTheCardsOpensARefusedOneAndTheRules() throws Exception {
        AppHost.startLoggedIn("14700000051", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("14700000051");
        merchant.mengStatus = "2";
        ServerState.Store first = AppHost.server.state().store(merchant.storeIds.get(0));
        ServerState.Store second = AppHost.server.state().addStore(merchant.uid, "第二分店", "", ServerState.STORE_APPROVED);
        // Card 9147001 is still auditing (status 0) on the first store, and 9147002 was refused
        // (status 2) with a remark on the second store; the list checks below expect both.
        allianceCard(first, "9147001", 0, "");
        allianceCard(second, "9147002", 2, "门头照不清晰");

        // Me, settings, the alliance entry.
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        // Lets the home screen finish its start-up before its tabs are clicked.
        AppHost.run(1000);
        home.findViewById(R.id.me_rb).performClick();
        home.findViewById(R.id.set_me_tv).performClick();
        // The settings click starts an activity; next captures that intent within 2000 ms and open
        // creates the screen from it.
        Activity settings = AppHost.open(AppHost.next(2000));
        settings.findViewById(R.id.join_me_ll).performClick();
        Intent pendingIntent = AppHost.next(1000);
        assertEquals(PendingApprovalActivity.class.getName(), pendingIntent.getComponent().getClassName());

        Activity pending = AppHost.open(pendingIntent);
        AppHost.run(2000);
        RecyclerView list = (RecyclerView) pending.findViewById(R.id.recyclerView);
        // Lays out the list so that its rows exist before AppHost.texts reads them.
        row(list, 0);
        String shown = AppHost.texts(list);
        assertTrue(shown, shown.contains("9147001") && shown.contains("待审核") && shown.contains("第二分店") && shown.contains("审核未通过"));

        // Row 1 is the refused card; its click starts the detail screen with the store id and the
        // card id as extras.
        row(list, 1).performClick();
        Intent detail = AppHost.next(1000);
        assertEquals(JoinStoreCardDetilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(second.id), detail.getStringExtra("rebuid_card_suid"));
        assertEquals("9147002", detail.getStringExtra("resuid_card_shop_id"));
        // Row 0 is still auditing, so clicking it starts nothing within 500 ms.
        row(list, 0).performClick();
        assertEquals(null, AppHost.next(500));

        pending.findViewById(R.id.tv_help).performClick();
        Activity rules = AppHost.open(AppHost.next(1000));
        assertEquals(WebViewActivity.class, rules.getClass());
        // Reads the URL the rules WebView last loaded through its Robolectric shadow, then fetches
        // the body with page().
        String url = shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(AppHost.server.baseUrl() + "/user/menghelp", url);
        assertTrue(page(url).contains("加盟规则"));

        // After an alliance form is sent, the submitted cards are listed; done closes the list.
        Activity submitted = AppHost.open(new Intent(BaseApplication.getInstance(), SubmitAuditActivity.class).putExtra("is_show_head", true));
        // The screen is opened directly with is_show_head true; after the 2000 ms load, its list
        // must show the second store's refused card.
        AppHost.run(2000);
        RecyclerView cards = (RecyclerView) submitted.findViewById(R.id.recyclerView);
        row(cards, 0);
        shown = AppHost.texts(cards);
        assertTrue(shown, shown.contains("第二分店") && shown.contains("审核未通过"));
        submitted.findViewById(R.id.tv_complete).performClick();
        // The done control finishes the screen.
        assertTrue(submitted.isFinishing());
    }

    @Test
    public void aRegisteredStoreWithoutANameIsRefusedBeforeAnythingIsSent() throws Exception {
        AppHost.startLoggedIn("14700000052", null);
        // The count is taken before the form opens, so the last assertion proves that no store was
        // added.
        int stores = AppHost.server.state().findMerchant("14700000052").storeIds.size();
        Activity store = AppHost.open(new Intent(BaseApplication.getInstance(), RegisterAddStoreActivity.class).putExtra("code_code", "7147"));
        AppHost.run(1000);
        // Commits with the store name empty; the toast asks for the name, no screen starts and the
        // store count is unchanged.
        store.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写门店名称", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppHost.next(1000));
        assertEquals(stores, AppHost.server.state().findMerchant("14700000052").storeIds.size());
    }
}
