/*
 * Covers store forms that need photos: editing a store whose audit failed on one picture, and
 * adding a store with three pictures. takePhoto walks the whole photo path for one slot. It goes
 * from the slot's chooser dialog through CaptureActivity and CropImageActivity and back to the
 * form, and must complete before the form is touched again. The forms reuse
 * StoreActivityTest.pickInDialog for address and category, and the results are checked against the
 * store and upload records in AppHost.server.
 */
package com.cyvilor.merchant.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.capture.CaptureActivity;
import com.cyvilor.merchant.capture.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerState;
import stubserver.StoreEndpoints;

/** Store forms with pictures: taken with the camera screen, cropped, and sent to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StorePhotosTest {

    /** Clicks a picture slot, chooses the camera, takes the picture and confirms the crop. */
    public static void takePhoto(Activity screen, int slotId) throws Exception {
        screen.findViewById(slotId).performClick();
        AppHost.run(500);
        // The slot click opens a chooser dialog. camera_tv in the newest dialog picks the camera,
        // which must start CaptureActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_tv).performClick();
        Intent capture = AppHost.next(2000);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        Activity camera = AppHost.open(capture);
        // Pressing capture leads to the crop screen, which is opened from the next intent.
        camera.findViewById(R.id.capture_btn).performClick();
        Activity crop = AppHost.open(AppHost.next(3000));
        assertEquals(CropImageActivity.class, crop.getClass());
        AppHost.run(500);
        shadowOf(crop).clickMenuItem(R.id.action_confirm);
        // Polls in steps of 100 for up to 10000 until both the camera and the crop screens are
        // finishing, stopping early once they are. The assertion after the loop turns a timeout
        // into a clear failure.
        for (int waited = 0; waited < 10000 && !(camera.isFinishing() && crop.isFinishing()); waited += 100) AppHost.run(100);
        assertTrue(camera.isFinishing() && crop.isFinishing());
        // Gives the form time to handle the cropped picture before the caller goes on to other
        // fields.
        AppHost.run(2000);
    }

    @Test
    public void aStoreWhoseAuditFailedIsEditedWithANewPictureAndSentAgain() throws Exception {
        AppHost.startLoggedIn("13500000003", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("13500000003");
        ServerState.Store store = AppHost.server.state().store(merchant.storeIds.get(0));
        // Marks the store's audit as failed, with a reason and img5 as the rejected picture. The
        // edit form must show the reason, and the submit keeps failing until that picture is taken
        // again.
        AppHost.server.failStoreAudit(store.id, "门头照不清晰", "img5");

        Activity edit = AppHost.open(new Intent(BaseApplication.getInstance(), EditStoreActivity.class)
                .putExtra("store_id", String.valueOf(store.id)));
        AppHost.run(2000);
        String shown = AppHost.texts(edit.getWindow().getDecorView());
        assertTrue(shown, shown.contains("审核失败原因：门头照不清晰") && shown.contains("店13500000003"));

        // No picture has been taken yet, so the first check to fail is the store photo.
        edit.findViewById(R.id.commit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请选择门店照片"));
        takePhoto(edit, R.id.store_pic_rl);
        ((EditText) edit.findViewById(R.id.store_name_Edit)).setText("改名后的店");
        edit.findViewById(R.id.store_address_ll).performClick();
        StoreActivityTest.pickInDialog("广东省", "广州市", "天河区");
        ((EditText) edit.findViewById(R.id.detail_address_edit)).setText("体育西路2号");
        edit.findViewById(R.id.category_type_ll).performClick();
        StoreActivityTest.pickInDialog("零售", "便利店");
        ((EditText) edit.findViewById(R.id.business_license_edit)).setText("91440101MA5XXXXX");
        // All fields and the store photo are set, but the rejected picture is still the old one,
        // so the submit asks for the header picture again.
        edit.findViewById(R.id.commit_btn).performClick();
        assertTrue(ShadowToast.showedToast("请重新上传门头照"));

        // Retaking store_header_rl replaces the rejected picture. The img5 upload asserted at the
        // end comes from this retake.
        takePhoto(edit, R.id.store_header_rl);
        ((TextView) edit.findViewById(R.id.store_mobile_edit)).setText("020");
        edit.findViewById(R.id.commit_btn).performClick();
        AppHost.run(3000);
        assertTrue(ShadowToast.showedToast("请填写正确的门店电话"));
        // The failed phone check leaves the server untouched, so the status is still audit failed.
        assertEquals(ServerState.STORE_AUDIT_FAILED, store.status);

        ((TextView) edit.findViewById(R.id.store_mobile_edit)).setText("020-38880000");
        edit.findViewById(R.id.commit_btn).performClick();
        // The submit uploads pictures and then the form, which can take a while. The loop polls up
        // to 20000 in steps of 100 until the screen finishes.
        for (int waited = 0; waited < 20000 && !edit.isFinishing(); waited += 100) AppHost.run(100);
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertTrue(edit.isFinishing());
        StoreEndpoints.StoreInfo info = AppHost.server.stores().info(store);
        // After the resubmit the store is back in audit with its name and address replaced. Its
        // rejection list is empty, and both the logo and the new img5 picture are among the
        // uploads.
        assertEquals(ServerState.STORE_AUDITING, store.status);
        assertEquals("改名后的店", store.name);
        assertEquals("广东省 广州市 天河区体育西路2号", store.address);
        assertEquals("10201", info.wxId);
        assertTrue(info.rejected.isEmpty());
        assertTrue(AppHost.server.state().uploads.containsKey(info.logoImg));
        assertTrue(AppHost.server.state().uploads.containsKey(info.pictures.get("img5")));
    }

    @Test
    public void aStoreIsAddedWithItsPicturesSentOneByOne() throws Exception {
        AppHost.startLoggedIn("13500000004", null);
        ServerState.Merchant merchant = AppHost.server.state().findMerchant("13500000004");
        Activity add = AppHost.open(new Intent(BaseApplication.getInstance(), AddStoreActivity.class));

        // Here commit is a menu item, and with nothing filled the first check to fail is the store
        // image.
        shadowOf(add).clickMenuItem(R.id.action_commit);
        assertTrue(ShadowToast.showedToast("请选择门店图片"));
        // Three slots get photos. At the end, logoImg, img4 and img5 must all be uploads, and the
        // pictures map must have no img8 entry.
        takePhoto(add, R.id.store_pic_rl);
        takePhoto(add, R.id.indoor_photo_iv);
        takePhoto(add, R.id.store_header_iv);
        ((EditText) add.findViewById(R.id.store_name_Edit)).setText("拍照新店");
        add.findViewById(R.id.store_address_ll).performClick();
        StoreActivityTest.pickInDialog("广东省", "广州市", "天河区");
        ((EditText) add.findViewById(R.id.detail_address_edit)).setText("建国路3号");
        add.findViewById(R.id.category_type_ll).performClick();
        StoreActivityTest.pickInDialog("餐饮", "快餐");
        ((TextView) add.findViewById(R.id.store_mobile_edit)).setText("010-65000000");
        shadowOf(add).clickMenuItem(R.id.action_commit);
        // Polls up to 20000 until the add screen finishes after its uploads.
        for (int waited = 0; waited < 20000 && !add.isFinishing(); waited += 100) AppHost.run(100);

        assertTrue(ShadowToast.showedToast("添加成功"));
        assertTrue(add.isFinishing());
        // The added store is at index 1 of storeIds and starts unverified.
        ServerState.Store added = AppHost.server.state().store(merchant.storeIds.get(1));
        StoreEndpoints.StoreInfo info = AppHost.server.stores().info(added);
        assertEquals("拍照新店", added.name);
        assertEquals(ServerState.STORE_UNVERIFIED, added.status);
        assertTrue(AppHost.server.state().uploads.containsKey(info.logoImg));
        assertTrue(AppHost.server.state().uploads.containsKey(info.pictures.get("img4")));
        assertTrue(AppHost.server.state().uploads.containsKey(info.pictures.get("img5")));
        assertFalse(info.pictures.containsKey("img8"));
    }
}
