/*
 * Covers the help center and about-us screens: seeded help entries are paged and filtered by
 * category, and an answer opens in the notification screen. The agreement screen and the common
 * web screen are checked for what they load. Rows and web views are found with depth-first helpers
 * that search by exact text or by type.
 */
package com.cyvilor.merchant.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.auth.StoreAuthTest;
import com.cyvilor.merchant.common.CommonWebViewActivity;
import com.cyvilor.merchant.home.NotificationActivity;
import com.cyvilor.merchant.setting.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpAndAboutTest {

    /** The view showing exactly text, or null. */
    static TextView withText(View view, String text) {
        // Depth-first; the first TextView whose whole text equals text wins, so a partial match is
        // not found and the caller gets null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void helpCenterPagesItsCategoriesAndOpensAnAnswer() throws Exception {
        AppHost.startLoggedIn("14700000021", null);
        // Eleven entries are seeded in one category and one in another; the flag argument is true
        // only for the latter.
        for (int i = 1; i <= 11; i++) AppHost.server.addHelp("收款问题", "收款问题" + i, "<p>答案" + i + "</p>", false);
        AppHost.server.addHelp("账户问题", "如何修改登录密码", "<p>在设置中的账户安全里修改。</p>", true);

        Activity help = AppHost.open(StoreAuthTest.fromMe(R.id.help_me_ll));
        assertEquals(HelpCenterActivity.class, help.getClass());
        AppHost.run(2000);
        View root = help.getWindow().getDecorView();
        String shown = AppHost.texts(root);
        // The trailing newline makes "收款问题1" match only that title, not "收款问题10" or "收款问题11".
        assertTrue(shown, shown.contains("收款问题1\n") && shown.contains("账户问题") && shown.contains("如何修改登录密码"));
        RecyclerView questions = (RecyclerView) help.findViewById(R.id.question_rv);
        // The first load lists ten of the eleven entries; load more then brings the eleventh.
        assertEquals(10, questions.getAdapter().getItemCount());

        help.findViewById(R.id.load_more_tv).performClick();
        AppHost.run(2000);
        assertEquals(11, questions.getAdapter().getItemCount());

        // Tapping the other category replaces the rows, so no title from the first category may
        // remain.
        withText(root, "账户问题").performClick();
        AppHost.run(2000);
        shown = AppHost.texts(help.findViewById(R.id.question_rv));
        assertFalse(shown, shown.contains("收款问题1"));
        assertTrue(shown, shown.contains("如何修改登录密码"));

        withText(help.findViewById(R.id.question_rv), "如何修改登录密码").performClick();
        // The answer opens in NotificationActivity, which must show the text of the stored HTML.
        Intent answer = AppHost.next(1000);
        assertEquals(NotificationActivity.class.getName(), answer.getComponent().getClassName());
        Activity notification = AppHost.open(answer);
        AppHost.run(200);
        assertTrue(AppHost.texts(notification.getWindow().getDecorView()).contains("在设置中的账户安全里修改。"));
    }

    @Test
    public void aboutUsOpensTheAgreementAndTheWebScreensShowStandInPages() throws Exception {
        AppHost.startLoggedIn("14700000022", null);
        Activity about = AppHost.open(StoreAuthTest.fromMe(R.id.about_me_ll));
        assertEquals(AboutUsActivity.class, about.getClass());
        about.findViewById(R.id.agreement_rl).performClick();
        Intent agreement = AppHost.next(1000);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // agree_type must be 1; the agreement HTML is then given with loadDataWithBaseURL rather
        // than loaded from a URL.
        assertEquals(1, agreement.getIntExtra("agree_type", -1));

        Activity page = AppHost.open(agreement);
        AppHost.run(2000);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册及服务协议"));

        // A banner link of the home opens in the common web screen; the stand-in serves the page.
        String link = AppHost.server.baseUrl() + "/user/menghelp";
        // A URL under the server's base URL is loaded as given; page() fetches it and checks its
        // body.
        Activity web2 = AppHost.open(new Intent(BaseApplication.getInstance(), CommonWebViewActivity.class).putExtra("web_url", link));
        String loaded = shadowOf(findWebView(web2.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(link, loaded);
        assertTrue(AllianceAuditTest.page(loaded).contains("加盟规则"));
    }

    private static WebView findWebView(View view) {
        // Returns the first WebView found depth-first, or null, in which case shadowOf on the
        // result fails the test.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
