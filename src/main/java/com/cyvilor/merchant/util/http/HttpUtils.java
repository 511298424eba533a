/*
 * A singleton that issues OkGo requests with a User-Agent built from device and app details. post
 * and postWithEncryption merge common session and device fields into a JSON body, optionally
 * Base64-encode it, and send it with both a primary and a backup URL. uploadFile sends the same
 * fields as multipart form fields next to the file, and get appends the caller's parameters to the
 * query string. Every request carries the caller's tag, so cancel can abort a whole group.
 */
package com.cyvilor.merchant.util.http;

import android.os.Build;
import android.text.TextUtils;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {

    private static HttpUtils instance;

    /**
     * Shared by get and buildUserAgent; get reads its query string out of it before building the
     * header, so the reset in buildUserAgent does not affect the URL.
     */
    private StringBuffer buffer;

    private HttpUtils() {}

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public <T> void post(final String interfaceName, Map<String, Object> params,
                         Object tag, JsonCallback<T> callback) {
        postWithEncryption(interfaceName, params, true, tag, callback);
    }

    public <T> void postWithEncryption(final String interfaceName, Map<String, Object> params, boolean isEncode,
                                       Object tag, JsonCallback<T> callback) {
        // An interfaceName containing "http" is treated as a full URL; otherwise it is a path, so
        // "/order/list" becomes baseUrl + "/order/list".
        String url = interfaceName.contains("http") ? interfaceName : ApiConfig.baseUrl + interfaceName;
        // backupUrl: the same path on the address at index 1
        String backupUrl = interfaceName;
        // For a full URL the backup is that same URL, so no second host is tried.
        if(!interfaceName.contains("http")) {
            backupUrl = BaseApplication.getInstance().apiServiceAddresses.get(1).getHost() + BaseApplication.getInstance().apiServiceAddresses.get(1).getPort() + backupUrl;
        }
        long start = System.currentTimeMillis();
        // buildJsonBody writes the common fields into the caller's own map, so that map has been
        // changed once this call returns; a null map is replaced by a new one.
        String paramsStr = buildJsonBody(params);
        LogUtils.info("CMHttpUtils", "Request url: " + url + "\nRequest params: " + paramsStr);
        if (isEncode) {
            // Base64 output can contain line breaks, which are removed so the body becomes one
            // line before it is passed to upJson.
            paramsStr = CommonUtils.encodeBase64(paramsStr).replace("\n", "");
        }
        LogUtils.info("CMHttpUtils", "Encrypt cost time: " + (System.currentTimeMillis() - start) + " ms.\nEncrypt request params: " + paramsStr);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url, backupUrl)
                .headers("User-Agent", buildUserAgent())).tag(tag))
                .upJson(paramsStr))
                .execute(callback);

    }

    public void uploadFile(String interfaceName, File file, Object tag,
                           StringCallback callback) {
        String url = ApiConfig.baseUrl + interfaceName;
        // Same full-URL rule as postWithEncryption, but with no backup URL.
        if(interfaceName.contains("http"))
            url = interfaceName;
        // The common fields travel as plain string form fields, and nothing is Base64-encoded.
        Map<String, String> params = buildCommonParams(null);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url)
                .headers("User-Agent", buildUserAgent()))
                .isMultipart(true)).params(params))
                .params("file", file)).tag(tag))
                .execute(callback);
    }

    public <T> void get(final String interfaceName, Map<String, Object> params,
                        Object tag, JsonCallback<T> callback) {
        // Unlike post, get never prepends baseUrl or adds the common fields, so interfaceName must
        // be a complete URL.
        String url = interfaceName;
        if (params != null && !params.isEmpty()) {
            if (buffer == null) {
                buffer = new StringBuffer();
            } else {
                buffer.setLength(0);
            }
            buffer.append('?');
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Values are appended through String.valueOf without percent-encoding, in map
                // iteration order; for example {a=1, b=x} builds "?a=1&b=x&".
                buffer.append(key).append('=').append(value).append('&');
            }
            String paramsStr = buffer.toString();
            // Drops the trailing '&'.
            url += paramsStr.substring(0, paramsStr.length() - 1);
        }
        ((GetRequest) ((GetRequest) OkGo.get(url)
                .headers("User-Agent", buildUserAgent()))
                .tag(tag)).execute(callback);
    }

    /**
     * Produces "Android/<release> Manufacture/<maker> Device/<model> CMMerchant/<app version>
     * NetType/<network type>" in the shared buffer.
     */
    private String buildUserAgent() {
        if (buffer == null) {
            buffer = new StringBuffer();
        } else {
            buffer.setLength(0);
        }
        buffer
                .append("Android/").append(Build.VERSION.RELEASE).append(" ")
                .append("Manufacture/").append(Build.MANUFACTURER).append(" ")
                .append("Device/").append(Build.MODEL).append(" ")
                .append("CMMerchant/").append(CommonUtils.getAppVersionName(BaseApplication.getAppContext())).append(" ")
                .append("NetType/").append(CommonUtils.getNetworkTypeName());
        return buffer.toString();
    }

    /**
     * token, sid and role are added only when the caller has not supplied them, while every other
     * field always overwrites. Without login data the session fields become empty strings.
     */
    private Map<String, String> buildCommonParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();

        params.put("vertype", "201");
        params.put("system", "2");
        params.put("model", Build.MODEL);
        params.put("sv", Build.VERSION.RELEASE);
        if (!params.containsKey("token")) {
            params.put("token", data == null ? "" : data.token);
        }
        if (!params.containsKey("sid")) {
            params.put("sid", data == null ? "" : data.sid);
        }
        if (!params.containsKey("role")) {
            params.put("role", data == null ? "": data.role);
        }
        params.put("uid", data == null ? "" : data.uid);
        params.put("newVersion", "1");
        // rt is Unix time in seconds, sent here as a string.
        params.put("rt", System.currentTimeMillis() / 1000 + "");
        params.put("ver", CommonUtils.getAppVersionName(BaseApplication.getAppContext()));
        params.put("uuid", CommonUtils.getAndroidId(BaseApplication.getAppContext()));
        String deviceToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
        // A stored device token wins; because getString returns "" for a missing key, the
        // application's push token is used whenever the preference is absent or empty.
        params.put("device_token", TextUtils.isEmpty(deviceToken) ? BaseApplication.getInstance().getPushToken() : deviceToken);

        return params;
    }

    /**
     * Adds the same fields as buildCommonParams, but newVersion and rt stay numeric, so JSONObject
     * writes them as numbers rather than quoted strings.
     */
    private String buildJsonBody(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();

        params.put("vertype", "201");
        params.put("system", "2");
        params.put("model", Build.MODEL);
        params.put("sv", Build.VERSION.RELEASE);
        if (!params.containsKey("token")) {
            params.put("token", data == null ? "" : data.token);
        }
        if (!params.containsKey("sid")) {
            params.put("sid", data == null ? "" : data.sid);
        }
        if (!params.containsKey("role")) {
            params.put("role", data == null ? "" : data.role);
        }
        params.put("uid", data == null ? "" : data.uid);
        params.put("newVersion", 1);
        params.put("rt", System.currentTimeMillis() / 1000);
        params.put("ver", CommonUtils.getAppVersionName(BaseApplication.getAppContext()));
        params.put("uuid", CommonUtils.getAndroidId(BaseApplication.getAppContext()));
        String deviceToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
        params.put("device_token", TextUtils.isEmpty(deviceToken) ? BaseApplication.getInstance().getPushToken() : deviceToken);
        
        return new JSONObject(params).toString();
    }

    /**
     * Aborts calls on the application's OkHttpClient that carry the given tag, which are the ones
     * started here with that tag.
     */
    public void cancel(Object tag) {
        OkGo.cancelTag(BaseApplication.getInstance().getOkHttpClient(), tag);
    }
}
