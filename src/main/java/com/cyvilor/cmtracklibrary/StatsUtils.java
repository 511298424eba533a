/*
 * Stores StatsBean records in the local track-db database and hands all of them to a callback once
 * the set interval has passed since the last recorded upload. Call init with a Context before
 * saving. Each save runs the upload check, and the caller reports success through uploadSucc,
 * which stamps the time and deletes the stored rows.
 */
package com.cyvilor.cmtracklibrary;

import android.content.Context;

import com.cyvilor.merchant.util.PrefsManager;

import java.util.List;

public class StatsUtils {
    private static StatsUtils sInstance = null;
    /**
     * Milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, one day by default; setTime replaces it.
     */
    private long INTERVAL_TIEM = 24 * 60 * 60 * 1000;
    private CallBack mCallBack;
    private static StatsBeanDao mStatsBeanDao;
    private Context mContext;
    /**
     * TrackUtils uses this same preference key and the same database name.
     */
    private String UPLOAD_TIME = "upload_time";

    private StatsUtils() {
    }

    public static StatsUtils getInstance() {
        if (sInstance == null) {
            synchronized (StatsUtils.class) {
                if (sInstance == null) {
                    sInstance = new StatsUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before saveData, since the static DAO stays null until it is set here; returning
     * sInstance lets calls chain.
     */
    public StatsUtils init(Context context) {
        this.mContext = context;
        DaoMaster.DevOpenHelper helper = new DaoMaster
                .DevOpenHelper(context, "track-db");
        org.greenrobot.greendao.database.Database db = helper.getWritableDb();
        DaoSession mDaoSession = new DaoMaster(db).newSession();
        mStatsBeanDao = mDaoSession.getStatsBeanDao();
        return sInstance;
    }

    public void start() {
        if (needUpload()) {
            if (mCallBack != null) {
                mCallBack.upload(getAllData());
            }
        }
    }

    private boolean needUpload() {
        long uploadTime = PrefsManager.getInstance().getLong(UPLOAD_TIME);
        long nowTime = System.currentTimeMillis();
        long count = getCount();
        // Example: last upload at 1,000,000 and now 90,000,000 gives 89,000,000 > 86,400,000, so
        // the check passes if at least one row is stored; with no rows it never passes.
        if (nowTime - uploadTime > INTERVAL_TIEM && count > 0) {
            return true;
        }
        return false;
    }

    public StatsUtils setTime(long time) {
        INTERVAL_TIEM = time;
        return sInstance;
    }

    public void uploadSucc() {
        PrefsManager.getInstance().putLong(UPLOAD_TIME, System.currentTimeMillis());
        deleteAllData();
    }

    public StatsUtils setCallback(CallBack callback) {
        this.mCallBack = callback;
        return sInstance;
    }

    /**
     * 统计数据入库
     */
    public boolean saveData(StatsBean statsMessageBean) {
        mStatsBeanDao.insert(statsMessageBean);
        start();//保存成功后就启动检测是否需要上传
        return true;
    }

    /**
     * 删除当前的所有数据
     */
    private void deleteAllData() {
        mStatsBeanDao.deleteAll();
    }

    /**
     * 获取当前的数据
     */
    private List<StatsBean> getAllData() {
        return mStatsBeanDao.queryBuilder().build().list();
    }

    /**
     * 获取当前数据的总和
     */
    private long getCount() {
        return mStatsBeanDao.count();
    }


    public interface CallBack {
        void upload(List<StatsBean> datas);
    }
}
