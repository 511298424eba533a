/*
 * Runs the error-report store through one full cycle after each setUp has started the app with a
 * saved login: empty, two inserts, read back, JSON form, a direct row count and a delete-all.
 * CommonUtils.shouldReportErrors is checked at each stage and follows whether any rows exist.
 * rowCount opens its own DevOpenHelper on the same database name, so it counts what is in the file
 * and not only what the manager's session holds.
 */
package com.cyvilor.merchant.util.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvilor.merchant.AppHost;
import com.cyvilor.merchant.util.CommonUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

/**
 * The error-report store keeps, counts and clears its rows in greenDAO ("error-message-db") on
 * Robolectric's SQLite, in the database session that BaseApplication opens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ErrorMessageManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The uid, token and sid here are the values each inserted report is expected to copy.
        context = AppHost.startApp(Collections.<String, Object>singletonMap("login_info",
                "{\"uid\":\"1001\",\"role\":\"\",\"token\":\"token-1\",\"sid\":\"sid-1\"}"));
    }

    /** Counts the rows through a connection of its own, closed afterwards. */
    private long rowCount() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "error-message-db");
        try {
            return new DaoMaster(helper.getWritableDb()).newSession().getErrorMessageDao().count();
        } finally {
            // Closing in finally releases this second connection even when count() throws.
            helper.close();
        }
    }

    @Test
    public void keepsCountsAndClearsErrorReports() {
        ErrorMessageManager manager = ErrorMessageManager.getInstance();
        // The store must start empty; the counts asserted later assume it.
        assertEquals(0, manager.getMessageCount());
        assertFalse(CommonUtils.shouldReportErrors());

        long first = manager.insertErrorMessage(1, "404", "not found", "token upload");
        long second = manager.insertErrorMessage(2, "500", "server error", "retry");
        // insertErrorMessage returns the row id; ids only have to rise, not to be consecutive.
        assertTrue(second > first);
        assertEquals(2, manager.getMessageCount());
        assertTrue(CommonUtils.shouldReportErrors());

        List<ErrorMessage> reports = manager.getErrorMessageList();
        assertEquals(2, reports.size());
        // Row order isn't assumed: the report is picked by the id returned for the first insert.
        ErrorMessage report = reports.get(0).getId() == first ? reports.get(0) : reports.get(1);
        assertEquals(1, report.getType());
        assertEquals("404", report.getError_code());
        assertEquals("not found", report.getError_message());
        assertEquals("token upload", report.getCustom_message());
        assertEquals("1001", report.getUid());
        assertEquals("token-1", report.getToken());
        assertEquals("sid-1", report.getSid());
        // Neither value is passed to insertErrorMessage, so the manager supplies both.
        assertEquals("201", report.getVertype());
        assertEquals("2", report.getSystem());
        // Only a positive rt is required, not a particular time.
        assertTrue(report.getRt() > 0);
        // The upload sends the rows as JSON under these keys.
        String json = new Gson().toJson(reports);
        // The JSON is the failure message. Matching the second row's custom_message shows that
        // both rows are serialized.
        assertTrue(json, json.contains("\"error_code\":\"404\"") && json.contains("\"custom_message\":\"retry\""));

        // The rows are in the database file, not only in the session.
        assertEquals(2, rowCount());

        manager.deleteAllData();
        assertEquals(0, manager.getMessageCount());
        assertTrue(manager.getErrorMessageList().isEmpty());
        // Both the manager and a separate connection must see zero, so the delete reaches the
        // file.
        assertEquals(0, rowCount());
        assertFalse(CommonUtils.shouldReportErrors());
    }
}
