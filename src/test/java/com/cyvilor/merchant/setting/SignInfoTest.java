/*
 * Checks that the merchant's identity details and fee tiers are shown as read from the stub
 * server, and that the service agreement is loaded into a WebView from the about page.
 */
package com.cyvilor.merchant.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.AboutUsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.ServerState;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInfoTest {

    @Test
    public void identityFeeTiersOfTheMerchantAndTheAgreementAreShown() throws Exception {
        AppHost.startLoggedIn("15000000041", null);
        AppHost.server.addIdentity("15000000041", "李四", "440301199202023456");
        Activity identity = PayPasswordTest.fromSettings(R.id.identity_auth_rl);
        AppHost.run(2000);
        assertEquals("李四", ((TextView) identity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("440301199202023456", ((TextView) identity.findViewById(R.id.identity_tv)).getText().toString());

        // Rates are listed against the bands in reverse order: with prices 2000 and 50000, wx 0.3
        // and 0.55 show as 0.55% up to 2000 and 0.3% from 2000 to 50000, while ylwk's single 0.5
        // is shown for both bands.
        ServerState.FeeTiers tiers = new ServerState.FeeTiers();
        tiers.wx = Arrays.asList(0.3, 0.55);
        tiers.zfb = Arrays.asList(0.35, 0.6);
        tiers.ylwk = Arrays.asList(0.5);
        tiers.prices = Arrays.asList("2000", "50000");
        // Tiers are keyed by the merchant's uid and stored before the sign page opens.
        AppHost.server.state().feeTiers.put(AppHost.server.state().findMerchant("15000000041").uid, tiers);

        Activity sign = PayPasswordTest.fromSettings(R.id.sign_info_rl);
        AppHost.run(2000);
        String shown = AppHost.texts(sign.getWindow().getDecorView());
        // The shown text is passed as the assertion message, so a mismatch prints everything the
        // page displays.
        assertTrue(shown, shown.contains("微信费率\n单笔≤2000\n0.55%\n2000＜单笔≤50000\n0.3%\n"
                + "支付宝费率\n单笔≤2000\n0.6%\n2000＜单笔≤50000\n0.35%\n"
                + "银联费率\n单笔≤2000\n0.5%\n2000＜单笔≤50000\n0.5%\n"));

        // The service agreement, from the about page.
        Activity about = AppHost.open(new Intent(BaseApplication.getInstance(), AboutUsActivity.class));
        about.findViewById(R.id.agreement_rl).performClick();
        Activity agreement = AppHost.open(AppHost.next(1000));
        AppHost.run(2000);
        WebView page = agreement.findViewById(R.id.webView);
        // The page is loaded as data, so the check compares it with the second agreement the stub
        // server holds rather than with a URL.
        assertEquals(AppHost.server.state().agreements.get(1), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
