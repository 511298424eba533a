package com.cyvilor.merchant.salecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.PendingApprovalActivity;
import com.cyvilor.merchant.menu.StoreActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;
import stubserver.StoreEndpoints;

/** Alliance cards sent before: a failed one sent again from the pending audits, an approved one changed from the YouPin tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AllianceCardTest {

    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};

    private static ServerState.Store appliedStore(String mobile) {
        ServerState.Merchant merchant = AppHost.server.addMerchant(mobile, "123456", "店" + mobile);
        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        AppHost.server.applyForAlliance(store.id, "广东省深圳市-科技园2号", "20101", "S9003", PICTURE);
        return store;
    }

    @Test
    public void aFailedCardIsOpenedFromThePendingAuditsWithItsRemarkAndSentAgain() throws Exception {
        ServerState.Store store = appliedStore("13500000008");
        AppHost.server.auditAllianceCard(store.id, 2, "门头照模糊");
        AppHost.startLoggedIn("13500000008", null);

        Activity settings = StoreActivityTest.openFromMe(R.id.set_me_tv);
        settings.findViewById(R.id.join_me_ll).performClick();
        Activity pending = AppHost.open(AppHost.next(1000));
        assertEquals(PendingApprovalActivity.class, pending.getClass());
        AppHost.run(2000);
        assertTrue(AppHost.texts(pending.getWindow().getDecorView()).contains("审核未通过"));
        StoreActivityTest.row(pending.getWindow().getDecorView(), 0, 0).performClick();
        Intent detailIntent = AppHost.next(1000);
        assertEquals(String.valueOf(store.id), detailIntent.getStringExtra("rebuid_card_suid"));
        assertFalse(detailIntent.getBooleanExtra("rebuid_card_cros", true));

        Activity detail = AppHost.open(detailIntent);
        AppHost.run(2000);
        String shown = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("门头照模糊") && shown.contains("火锅") && shown.contains("科技园2号"));

        EditText name = detail.findViewById(R.id.store_name_edit);
        name.setText("");
        detail.findViewById(R.id.save_store_btn1).performClick();
        assertTrue(ShadowToast.showedToast("请填写门店名称"));
        name.setText("火锅新名");
        ((EditText) detail.findViewById(R.id.phone_for_store)).setText("12");
        detail.findViewById(R.id.save_store_btn1).performClick();
        AppHost.run(3000);
        assertTrue(ShadowToast.showedToast("请填写正确的联系电话"));
        assertFalse(detail.isFinishing());
        ((EditText) detail.findViewById(R.id.phone_for_store)).setText("0755-26001111");
        detail.findViewById(R.id.save_store_btn1).performClick();
        AppHost.run(3000);
        assertTrue(detail.isFinishing());
        StoreEndpoints.AllianceCard card = AppHost.server.stores().cardOf(store.id);
        assertEquals(0, card.status);
        assertEquals("火锅新名", card.shopName);
        assertEquals("广东省深圳市-科技园2号", card.address);
        assertEquals("", card.remark);
        assertEquals(1, card.heads.size());
    }

    @Test
    public void anApprovedCardIsChangedFromTheYouPinTabAndAuditedAgain() throws Exception {
        ServerState.Store store = appliedStore("13500000009");
        AppHost.server.auditAllianceCard(store.id, 1, "");
        ServerState.Store second = AppHost.server.state().addStore(store.merchantUid, "未加盟分店", "", ServerState.STORE_APPROVED);
        AppHost.startLoggedIn("13500000009", null);

        Activity stores = StoreActivityTest.openFromMe(R.id.store_me_ll);
        AppHost.run(2000);
        StoreActivityTest.row(stores.getWindow().getDecorView(), 0, 2).performClick();
        Activity secondDetail = AppHost.open(AppHost.next(1000));
        assertEquals(View.VISIBLE, secondDetail.findViewById(R.id.join_youping_ll).getVisibility());
        secondDetail.findViewById(R.id.join_youping_ll).performClick();
        Intent join = AppHost.next(1000);
        assertEquals(EditInfoActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(String.valueOf(second.id), join.getStringExtra("store_id"));

        assertTrue(AppHost.texts(stores.getWindow().getDecorView()).contains("审核通过"));
        StoreActivityTest.row(stores.getWindow().getDecorView(), 1, 1).performClick();
        Intent detailIntent = AppHost.next(1000);
        assertEquals(String.valueOf(store.id), detailIntent.getStringExtra("edit_infor_meng"));
        assertTrue(detailIntent.getBooleanExtra("rebuid_card_cros", false));

        Activity detail = AppHost.open(detailIntent);
        AppHost.run(2000);
        assertEquals("店13500000009", ((EditText) detail.findViewById(R.id.store_name_edit)).getText().toString());
        detail.findViewById(R.id.save_store_btn1).performClick();
        assertTrue(ShadowToast.showedToast("请重新编辑信息"));

        detail.findViewById(R.id.join_store_time).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        detail.findViewById(R.id.save_store_btn1).performClick();
        AppHost.run(3000);
        assertTrue(detail.isFinishing());
        StoreEndpoints.AllianceCard card = AppHost.server.stores().cardOf(store.id);
        assertEquals(0, card.status);
        assertEquals("09:00-18:00", card.businessHours);
        assertEquals("1", AppHost.server.state().findMerchant("13500000009").mengStatus);
    }
}
