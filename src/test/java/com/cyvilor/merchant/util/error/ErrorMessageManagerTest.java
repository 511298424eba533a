package com.cyvilor.merchant.util.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The error-report store keeps, counts and clears its rows in greenDAO ("error-message-db") on
 * Robolectric's SQLite. The plain Application runs instead of BaseApplication, whose onCreate
 * starts the push, speech and analytics SDKs; the fixture gives BaseApplication the state the store
 * reads (instance, context, DAO session, login data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorMessageManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BaseApplication app = new BaseApplication();
        set(BaseApplication.class, null, "instance", app);
        set(BaseApplication.class, null, "appContext", context);
        set(BaseApplication.class, app, "daoSession", openSession());
        LoginBean.LoginData login = new LoginBean.LoginData();
        login.uid = "1001";
        login.role = "";
        login.token = "token-1";
        login.sid = "sid-1";
        set(BaseApplication.class, app, "loginData", login);
        // Singletons from an earlier test hold that test's context and database.
        set(PrefsManager.class, null, "instance", null);
        set(ErrorMessageManager.class, null, "sInstance", null);
    }

    private DaoSession openSession() {
        return new DaoMaster(new DaoMaster.DevOpenHelper(context, "error-message-db").getWritableDb()).newSession();
    }

    /** Counts the rows through a connection of its own, closed afterwards. */
    private long rowCount() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "error-message-db");
        try {
            return new DaoMaster(helper.getWritableDb()).newSession().getErrorMessageDao().count();
        } finally {
            helper.close();
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void keepsCountsAndClearsErrorReports() {
        ErrorMessageManager manager = ErrorMessageManager.getInstance();
        assertEquals(0, manager.getMessageCount());
        assertFalse(CommonUtils.shouldReportErrors());

        long first = manager.insertErrorMessage(1, "404", "not found", "token upload");
        long second = manager.insertErrorMessage(2, "500", "server error", "retry");
        assertTrue(second > first);
        assertEquals(2, manager.getMessageCount());
        assertTrue(CommonUtils.shouldReportErrors());

        List<ErrorMessage> reports = manager.getErrorMessageList();
        assertEquals(2, reports.size());
        ErrorMessage report = reports.get(0).getId() == first ? reports.get(0) : reports.get(1);
        assertEquals(1, report.getType());
        assertEquals("404", report.getError_code());
        assertEquals("not found", report.getError_message());
        assertEquals("token upload", report.getCustom_message());
        assertEquals("1001", report.getUid());
        assertEquals("token-1", report.getToken());
        assertEquals("sid-1", report.getSid());
        assertEquals("201", report.getVertype());
        assertEquals("2", report.getSystem());
        assertTrue(report.getRt() > 0);
        // The upload sends the rows as JSON under these keys.
        String json = new Gson().toJson(reports);
        assertTrue(json, json.contains("\"error_code\":\"404\"") && json.contains("\"custom_message\":\"retry\""));

        // The rows are in the database file, not only in the session.
        assertEquals(2, rowCount());

        manager.deleteAllData();
        assertEquals(0, manager.getMessageCount());
        assertTrue(manager.getErrorMessageList().isEmpty());
        assertEquals(0, rowCount());
        assertFalse(CommonUtils.shouldReportErrors());
    }
}
