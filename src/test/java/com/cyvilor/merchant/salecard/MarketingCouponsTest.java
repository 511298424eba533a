/*
 * Checks the marketing coupon flows against the stub server, with each step asserted both on the
 * server's coupon record and on the tab where the coupon now shows. Helpers set up a merchant
 * whose first store is approved for the alliance, open the marketing screen on a tab, and find a
 * laid-out list row by its text. They also open a coupon's detail and fill the time pickers and
 * the limit screen. The tests create a coupon through the form, resend or reject coupons from the
 * detail screen, and confirm, recommend and end a reviewed coupon. As used here, tab 1 holds
 * pending coupons (status 0), tab 2 reviewed ones (status 4), tab 3 refused ones (status 2), tab 0
 * published ones (status 1), and tab 4 ended ones.
 */
package com.cyvilor.merchant.salecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.MarketingPreferenceActivity;
import com.cyvilor.merchant.menu.StoreActivityTest;
import com.cyvilor.merchant.view.picker.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;
import stubserver.StoreEndpoints;

/** Marketing coupons move between the tabs of the marketing screen as their state changes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MarketingCouponsTest {

    /**
     * Picture bytes handed to the alliance application. They are only passed through and never
     * inspected in this file.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    /** A merchant whose first store is in the alliance (so marketing is open to it); returns the store. */
    static ServerState.Store allianceStore(String mobile) {
        // The server creates the merchant with its stores, and the first store id is looked up in
        // the shared state.
        ServerState.Merchant merchant = AppHost.server.addMerchant(mobile, "123456", "店" + mobile);
        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        // The application comes first and the audit with result 1 second. Each test relies on this
        // having happened before the merchant logs in.
        AppHost.server.applyForAlliance(store.id, "广东省深圳市-科技园3号", "20101", "S9004", PICTURE);
        AppHost.server.auditAllianceCard(store.id, 1, "");
        return store;
    }

    /** Opens the marketing screen from the "me" page and turns to tab. */
    static Activity openTab(int tab) throws Exception {
        Activity marketing = StoreActivityTest.openFromMe(R.id.creat_sale_card_me_ll);
        assertEquals(MarketingPreferenceActivity.class, marketing.getClass());
        ((TabLayout) marketing.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The 2000 ms run gives the list time to fill after the tab change, before any row is
        // looked up.
        AppHost.run(2000);
        return marketing;
    }

    /** The list row (laid out) that shows text, or null. */
    static View rowShowing(Activity screen, String text) {
        for (RecyclerView list : StoreActivityTest.lists(screen.getWindow().getDecorView())) {
            // Rows exist as child views only after measure and layout. A row lying beyond the
            // exact 1080 by 4000 area is not found, and null is returned.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // The first match wins across all lists in the window, so coupon names must differ
                // within one screen.
                if (AppHost.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Clicks the row showing coupon and checks that the queued intent targets CarDetailActivity
     * with the expected coupon_status extra (a missing extra reads -1 and fails). It then opens
     * the detail and runs the clock for its load. If rowShowing returns null, the click throws
     * NullPointerException.
     */
    static Activity openDetail(Activity marketing, String coupon, int status) throws Exception {
        rowShowing(marketing, coupon).performClick();
        Intent intent = AppHost.next(1000);
        assertEquals(CarDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(status, intent.getIntExtra("coupon_status", -1));
        Activity detail = AppHost.open(intent);
        AppHost.run(2000);
        return detail;
    }

    /**
     * Sets the coupon's start (now) and end on the time pickers: for the end, the picker's first
     * time is moved on to a year later less a day (or a month), before the picker's last time.
     */
    static void pickTimes(Activity form) throws Exception {
        form.findViewById(R.id.creat_sale_start_time).performClick();
        AppHost.run(500);
        // The start picker is confirmed as soon as it opens, so the start stays at the picker's
        // own first time.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        AppHost.run(500);
        form.findViewById(R.id.create_sale_card_last_time).performClick();
        AppHost.run(500);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = picker.findViewById(R.id.year);
        WheelView day = picker.findViewById(R.id.day);
        year.setCurrentItem(year.getCurrentItem() + 1);
        // This branch keeps the day wheel from being set to -1 when the picker sits on its first
        // day.
        if (day.getCurrentItem() > 0) {
            day.setCurrentItem(day.getCurrentItem() - 1);
        } else {
            WheelView month = picker.findViewById(R.id.month);
            month.setCurrentItem(month.getCurrentItem() - 1);
        }
        picker.findViewById(R.id.confirm_tv).performClick();
        AppHost.run(500);
    }

    /** Sets the limit on LimitGetActivity (per person, two) and hands its result back to form. */
    static void setLimit(Activity form) throws Exception {
        form.findViewById(R.id.get_setting).performClick();
        Intent request = AppHost.next(1000);
        Activity limit = AppHost.open(request);
        // The limit type is confirmed on its default choice and the number wheel set to item 1.
        // The create test later reads these back on the server as recipientsType "1" and
        // recipientsNumber "2".
        limit.findViewById(R.id.limet_type_ll).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        limit.findViewById(R.id.limet_type_number).performClick();
        AppHost.run(500);
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) choice.findViewById(R.id.choice_wheel)).setCurrentItem(1);
        choice.findViewById(R.id.confirm_tv).performClick();
        // Commit finishes the limit screen with a result. That result is passed to form by hand
        // through receiveResult, using the same request intent.
        shadowOf(limit).clickMenuItem(R.id.action_commit);
        assertTrue(limit.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(limit).getResultCode(), shadowOf(limit).getResultIntent());
    }

    /** Lays the screen out as on a tall display, so every row of its lists has a view. */
    static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exact 1080 by 8000 specs. The tests call this again after the form changes and before
        // each save click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    @Test
    public void aCouponIsCreatedWithItsLimitAndOfferSettings() throws Exception {
        // A coupon with this name already exists, so the first full save below hits the
        // duplicate-name check.
        ServerState.Store store = allianceStore("13500000013");
        AppHost.server.addCoupon(store.id, "开业特惠");
        AppHost.startLoggedIn("13500000013", null);

        Activity marketing = openTab(0);
        marketing.findViewById(R.id.tv_add).performClick();
        Activity form = AppHost.open(AppHost.next(1000));
        assertEquals(CreatSaleCardActivity.class, form.getClass());
        AppHost.run(2000);
        layOut(form);
        // Saving the empty form fails first on the store check, before any other field is looked
        // at.
        form.findViewById(R.id.creat_sale_save_btn).performClick();
        assertTrue(ShadowToast.showedToast("请选择门店"));
        AppHost.run(100);

        form.findViewById(R.id.choose_store).performClick();
        StoreActivityTest.pickInDialog(store.name);
        form.findViewById(R.id.creat_sale_card_type).performClick();
        AppHost.run(500);
        // The coupon type is left on the dialog's default choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ((EditText) form.findViewById(R.id.car_name)).setText("开业特惠");
        ((EditText) form.findViewById(R.id.et_totle_nuber)).setText("100");
        pickTimes(form);
        setLimit(form);

        form.findViewById(R.id.sale_setting).performClick();
        Intent request = AppHost.next(1000);
        Activity offer = AppHost.open(request);
        ((EditText) offer.findViewById(R.id.sale_setting_et)).setText("100");
        ((EditText) offer.findViewById(R.id.sale_free)).setText("150");
        // A threshold of 100 with 150 off is refused because the amount off must be below the
        // threshold. The value 20 then passes, and the server records requirement "100" and
        // dedValue "20".
        shadowOf(offer).clickMenuItem(R.id.action_commit);
        assertTrue(ShadowToast.showedToast("满减条件需小于使用条件"));
        ((EditText) offer.findViewById(R.id.sale_free)).setText("20");
        shadowOf(offer).clickMenuItem(R.id.action_commit);
        assertTrue(offer.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());

        layOut(form);
        // The name clash shows a toast, and the server count for this merchant stays at 1.
        form.findViewById(R.id.creat_sale_save_btn).performClick();
        AppHost.run(2000);
        assertTrue(ShadowToast.showedToast("卡券名称已存在"));
        assertEquals(1, couponsOf(store));

        ((EditText) form.findViewById(R.id.car_name)).setText("新店满减");
        // Renaming alone is enough, because every other field set above is kept and the next save
        // succeeds.
        AppHost.run(100);
        layOut(form);
        form.findViewById(R.id.creat_sale_save_btn).performClick();
        AppHost.run(2000);
        assertTrue(form.isFinishing());
        StoreEndpoints.Coupon created = null;
        // Coupons are matched by name across the whole stub server. If nothing matches, created
        // stays null and the next assert throws NullPointerException.
        for (StoreEndpoints.Coupon coupon : AppHost.server.stores().coupons.values()) {
            if (coupon.name.equals("新店满减")) created = coupon;
        }
        assertEquals(store.id, created.storeId);
        assertEquals(StoreEndpoints.COUPON_PENDING, created.status);
        assertEquals(100, created.number);
        assertEquals("100", created.requirement);
        assertEquals("20", created.dedValue);
        assertEquals("1", created.dedType);
        assertEquals("1", created.recipientsType);
        assertEquals("2", created.recipientsNumber);
        // The first mark is built from the store's name.
        assertEquals("本券仅限" + store.name + "使用", created.marks.get(0));
        // dealTime after activeTime follows from pickTimes setting the end close to a year after
        // the start.
        assertTrue(created.dealTime > created.activeTime);
        // The new coupon shows on tab 1 as pending with status 0. It displays its 100 and 20
        // offer, and its name field can no longer be edited.
        Activity pending = openDetail(openTab(1), "新店满减", 0);
        assertTrue(AppHost.texts(pending.getWindow().getDecorView()).contains("满100减20"));
        assertTrue(!pending.findViewById(R.id.car_name).isEnabled());
    }

    /** How many coupons the store's merchant has on the server. */
    private static int couponsOf(ServerState.Store store) {
        // Counts by merchantUid rather than store id, so coupons of any store of the same merchant
        // are included.
        int count = 0;
        for (StoreEndpoints.Coupon coupon : AppHost.server.stores().coupons.values()) {
            if (coupon.merchantUid.equals(store.merchantUid)) count++;
        }
        return count;
    }

    @Test
    public void aRefusedCouponIsSentAgainAndAReviewedOneIsRejectedWithAReason() throws Exception {
        // Two coupons are seeded, one refused with a reason and one passed by review. The later
        // asserts read these same objects, so the server must update them in place.
        ServerState.Store store = allianceStore("13500000012");
        String refusedId = AppHost.server.addCoupon(store.id, "午市特惠");
        AppHost.server.reviewCoupon(refusedId, false, "优惠力度不足");
        String reviewedId = AppHost.server.addCoupon(store.id, "晚市特惠");
        AppHost.server.reviewCoupon(reviewedId, true, "");
        StoreEndpoints.Coupon refused = AppHost.server.stores().coupons.get(refusedId);
        StoreEndpoints.Coupon reviewed = AppHost.server.stores().coupons.get(reviewedId);
        AppHost.startLoggedIn("13500000012", null);

        Activity detail = openDetail(openTab(3), "午市特惠", 2);
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("驳回理由:优惠力度不足"));
        // Both times are kept to show that resending without touching the pickers leaves them
        // unchanged.
        long activeTime = refused.activeTime;
        long dealTime = refused.dealTime;
        // Resend straight from the detail screen: the status goes back to pending, and the old
        // times stay.
        detail.findViewById(R.id.creat_sale_reset_btn).performClick();
        AppHost.run(2000);
        assertTrue(detail.isFinishing());
        assertEquals(StoreEndpoints.COUPON_PENDING, refused.status);
        assertEquals(activeTime, refused.activeTime);
        assertEquals(dealTime, refused.dealTime);

        // The coupon is refused again so it shows on tab 3 once more, and this time it is resent
        // with new times and a new limit.
        AppHost.server.reviewCoupon(refusedId, false, "优惠力度不足");
        detail = openDetail(openTab(3), "午市特惠", 2);
        pickTimes(detail);
        setLimit(detail);
        detail.findViewById(R.id.creat_sale_reset_btn).performClick();
        AppHost.run(2000);
        assertTrue(detail.isFinishing());
        assertEquals(StoreEndpoints.COUPON_PENDING, refused.status);
        // After this resend the remark is cleared and recipientsNumber is "2" from setLimit. The
        // first mark's wording differs from the one the create flow writes.
        assertEquals("", refused.remark);
        assertEquals("2", refused.recipientsNumber);
        assertTrue(refused.dealTime > refused.activeTime);
        assertEquals("本券限" + store.name + "使用", refused.marks.get(0));

        detail = openDetail(openTab(2), "晚市特惠", 4);
        detail.findViewById(R.id.creat_sale_save_btn1).performClick();
        AppHost.run(500);
        View reason = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) reason.findViewById(R.id.edit_reson)).setText("折扣太低");
        // On a reviewed coupon, save_btn1 opens the reason dialog. The typed reason is stored as
        // remark, the status becomes refused, and the coupon moves to tab 3.
        reason.findViewById(R.id.positive_tv).performClick();
        AppHost.run(2000);
        assertTrue(detail.isFinishing());
        assertEquals(StoreEndpoints.COUPON_REFUSED, reviewed.status);
        assertEquals("折扣太低", reviewed.remark);
        assertTrue(rowShowing(openTab(3), "晚市特惠") != null);
    }

    @Test
    public void aReviewedCouponIsConfirmedRecommendedAndEnded() throws Exception {
        ServerState.Store store = allianceStore("13500000011");
        String id = AppHost.server.addCoupon(store.id, "周末满减");
        AppHost.server.reviewCoupon(id, true, "");
        StoreEndpoints.Coupon coupon = AppHost.server.stores().coupons.get(id);
        AppHost.startLoggedIn("13500000011", null);

        // The reviewed coupon is found on tab 2 and opened with status 4.
        Activity marketing = openTab(2);
        Activity detail = openDetail(marketing, "周末满减", 4);
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("满100减20"));
        // cancle_btn on a reviewed coupon confirms it. It becomes published and later shows on tab
        // 0 with status 1.
        detail.findViewById(R.id.creat_sale_cancle_btn).performClick();
        AppHost.run(2000);
        assertTrue(detail.isFinishing());
        assertEquals(StoreEndpoints.COUPON_PUBLISHED, coupon.status);

        marketing = openTab(0);
        // The row's iv_coupon icon recommends the coupon: the server's recommend turns "1", and a
        // fresh rowShowing of the same coupon shows its recommend tag.
        rowShowing(marketing, "周末满减").findViewById(R.id.iv_coupon).performClick();
        AppHost.run(2000);
        assertTrue(ShadowToast.showedToast("推荐成功"));
        assertEquals("1", coupon.recommend);
        assertEquals(View.VISIBLE, rowShowing(marketing, "周末满减").findViewById(R.id.tv_type_recomend).getVisibility());

        detail = openDetail(marketing, "周末满减", 1);
        // On a published coupon, save_btn1 followed by the dialog's positive button ends it, and
        // it then shows on tab 4.
        detail.findViewById(R.id.creat_sale_save_btn1).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        AppHost.run(2000);
        assertTrue(detail.isFinishing());
        assertEquals(StoreEndpoints.COUPON_LOST, coupon.status);
        assertTrue(rowShowing(openTab(4), "周末满减") != null);
    }
}
