/*
 * Does the same interval-gated batching as StatsUtils, but for MessageFlowBean records and with
 * the Context passed to getInstance. Each save inserts a row and then checks the interval since
 * the last stamped upload; if rows exist, the callback receives all of them, and uploadSucc then
 * stamps the time and clears the table. Database errors are caught and logged here and become a
 * false save result, a zero count or a null list.
 */
package com.cyvilor.cmtracklibrary;

import android.content.Context;

import com.cyvilor.merchant.util.PrefsManager;

import java.util.List;


public class TrackUtils {
    private long INTERVAL_TIEM = 24 * 60 * 60 * 1000;
    private CallBack mCallBack;
    private static MessageFlowBeanDao mMessageFlowDao;
    private static Context mContext;
    private String UPLOAD_TIME = "upload_time";
    private static TrackUtils sInstance = null;

    private TrackUtils() {
    }

    /**
     * The context matters only on the first call, which creates the singleton and opens the
     * database; later calls ignore their argument.
     */
    public static TrackUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TrackUtils.class) {
                if (sInstance == null) {
                    sInstance = new TrackUtils();
                    mContext = context;
                    init(context);
                }
            }
        }
        return sInstance;
    }

    private static TrackUtils init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster
                .DevOpenHelper(context, "track-db");
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        DaoSession mDaoSession = new DaoMaster(db).newSession();
        mMessageFlowDao = mDaoSession.getMessageFlowBeanDao();
        // sInstance is assigned before init runs, so this returns the new singleton.
        return sInstance;
    }

    //START:  统计逻辑-------------------
    public void start() {
        try {
            // Exceptions from the check or from the callback's upload are caught and printed, so
            // saveData still returns true after a successful insert.
            if (needUpload()) {
                if (mCallBack != null) {
                    mCallBack.upload(getAllData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean needUpload() {
        long uploadTime = PrefsManager.getInstance().getLong(UPLOAD_TIME);
        long nowTime = System.currentTimeMillis();
        long count = getCount();
        // Because getCount returns 0 on a database error, a failed count suppresses the upload.
        if (nowTime - uploadTime > INTERVAL_TIEM && count > 0) {
            return true;
        }
        return false;
    }

    public TrackUtils setTime(long time) {
        INTERVAL_TIEM = time;
        return sInstance;
    }

    public void uploadSucc() {
        // The timestamp is written even if the delete fails, since deleteAllData only logs its
        // errors.
        PrefsManager.getInstance().putLong(UPLOAD_TIME, System.currentTimeMillis());
        deleteAllData();
    }

    public TrackUtils setCallback(CallBack callback) {
        this.mCallBack = callback;
        return sInstance;
    }
    //END:  统计逻辑-------------------

    /**
     * 可断点统计数据入库
     */
    public boolean saveData(MessageFlowBean messageFlowBean) {
        try {
            mMessageFlowDao.insert(messageFlowBean);
            start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除当前的所有数据
     */
    private void deleteAllData() {
        try {
            mMessageFlowDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的数据
     */
    private List<MessageFlowBean> getAllData() {
        try {
            return mMessageFlowDao.queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a query error, so upload can receive null.
        return null;
    }

    /**
     * 获取当前数据的总和
     */
    private long getCount() {
        try {
            return mMessageFlowDao.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    public interface CallBack {
        void upload(List<MessageFlowBean> datas);
    }
}
