/*
 * Drives the join flow on Robolectric, step by step. A logged-in merchant opens settings from the
 * me page and taps the join row, and one scan intent is then opened three times with a different
 * camera result each time. A link without salesman parameters and a non-link both finish the scan
 * screen. A link carrying aid and fr_ratio starts the salesman screen, whose rule button opens a
 * web page served by the stub server. Each screen comes from the intent the previous click queued,
 * so the steps must keep this order.
 */
package com.cyvilor.merchant.salecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.WebViewActivity;
import com.cyvilor.merchant.menu.StoreActivityTest;
import com.cyvilor.merchant.setting.SettingActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The settings' join entry: the salesman's code is scanned, and his share and the rules shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllianceScanTest {

    @Test
    public void theSettingsJoinEntryScansTheSalesmanCodeAndShowsTheRules() throws Exception {
        AppHost.startLoggedIn("13500000007", null);
        Activity settings = StoreActivityTest.openFromMe(R.id.set_me_tv);
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.join_me_ll).performClick();
        Intent scan = AppHost.next(1000);
        assertEquals(JoinScanActivity.class.getName(), scan.getComponent().getClassName());

        // cameraSees is set before each open, so the scan screen reads this result when it starts.
        AppHost.cameraSees("https://example.invalid/join", true);
        Activity wrong = AppHost.open(scan);
        // The clock runs long enough for decoding and the toast. An https link with no aid is
        // rejected with the wrong-code toast, and the screen closes.
        AppHost.run(3000);
        assertTrue(ShadowToast.showedToast("错误的业务员码"));
        assertTrue(wrong.isFinishing());

        // A tel: result is not a link at all, so only the finishing is checked and no toast text.
        AppHost.cameraSees("tel:13500000007", true);
        Activity notALink = AppHost.open(scan);
        AppHost.run(3000);
        assertTrue(notALink.isFinishing());

        // aid=S9002 and fr_ratio=25 come back as the string extras sale_man_id and sale_man_get.
        AppHost.cameraSees("https://example.invalid/join?aid=S9002&fr_ratio=25", true);
        AppHost.open(scan);
        Intent salesmanIntent = AppHost.next(5000);
        assertEquals("S9002", salesmanIntent.getStringExtra("sale_man_id"));
        assertEquals("25", salesmanIntent.getStringExtra("sale_man_get"));
        Activity salesman = AppHost.open(salesmanIntent);
        String shown = AppHost.texts(salesman.getWindow().getDecorView());
        assertTrue(shown, shown.contains("S9002") && shown.contains("25"));

        salesman.findViewById(R.id.rule).performClick();
        Activity rules = AppHost.open(AppHost.next(1000));
        assertEquals(WebViewActivity.class, rules.getClass());
        // The loaded URL must equal the stub server's base plus /user/menghelp. It is then fetched
        // for real to prove the server serves the rules text.
        String url = shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(AppHost.server.baseUrl() + "/user/menghelp", url);
        try (InputStream page = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token.
            assertTrue(new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("加盟规则"));
        }
    }
}
