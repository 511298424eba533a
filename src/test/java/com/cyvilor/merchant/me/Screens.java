/*
 * Helpers shared by the Me-page tests that drive the app through AppHost and return the next
 * screen to act on. mePage logs in and opens the Me tab of the home screen. next picks up the
 * Intent the app started most recently and opens it. runUntil and shown let a test poll and read
 * the screen text. returnTo hands a finished screen's result back by hand, so it must follow the
 * next() call that opened the finished screen.
 */
package com.cyvilor.merchant.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.HomeActivity;

import java.util.function.BooleanSupplier;

/** Steps the staff, card and withdrawal tests share. */
final class Screens {

    private Screens() {
    }

    /** The merchant's home with its Me page open, once the user data has loaded. */
    static Activity mePage(String mobile) throws Exception {
        AppHost.startLoggedIn(mobile, null);
        Activity home = AppHost.open(new Intent(BaseApplication.getInstance(), HomeActivity.class));
        // Two seconds of app time let the home screen's startup requests answer before the Me tab
        // is shown.
        AppHost.run(2000);
        home.findViewById(R.id.me_rb).performClick();
        AppHost.run(500);
        return home;
    }

    /** Opens the screen that the app starts next and lets its answers arrive. */
    static Activity next() throws Exception {
        // Waits up to ten seconds of app time for the app to start a screen; a null here means
        // nothing was started, and the assertion reports that instead of failing inside open.
        Intent intent = AppHost.next(10000);
        assertNotNull(intent);
        Activity activity = AppHost.open(intent);
        AppHost.run(2000);
        return activity;
    }

    /** Lets the app run until done holds, for up to ten seconds of app time. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        // A hundred rounds of 100 ms at most; on timeout it returns quietly, which is why callers
        // assert the same condition right after.
        for (int waited = 0; waited < 10000 && !done.getAsBoolean(); waited += 100) AppHost.run(100);
    }

    /** All text a view shows, "|" after each. */
    static String shown(View view) {
        // Each text ends in a newline, so "王收银" and "收银员" read "王收银|收银员|", and an empty text adds
        // a bare "|", as in "财务||暂无员工|".
        return AppHost.texts(view).replace("\n", "|");
    }

    static String shown(Activity activity) {
        // The decor view takes in the whole window, toolbar included, so titles such as
        // "员工管理|添加员工|" appear in the result.
        return shown(activity.getWindow().getDecorView());
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // Takes the caller's next recorded start-for-result, so each call must match, in order, a
        // screen the caller started for a result.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
