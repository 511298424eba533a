/*
 * Records error reports in the local greenDAO store through a lazily created singleton that takes
 * its DAO from the application's DaoSession. insertErrorMessage fills an ErrorMessage with the
 * caller's type, code and messages, adds the logged-in user's fields, network state, app version
 * and device details, and then inserts it. The other methods list, count or delete all stored
 * rows.
 */
package com.cyvilor.merchant.util.error;

import android.os.Build;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;

import java.util.List;

public class ErrorMessageManager {
    private static ErrorMessageManager sInstance = null;
    private ErrorMessageDao mMessageDao;

    private ErrorMessageManager() {
        // BaseApplication must have its DaoSession ready before the first getInstance call.
        mMessageDao = BaseApplication.getInstance().getDaoSession().getErrorMessageDao();
    }

    public static ErrorMessageManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ErrorMessageManager.class) {
                if (sInstance == null) sInstance = new ErrorMessageManager();
            }
        }
        return sInstance;
    }

    public synchronized long insertErrorMessage(int type, String error_code, String error_message
            , String custom_message) {
        ErrorMessage errorMessage = new ErrorMessage();
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        errorMessage.setType(type);
        errorMessage.setError_code(error_code);
        errorMessage.setError_message(error_message);
        errorMessage.setCustom_message(custom_message);

        errorMessage.setNetwork_state(CommonUtils.getNetworkInfoText(BaseApplication.getAppContext()));
        errorMessage.setUid(data.uid);
        errorMessage.setRole(data.role);
        // Stores whole seconds, because integer division drops the milliseconds: 12999 ms is
        // stored as 12.
        errorMessage.setRt(System.currentTimeMillis() / 1000);
        errorMessage.setVer(CommonUtils.getAppVersionName(BaseApplication.getAppContext()));
        errorMessage.setVertype("201");
        errorMessage.setToken(data.token);
        errorMessage.setSystem("2");
        errorMessage.setSid(data.sid);
        errorMessage.setUuid(CommonUtils.getAndroidId(BaseApplication.getAppContext()));
        errorMessage.setDevice_token(PrefsManager.getInstance().getString("KEY_DEVICE_TOKE"));
        errorMessage.setModel(Build.MODEL);
        errorMessage.setSv(Build.VERSION.RELEASE);
        errorMessage.setRom_info(Build.DEVICE);
        errorMessage.setSdcard_info(CommonUtils.getStorageSpace());
        errorMessage.setRam_info(CommonUtils.getMemoryInfo(BaseApplication.getAppContext()));

        // Returns the row id that greenDAO assigns on insert.
        return mMessageDao.insert(errorMessage);

    }

    public void deleteAllData() {
        mMessageDao.deleteAll();
    }

    public List<ErrorMessage> getErrorMessageList() {
        return mMessageDao.queryBuilder().build().list();
    }

    public long getMessageCount() {
        return mMessageDao.count();
    }

}
