/*
 * Runs TrackUtils through saving, counting, handing over and clearing message-flow rows in an app
 * freshly started by AppHost. Rows are counted through a separate DaoMaster connection to the same
 * database, not through TrackUtils. The upload interval is set to extreme values so that a
 * hand-over either surely happens or surely does not.
 */
package com.cyvilor.cmtracklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvilor.merchant.AppHost;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The message-flow store keeps, counts and clears its rows in greenDAO ("track-db") on
 * Robolectric's SQLite, and hands every row to the upload callback once the interval has passed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackUtilsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new app for each test, with no saved preferences beyond those AppHost always adds.
        context = AppHost.startApp(new HashMap<String, Object>());
    }

    /**
     * Every row has the same device token, access and time; only the order id and status differ.
     */
    private static MessageFlowBean step(String orderId, int status) {
        MessageFlowBean bean = new MessageFlowBean();
        bean.setDevice_token("device-1");
        bean.setOrder_id(orderId);
        bean.setAccess(2);
        bean.setStatus(status);
        bean.setTimes(1600000000L);
        return bean;
    }

    /** Counts the rows through a connection of its own, closed afterwards. */
    private long rowCount() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "track-db");
        try {
            return new DaoMaster(helper.getWritableDb()).newSession().getMessageFlowBeanDao().count();
        } finally {
            helper.close();
        }
    }

    @Test
    public void keepsCountsUploadsAndClearsMessageFlowRows() {
        List<List<MessageFlowBean>> uploads = new ArrayList<>();
        // An interval of Long.MAX_VALUE keeps saves from handing anything over; the callback
        // records each batch it is given.
        TrackUtils track = TrackUtils.getInstance(context)
                .setTime(Long.MAX_VALUE)
                .setCallback(uploads::add);

        assertTrue(track.saveData(step("A1", 2)));
        assertTrue(track.saveData(step("A1", 3)));
        assertTrue(track.saveData(step("B2", 4)));
        assertEquals(3, rowCount());
        // The interval has not passed, so nothing is handed over yet.
        assertTrue(uploads.isEmpty());

        // With an interval of 0, the next save hands over all four stored rows, the earlier three
        // first.
        track.setTime(0);
        assertTrue(track.saveData(step("C3", 2)));
        assertEquals(1, uploads.size());
        List<MessageFlowBean> sent = uploads.get(0);
        assertEquals(4, sent.size());
        MessageFlowBean first = sent.get(0);
        assertEquals("A1", first.getOrder_id());
        assertEquals(2, first.getStatus());
        assertEquals(2, first.getAccess());
        assertEquals(1600000000L, first.getTimes());
        String json = new Gson().toJson(sent);
        // The serialised batch must carry the order id and device token under these exact keys.
        assertTrue(json, json.contains("\"order_id\":\"B2\"") && json.contains("\"device_token\":\"device-1\""));

        // A successful upload clears the table and restarts the interval.
        track.uploadSucc();
        assertEquals(0, rowCount());
        // An hour's interval after the restart means the new row is stored but not handed over, so
        // there is still only one batch.
        track.setTime(60 * 60 * 1000L);
        assertTrue(track.saveData(step("D4", 3)));
        assertEquals(1, rowCount());
        assertEquals(1, uploads.size());
    }
}
