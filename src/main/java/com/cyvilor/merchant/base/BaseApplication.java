/*
 * Process-wide singleton, reached through getInstance, that sets up shared services in onCreate:
 * the speech SDK, API server addresses from preferences, the error-message database, one OkHttp
 * client also installed into OkGo, push registration, a connectivity receiver, analytics, crash
 * reporting and a one-time voice flag. It then holds session state for other code: login data
 * cached in memory and persisted as JSON in preferences, user data, the push token and the last
 * location. It also keeps a list of live BaseActivity instances so logout can finish them, drop
 * the login, disconnect the socket and stop the foreground service.
 */
package com.cyvilor.merchant.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.receiver.NetworkStateChangeReceiver;
import com.cyvilor.merchant.service.ForegroundService;
import com.cyvilor.merchant.socket.WebSocketManager;
import com.cyvilor.merchant.socket.bean.ServiceAddress;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.DownloadConfig;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.NetworkUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.error.DaoMaster;
import com.cyvilor.merchant.util.error.DaoSession;
import com.cyvilor.merchant.util.error.ErrorMessageManager;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.cyvilor.merchant.util.http.DnsResolver;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.push.SpeechManager;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;

public class BaseApplication extends Application {

    /**
     * Null until onCreate assigns it; getInstance and getAppContext return these fields as they
     * stand.
     */
    private static BaseApplication instance;
    private static Context appContext;
    public static ArrayList<ServiceAddress> apiServiceAddresses = new ArrayList<>();
    private String pushToken;
    private DaoSession daoSession;
    private OkHttpClient okHttpClient;
    /**
     * setLoginData writes this and preferences together, getLoginData reloads it from preferences
     * when null, and logout clears it.
     */
    private LoginBean.LoginData loginData; // 用户登录信息
    /**
     * Created lazily by addActivity and set back to null by finishAllActivities; holds
     * BaseActivity instances between their onCreate and onDestroy.
     */
    private List<BaseActivity> activityStack;
    public LocationClient locationClient = null;
    private BaiduLocationListener locationListener = new BaiduLocationListener();
    private UserInfoBean.UserData userData;
    double latitude;
    double longitude;

    // 初始化定位
    private void initLocation() {
        // Builds and configures the client but does not start it; callers start it through
        // getLocationClient. Fixes use bd09ll coordinates with a 1000 ms scan span and GPS on, and
        // the Wi-Fi cache timeout is 5*60*1000 = 300000 ms, five minutes.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // 设置定位参数
        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(1000);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setWifiCacheTimeOut(5*60*1000);
        mOption.setEnableSimulateGps(false);

        locationClient.setLocOption(mOption);

    }

    public class BaiduLocationListener extends BDAbstractLocationListener {
        /**
         * Only latitude and longitude are kept, for getLatitude and getLongitude; both stay 0.0
         * until the first callback.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 获取纬度信息
            latitude = location.getLatitude();
            // 获取经度信息
            longitude = location.getLongitude();
            // 获取定位精度
            float radius = location.getRadius();
            // 获取经纬度坐标类型
            String coorType = location.getCoorType();
            // 获取定位类型、定位错误返回码
            int errorCode = location.getLocType();
        }
    }

    @Override
    public void onCreate() {
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
        super.onCreate();

        // Must stay before the init calls below, so anything they reach through getInstance or
        // getAppContext finds the application.
        instance = this;
        appContext = getApplicationContext();
        initApiAddresses();
        initDatabase();
        initHttp();
        initPush();
        // Manifest receivers no longer get connectivity changes from Android N on.
        registerReceiver(new NetworkStateChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        SpeechManager.getInstance().init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        initCrashReport();

        // Runs once per install: the done flag is saved first, then online_voice is set true only
        // when Build.MODEL equals an entry in DownloadConfig.voiceModels; with no match it is left
        // as it was, and later starts skip the check.
        boolean hasInit = PrefsManager.getInstance().getBoolean("online_voice_init", false);
        if (!hasInit) {
            PrefsManager.getInstance().putBoolean("online_voice_init", true);
            for (String model : DownloadConfig.voiceModels) {
                if (model.equals(Build.MODEL)) {
                    PrefsManager.getInstance().putBoolean("online_voice", true);
                    break;
                }
            }

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes from secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void initApiAddresses() {
        String defaultAddresses = "[{\"domain\":\"https://b1-app.payservice.example:\",\"port\":8443},{\"domain\":\"https://b2-app.payservice.example:\",\"port\":8443}]";
        String addressesText = PrefsManager.getInstance().getString("api_serviceaddress", defaultAddresses);
        // Each entry needs a "domain" string and an int "port", stored as the ServiceAddress's host and
        // port. If an entry fails to parse, the entries before it stay in the list and the rest
        // are dropped, so the list can be partial or empty.
        try {
            JSONArray jsonArray = new JSONArray(addressesText);
            for (int i = 0; i < jsonArray.length(); i++) {
                ServiceAddress counter = new ServiceAddress();
                counter.setHost(jsonArray.getJSONObject(i).getString("domain"));
                counter.setPort(jsonArray.getJSONObject(i).getInt("port"));
                // The static list is appended to, never cleared here, so a second run (a new
                // address list by command) clears it first.
                apiServiceAddresses.add(counter);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("initHttpAPIService", "Can not init api service addresses");
        }
    }

    private void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates its tables when the schema version changes,
        // so stored error messages do not survive a schema upgrade.
        Database db = new DaoMaster.DevOpenHelper(this, "error-message-db").getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Read and write time out after 30000 ms; connect after 5000 ms on Wi-Fi, else 15000 ms,
     * chosen once at start so a later network switch keeps the first value. The logging level is
     * NONE, so the interceptor prints nothing.
     */
    private void initHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);                  //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        // 其他统一的配置
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);

        if (NetworkUtils.isWifiConnected(getApplicationContext())) {
            builder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
        } else {
            builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        }

        builder.dns(new DnsResolver());

        okHttpClient = builder.build();

        // OkGo gets this same client, so its requests share these settings with callers of
        // getOkHttpClient.
        OkGo.getInstance().setOkHttpClient(okHttpClient);
    }

    public void initPush() {
        XGPushConfig.enableDebug(this, false);
        String token = XGPushConfig.getToken(this);

        XGPushConfig.setMiPushAppId(this, "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(this, "YOUR_MIPUSH_APP_KEY");
        XGPushConfig.enableOtherPush(this, true);

        LogUtils.info("MessageReceiver", "Get push token: " + token);
        // A token of "0" or an empty one counts as none, leaving pushToken null until registration
        // returns one.
        pushToken = "0".equals(token) || TextUtils.isEmpty(token) ? null : token;
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // On success the token replaces the cached one, is uploaded when it differs from
                // the stored copy, and a broadcast limited to this package announces it.
                pushToken = (String) data;
                uploadDeviceToken();
                sendBroadcast(new Intent("com.cyvilor.merchant.getpushtoken").setPackage(getPackageName()));
                LogUtils.info("MessageReceiver", "Register push config success. Token: " + data + ", Flag: " + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // Failures go to the error database as type 1 with the stored and current tokens,
                // then to analytics with the OS release, model and app version.
                String content = "local device token: " + PrefsManager.getInstance().getString("KEY_DEVICE_TOKE") + ", new device token: " + getPushToken();
                LogUtils.error("MessageReceiver", "Insert message result: " + ErrorMessageManager.getInstance().insertErrorMessage(1, "" + errCode, msg, content));
                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("errCode", errCode + "");
                extraInfo.put("msg", msg);
                extraInfo.put("version", android.os.Build.VERSION.RELEASE);
                extraInfo.put("model", android.os.Build.MODEL);
                extraInfo.put("ver", CommonUtils.getAppVersionName(getAppContext()));
                MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "get_device_token_fail", extraInfo);
            }
        });
    }

    /**
     * Sets the user id from the uid preference written by setLoginData, a 15*1024 = 15360 byte log
     * cache and a 20 s report delay. On a crash the callback adds the stored device token, or the
     * in-memory one when none is stored, the crash details and the current uid and role, null when
     * no login is held; extra data is the message as UTF-8, null when that fails.
     */
    private void initCrashReport() {
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
        CrashReport.setUserId(PrefsManager.getInstance().getString("uid")); // 设置用户ID

        BuglyLog.setCache(15*1024);
        // 自定义策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppReportDelay(20 * 1000);   // 设置延迟上报时间20s
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                String pushToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
                if (TextUtils.isEmpty(pushToken)) pushToken = BaseApplication.getInstance().getPushToken();
                Map<String, String> serviceMap = new LinkedHashMap<>();
                serviceMap.put("device_token", pushToken);
                serviceMap.put("crashType", "" + crashType);
                serviceMap.put("errorType", errorType);
                serviceMap.put("errorMessage", errorMessage);
                LoginBean.LoginData currentLogin = BaseApplication.this.loginData;
                serviceMap.put("uid", currentLogin != null ? currentLogin.uid : null);
                serviceMap.put("role", currentLogin != null ? currentLogin.role : null);
                return serviceMap;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                byte[] bytes = null;
                try {
                    bytes = errorMessage.getBytes("UTF-8");
                } catch (Exception e){}
                return bytes;
            }

        });

        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Uploads only when no token is stored or it differs from the registered one. The stored copy
     * changes only after the server reports result true and the token is neither empty nor "0", so
     * a failed upload is retried at the next successful registration.
     */
    private void uploadDeviceToken() {
        String localToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
        LogUtils.error("MessageReceiver", "Upload device toke, local token: " + localToken + ", register token: " + getPushToken());
        if (TextUtils.isEmpty(localToken) || !localToken.equals(getPushToken())) {
            HttpUtils.getInstance().post("/user/updatedevicetoken", null,this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    BaseBean baseBean = response.body();
                    if (baseBean != null && baseBean.result) {
                        String pushToken = getPushToken();
                        if (!TextUtils.isEmpty(pushToken) && !"0".equals(pushToken)) {
                            PrefsManager.getInstance().putString("KEY_DEVICE_TOKE", pushToken);
                        }
                        LogUtils.error("MessageReceiver", "Upload push token success.");
                    }
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    public void initLocationClient() {
        initLocation();
    }

    public String getPushToken() {
        return pushToken;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A null argument is ignored, not treated as a logout. The uid is also stored separately for
     * initCrashReport on the next start.
     */
    public void setLoginData(LoginBean.LoginData loginData) {
        if (loginData != null) {
            this.loginData = loginData;
            String data = new com.google.gson.Gson().toJson(loginData);
            PrefsManager.getInstance().putString("login_info", data);
            PrefsManager.getInstance().putString("uid", loginData.uid);
        }
    }

    /**
     * Never returns null: with nothing stored, including the empty text logout writes, an empty
     * LoginData is created and cached, so later calls return that same object.
     */
    public LoginBean.LoginData getLoginData() {
        if (loginData != null) return loginData;
        String data = PrefsManager.getInstance().getString("login_info");
        if (TextUtils.isEmpty(data)) loginData = new LoginBean.LoginData();
        else loginData = new com.google.gson.Gson().fromJson(data, LoginBean.LoginData.class);
        return loginData;
    }

    public void setUserData(UserInfoBean.UserData userData) {
        this.userData = userData;
    }

    public UserInfoBean.UserData getUserData() {
        return userData;
    }

    /**
     * Reads the field directly, not getLoginData, so before login data is loaded into memory it
     * falls back to ApiConfig.imageUrl.
     */
    public String getUploadUrl() {
        return loginData != null && !TextUtils.isEmpty(loginData.upload_url) ? loginData.upload_url : ApiConfig.imageUrl;
    }

    public void addActivity(BaseActivity activity) {

        if (activityStack == null) {
            activityStack = new ArrayList<>();
        }
        activityStack.add(activity);
    }

    public void removeActivity(BaseActivity activity) {

        if (activityStack != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * finish only schedules destruction, so the loop ends before any onDestroy runs; with the list
     * then null, those later removeActivity calls find nothing, and the next addActivity starts a
     * fresh list.
     */
    public void finishAllActivities() {

        if (activityStack != null && !activityStack.isEmpty()) {
            for (BaseActivity activity : activityStack) {
                activity.finish();
            }
            activityStack = null;
        }
    }

    public void clearActivities() {
        finishAllActivities();
    }

    /**
     * Clearing login_info to an empty string makes getLoginData return an empty object; the uid
     * and device token preferences are kept.
     */
    public void logout() {
        finishAllActivities();
        loginData = null;
        WebSocketManager.getInstance().disconnect("login out");
        stopService(new Intent(this, ForegroundService.class));
        PrefsManager.getInstance().putString("login_info", "");
    }
}
