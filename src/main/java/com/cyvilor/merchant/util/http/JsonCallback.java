/*
 * An OkGo callback that turns the response into T. When parseJson is false it hands back the raw
 * ResponseBody; otherwise it reads the body as text, Base64-decodes it when it does not look like
 * plain JSON, and parses it with Gson. A BaseBean result then either refreshes the stored token
 * or, on code 888 or 999, logs out and opens LoginActivity. onError and onTimeOut point
 * ApiConfig.baseUrl at the second service address, and onError shows at most one toast every five
 * seconds.
 */
package com.cyvilor.merchant.util.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;
    private boolean parseJson;

    /**
     * Passing a null clazz makes convertResponse take T from the subclass's generic superclass,
     * which works only when a subclass names T concretely, as in new JsonCallback<Foo>(null)
     * {...}.
     */
    public JsonCallback(Class<T> clazz) {
        this(clazz, true);
    }

    public JsonCallback(Class<T> clazz, boolean parseJson) {
        this.clazz = clazz;
        this.parseJson = parseJson;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        T data = null;
        ResponseBody body = response.body();
        if(body != null) {
            if(!parseJson) {
                // The body is handed over unread, so reading and closing it is left to the
                // receiver.
                data = (T)body;
            }else {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // string() consumes the body, so it cannot be read again later.
                String json = body.string();
                Object requestUrl = null;
                // This if covers only the assignment on the next line; the decoding check that
                // follows runs whether or not the URL is known.
                if (response != null && response.request() != null)
                    requestUrl = response.request().url();
                    //响应不是明文JSON时先解码
                    if (!json.contains("code") || !json.contains("msg") || !json.contains("result")) {
                        json = CommonUtils.decodeBase64(json);
                    } else {
                        if (!CommonUtils.isValidJson (json)) {
                            json = CommonUtils.decodeBase64(json);
                        }
                    }
                // Sent through LogUtils.error, so this is logged only while LogUtils.enabled is
                // true.
                LogUtils.error("JsonCallback", "Request: " + requestUrl + "\n"
                    + "Response: " + json + "\n");
                // The target type is the type field when set, then clazz, then the first generic
                // argument of the subclass; the last branch casts to ParameterizedType, which
                // holds only for a subclass such as class X extends JsonCallback<OrderBean>.
                if (type != null) {
                    data = gson.fromJson(json, type);
                } else if (clazz != null) {
                    data = gson.fromJson(json, clazz);
                } else {
                    Type genType = getClass().getGenericSuperclass();
                    Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                    data = gson.fromJson(json, type);
                }

                //所有接口的返回码都是一致的，所以可以统一解析
                handleBaseBean(data);
            }

        }
        return data;
    }

    /**
     * A non-empty token in the response replaces the stored login token, which requires
     * getLoginData to be non-null at that point. The code is checked only when the token is empty,
     * so a response that carries both a token and 888 does not log out. The login screen is
     * started with FLAG_ACTIVITY_NEW_TASK because the application context is not an activity.
     */
    private void handleBaseBean(T data) {
        if(data != null) {
            if(data instanceof BaseBean) {
                BaseBean baseBean = (BaseBean)data;
                String token = baseBean.token;	//更新token
                if (!TextUtils.isEmpty(token)) {
                    LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                    loginData.token = token;
                    BaseApplication.getInstance().setLoginData(loginData);
                } else {
                    if(baseBean.code == 888 || baseBean.code == 999){//用户失效，需重新登录
                        //非登录状态
                        BaseApplication.getInstance().logout();
                        Context context = BaseApplication.getAppContext();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 网络状态异常
     */
    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Codes -1, 502 and 504 switch baseUrl to the second address for every later request;
        // imageUrl and videoUrl keep their old value.
        if (response != null && response.code() != 200) {
            if (response.code() == -1 || response.code() == 502
                    || response.code() == 504) {
                ApiConfig.baseUrl = BaseApplication.getInstance().apiServiceAddresses.get(1).getHost() + BaseApplication.getInstance().apiServiceAddresses.get(1).getPort();
            }

            // The last toast time lives in preferences, so the limit also holds across restarts;
            // with a last toast at 10000 ms, an error at 13000 shows nothing, while one at 15001
            // shows a toast and stores 15001.
            long lastTime = PrefsManager.getInstance().getLong("key_toast_time");
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime > 5000) {
                // Code -1 or a socket timeout gives the network message; any other non-200 code
                // gives the server-busy message.
                if (response.code() == -1 || (response.getException() != null && response.getException() instanceof SocketTimeoutException)) {
                    Toast.makeText(BaseApplication.getAppContext(),"网络不稳定或未连接网络，请检查网络设置(用户网络出错)",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseApplication.getAppContext(),"系统繁忙，请稍后重试(500)",Toast.LENGTH_SHORT).show();
                }
                PrefsManager.getInstance().putLong("key_toast_time", currentTime);
            }
        }
    }

    /**
     * 超时时候调用
     */
    @Override
    public void onTimeOut(Response<T> response) {
        // Always switches to the second address, whatever the response holds.
        super.onTimeOut(response);
        // 切换到第二个服务地址
        ApiConfig.baseUrl = BaseApplication.getInstance().apiServiceAddresses.get(1).getHost() + BaseApplication.getInstance().apiServiceAddresses.get(1).getPort();
    }
}
