package com.cyvilor.merchant.salecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.SubmitAuditActivity;
import com.cyvilor.merchant.menu.StoreActivityTest;
import com.cyvilor.merchant.menu.StorePhotosTest;
import com.cyvilor.merchant.salecard.appcomtext.LocationBean;
import com.cyvilor.merchant.salecard.bean.CrossStoreData;
import com.cyvilor.merchant.util.PrefsManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;
import stubserver.StoreEndpoints;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AllianceJoinTest {

    /** Fills the store form's detailed address, hours, phone, category and photos. */
    private static void fillTheForm(Activity edit, String phone) throws Exception {
        ((EditText) edit.findViewById(R.id.store_address_detail)).setText("科技园1号");
        edit.findViewById(R.id.join_store_time).performClick();
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ((EditText) edit.findViewById(R.id.phone_for_store)).setText(phone);
        edit.findViewById(R.id.store_catager).performClick();
        StoreActivityTest.pickInDialog("美食", "火锅", "川味火锅");
        StorePhotosTest.takePhoto(edit, R.id.logo_img);
        StorePhotosTest.takePhoto(edit, R.id.business_img);
        StorePhotosTest.takePhoto(edit, R.id.logo_main_img);
    }

    @Test
    public void anApprovedStoreAppliesForTheAllianceWithItsPictures() throws Exception {
        AppHost.startLoggedIn("13500000006", null);
        ServerState state = AppHost.server.state();
        ServerState.Merchant merchant = state.findMerchant("13500000006");
        ServerState.Store store = state.store(merchant.storeIds.get(0));
        state.addStore(merchant.uid, "待认证分店", "", ServerState.STORE_UNVERIFIED);

        Activity salesman = AppHost.open(new Intent(BaseApplication.getInstance(), SalaManIdActivity.class)
                .putExtra("sale_man_id", "S9001").putExtra("sale_man_get", "30"));
        salesman.findViewById(R.id.button).performClick();
        assertTrue(ShadowToast.showedToast("请先阅读并同意加盟规则"));
        AppHost.run(100);
        ((CheckBox) salesman.findViewById(R.id.checkbox)).setChecked(true);
        salesman.findViewById(R.id.button).performClick();
        assertEquals("S9001", PrefsManager.getInstance().getString("chao_meng_sale_man_id"));

        Activity choose = AppHost.open(AppHost.next(1000));
        assertEquals(JoinStoreActivity.class, choose.getClass());
        AppHost.run(2000);
        String listed = AppHost.texts(choose.getWindow().getDecorView());
        assertTrue(listed, listed.contains("店13500000006") && !listed.contains("待认证分店"));
        choose.findViewById(R.id.join_store_next_btn).performClick();
        Intent editIntent = AppHost.next(1000);
        ArrayList<CrossStoreData> chosen = editIntent.getParcelableArrayListExtra("com.cyvilor.merchant.salecard.form_join_store");
        assertEquals(1, chosen.size());
        assertEquals(String.valueOf(store.id), chosen.get(0).id);

        Activity edit = AppHost.open(editIntent);
        assertEquals("店13500000006", ((EditText) edit.findViewById(R.id.store_name_edit)).getText().toString());
        edit.findViewById(R.id.save_store_btn).performClick();
        assertTrue(ShadowToast.showedToast("请输入详细地址"));
        AppHost.run(100);

        edit.findViewById(R.id.store_vip_go_open).performClick();
        assertEquals(StorVipActivity.class.getName(), AppHost.next(1000).getComponent().getClassName());
        edit.findViewById(R.id.store_address).performClick();
        Activity location = AppHost.open(AppHost.next(1000));
        assertEquals(LocationActivity.class, location.getClass());
        location.findViewById(R.id.location_search_ll).performClick();
        Intent query = AppHost.next(1000);
        assertEquals(QureyLocationActivity.class, AppHost.open(query).getClass());
        PoiItem place = new PoiItem("B0FFG1", new LatLonPoint(22.5481, 113.9436), "科兴科学园", "科苑路15号");
        place.setCityName("深圳市");
        place.setAdName("南山区");
        shadowOf(location).receiveResult(query, Activity.RESULT_OK,
                new Intent().putExtra(QureyLocationActivity.EXTRA_LOCATION, new LocationBean(place)));
        assertTrue(location.isFinishing());
        assertEquals("深圳市南山区科兴科学园", ((TextView) edit.findViewById(R.id.store_address_tv)).getText().toString());
        fillTheForm(edit, "12");
        edit.findViewById(R.id.save_store_btn).performClick();
        AppHost.run(3000);
        assertTrue(ShadowToast.showedToast("请填写正确的联系电话"));
        assertEquals(null, AppHost.server.stores().cardOf(store.id));

        AppHost.run(100);
        ((EditText) edit.findViewById(R.id.phone_for_store)).setText("0755-26000000");
        edit.findViewById(R.id.save_store_btn).performClick();
        Intent audit = AppHost.next(3000);
        assertEquals(SubmitAuditActivity.class.getName(), audit.getComponent().getClassName());
        assertTrue(audit.getBooleanExtra("is_show_head", false));
        StoreEndpoints.AllianceCard card = AppHost.server.stores().cardOf(store.id);
        assertEquals("S9001", card.salesmanId);
        assertEquals("30", card.salesmanShare);
        assertEquals("2010101", card.cateId);
        assertEquals("09:00-18:00", card.businessHours);
        assertEquals("深圳市南山区科兴科学园-科技园1号", card.address);
        assertEquals("[\"113.9436\",\"22.5481\"]", card.location);
        assertEquals(1, card.heads.size());
        assertTrue(state.uploads.containsKey(card.logo) && state.uploads.containsKey(card.license));
        assertEquals(0, card.status);
        assertEquals("2", merchant.mengStatus);
    }

    @Test
    public void aStoreSentWithoutAPickedPlaceKeepsOnlyItsDetailedAddress() throws Exception {
        AppHost.startLoggedIn("13500000015", null);
        ServerState.Store store = AppHost.server.state().store(AppHost.server.state().findMerchant("13500000015").storeIds.get(0));
        ArrayList<CrossStoreData> chosen = new ArrayList<>();
        chosen.add(new CrossStoreData(String.valueOf(store.id), store.name, "", "", true));
        Activity edit = AppHost.open(new Intent(BaseApplication.getInstance(), EditInfoActivity.class)
                .putParcelableArrayListExtra("com.cyvilor.merchant.salecard.form_join_store", chosen));
        fillTheForm(edit, "0755-26000000");
        edit.findViewById(R.id.save_store_btn).performClick();
        AppHost.next(3000);
        assertEquals("-科技园1号", AppHost.server.stores().cardOf(store.id).address);
    }
}
