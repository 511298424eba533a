/*
 * Tests the feedback screen and its history: a feedback type is chosen and an empty description is
 * refused on the screen. Four gallery photos are added, one of them removed again through the
 * preview, and the sent record is then checked in AppHost.server.audit. photo() and
 * pickFromGallery() are public so that other tests can attach pictures the same way.
 * pickFromGallery registers a gallery handler, works the photo dialog fragment and then waits for
 * the loading dialog to close. The history screen must then list the text, and its thumbnail opens
 * the image preview with the same upload keys.
 */
package com.cyvilor.merchant.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.auth.StoreAuthTest;
import com.cyvilor.merchant.common.ui.ImagePreviewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.AuditEndpoints;
import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {

    /** A photo file as a phone's gallery holds one. */
    public static File photo(int rgb) throws Exception {
        // Each pixel gets rgb + x, so every call with a different rgb yields a different image;
        // for photo(0x336699), the pixel at x=10 is 0x3366A3.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb + x);
        }
        File file = File.createTempFile("gallery", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Picks a photo from the gallery as a user does: taps the screen's photo control, chooses the
     * album in the photo dialog, and the gallery (which this device has) answers with the file.
     */
    public static void pickFromGallery(Activity screen, View control, File picture) throws Exception {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.gallery";
        info.activityInfo.name = "com.android.gallery.Pick";
        // Registered on the application's package manager, so the image pick intent resolves to
        // this gallery entry.
        shadowOf(BaseApplication.getInstance().getPackageManager()).addResolveInfoForIntent(gallery, info);
        control.performClick();
        AppHost.run(100);
        // The photo dialog is a DialogFragment found by the tag tag_choose_photo; the casts throw
        // ClassCastException unless the screen is a FragmentActivity.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("tag_choose_photo");
        dialog.getDialog().findViewById(R.id.album_tv).performClick();
        AppHost.run(100);
        // The pick must have been started for result from the screen, and the same intent must
        // also be the next activity started at application level.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(pick, shadowOf(BaseApplication.getInstance()).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The screen may prepare the photo in the background behind its loading dialog.
        AppHost.run(100);
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // Polls in 100 ms steps while the loading dialog fragment exists, stopping silently after
        // 600 steps (60000 ms of run time).
        for (int t = 0; t < 60000 && fragments.findFragmentByTag("tag_loading_dialog") != null; t += 100) AppHost.run(100);
    }

    /**
     * Keeps only the records whose merchantUid matches the session's.
     */
    private static List<AuditEndpoints.Feedback> feedbackOf(ServerState.Session session) {
        List<AuditEndpoints.Feedback> list = new ArrayList<>();
        for (AuditEndpoints.Feedback f : AppHost.server.audit.feedbacks) {
            if (f.merchantUid.equals(session.merchantUid)) list.add(f);
        }
        return list;
    }

    private static void click(RecyclerView list, int position) {
        // Zero specs are UNSPECIFIED with size 0; the layout that follows attaches rows, so the
        // holder at position exists before it is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void feedbackWithTextAndPhotosIsSentAndListedInTheHistoryAndAnEmptyTextIsRefused() throws Exception {
        ServerState.Session session = AppHost.startLoggedIn("14700000001", null);
        Activity screen = AppHost.open(StoreAuthTest.fromMe(R.id.feed_back_me_ll));
        assertEquals(FeedBackActivity.class, screen.getClass());

        // Selects type row 2, which leads to type 3 in the sent record checked below.
        click((RecyclerView) screen.findViewById(R.id.feed_back_rv), 2);
        // An empty text without photos is refused before anything is sent.
        screen.findViewById(R.id.commit_btn).performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        // The wait gives any request that had started time to reach the server before the count is
        // checked.
        AppHost.run(500);
        assertEquals(0, feedbackOf(session).size());

        ((EditText) screen.findViewById(R.id.question_et)).setText("收款后语音播报有延迟");
        ((EditText) screen.findViewById(R.id.contact_info_et)).setText("14700000001");
        pickFromGallery(screen, screen.findViewById(R.id.camera_iv), photo(0x336699));
        pickFromGallery(screen, screen.findViewById(R.id.camera_iv), photo(0x993366));

        // The preview shows both photos; deleting one there hands the list of one back.
        RecyclerView photos = (RecyclerView) screen.findViewById(R.id.photo_feed_back_rv);
        // Tapping the first photo starts the preview for result with both photo paths in
        // photo_list.
        click(photos, 0);
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("photo_list").size());
        Activity previewScreen = AppHost.open(preview);
        // Deleting in the preview and leaving through home sets result code 2 with the shorter
        // list; the test hands that result to the feedback screen itself.
        shadowOf(previewScreen).clickMenuItem(R.id.delete_preview_photo);
        shadowOf(previewScreen).clickMenuItem(android.R.id.home);
        assertEquals(2, shadowOf(previewScreen).getResultCode());
        shadowOf(screen).receiveResult(preview, 2, shadowOf(previewScreen).getResultIntent());
        assertEquals(1, photos.getAdapter().getItemCount());
        // The slots freed in the preview can be filled again, up to three photos.
        pickFromGallery(screen, screen.findViewById(R.id.camera_iv), photo(0x339966));
        pickFromGallery(screen, screen.findViewById(R.id.camera_iv), photo(0x669933));
        assertEquals(3, photos.getAdapter().getItemCount());
        // With three photos the add control is hidden, which is the most the screen takes.
        assertEquals(View.GONE, screen.findViewById(R.id.camera_iv).getVisibility());

        screen.findViewById(R.id.commit_btn).performClick();
        // Commit uploads the photos and sends the feedback; 3000 ms lets both finish before the
        // screen is checked.
        AppHost.run(3000);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<AuditEndpoints.Feedback> sent = feedbackOf(session);
        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).type);
        assertEquals("收款后语音播报有延迟", sent.get(0).text);
        assertEquals("14700000001", sent.get(0).phone);
        assertEquals(3, sent.get(0).photos.size());
        // Every photo key in the record must name a stored upload.
        for (String photo : sent.get(0).photos) assertNotNull(AppHost.server.state().uploads.get(photo));

        // The history lists it; its photo opens the image preview.
        Activity history = AppHost.open(new Intent(BaseApplication.getInstance(), FeedbackHistoryActivity.class));
        AppHost.run(2000);
        String shown = AppHost.texts(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("收款后语音播报有延迟"));
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.recyclerView);
        // Lays out the history rows so their image views exist before the search.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Returns the first clickable ImageView found depth-first; a null result makes the click
        // throw.
        View thumbnail = findClickableImage(rows);
        thumbnail.performClick();
        Intent image = AppHost.next(1000);
        assertEquals(ImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        // The list equality requires the same keys in the same order as the sent record.
        assertEquals(sent.get(0).photos, image.getStringArrayListExtra("preview_image_list"));
    }

    private static View findClickableImage(View view) {
        // Matches only an ImageView that has a click listener; other views are searched through
        // their children and null means none was found.
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findClickableImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
