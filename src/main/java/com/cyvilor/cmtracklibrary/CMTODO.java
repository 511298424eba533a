/*
 * Holds a lazily created singleton that must get a Context through init before the update or
 * notification commands run, since they use the stored context. cmd parses the text, unwraps a
 * nested message when needed, then uses the numeric cmd to pick a Gson target class and a handler;
 * each handler first drops a command whose key field is missing. Handlers act on shared app state
 * (saved preferences, the static API address list, the event bus, notifications) instead of
 * returning results, and only the log upload leaves the calling thread.
 */
package com.cyvilor.cmtracklibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvilor.cmtracklibrary.Bean.ServiceBean;
import com.cyvilor.cmtracklibrary.cmd.APIDomain;
import com.cyvilor.cmtracklibrary.cmd.OpenActivity;
import com.cyvilor.cmtracklibrary.cmd.OpenUrl;
import com.cyvilor.cmtracklibrary.cmd.Update;
import com.cyvilor.cmtracklibrary.cmd.UploadLog;
import com.cyvilor.cmtracklibrary.cmd.WebSocketDomain;
import com.cyvilor.cmtracklibrary.events.LogEvent;
import com.cyvilor.cmtracklibrary.events.ResetWS;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonWebViewActivity;
import com.cyvilor.merchant.util.ApkInstaller;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.ApiConfig;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.push.MessageNotifier;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the remote commands that arrive as push messages of type 7. The command is the JSON of one
 * of the cmd/ classes, either the push content itself or the JSON text in its "msg" field; its
 * "cmd" number picks the kind:
 * 1 APIDomain (domain: JSON list of ServiceBean {"domain","port"}, saved as the API address list
 * that the next request uses), 2 WebSocketDomain (domain: WebSocket address to reconnect to, posted as ResetWS),
 * 3 UploadLog (sends the app's recent log to /user/uploadlog), 4 Update (downloads and installs the
 * APK at url), 5 OpenActivity (a notification that opens classsName), 6 OpenUrl (a notification
 * that opens url in the web page screen).
 */
public class CMTODO {
    public static final int CMD_API_DOMAIN = 1;
    public static final int CMD_WEBSOCKET_DOMAIN = 2;
    public static final int CMD_UPLOAD_LOG = 3;
    public static final int CMD_UPDATE = 4;
    public static final int CMD_OPEN_ACTIVITY = 5;
    public static final int CMD_OPEN_URL = 6;

    /** Lines of log sent by UploadLog. */
    private static final int LOG_LINES = 1000;

    /**
     * Created on the first getInstance call and kept for the life of the process; nothing resets
     * it.
     */
    private static CMTODO sInstance;
    /**
     * Null until init has run; set once there and read by the update, OpenActivity and OpenUrl
     * handlers.
     */
    private Context mContext;
    /**
     * One Gson parses both the command classes and the address list nested inside an APIDomain
     * command.
     */
    private final Gson gson = new Gson();

    private CMTODO() {
    }

    public static CMTODO getInstance() {
        if (sInstance == null) {
            synchronized (CMTODO.class) {
                // The check is repeated inside the lock so that two threads passing the outer
                // check together still create only one instance.
                if (sInstance == null) {
                    sInstance = new CMTODO();
                }
            }
        }
        return sInstance;
    }

    public CMTODO init(Context context) {
        // The application context is kept rather than the caller's, so this long-lived singleton
        // does not hold an activity.
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * Parses and runs one command. Unknown or malformed commands are logged and dropped.
     */
    public void cmd(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A top level with msg but no cmd carries the command as JSON text inside msg, so json
            // itself is replaced and Gson below parses the inner text; for example
            // {"msg":"{\"cmd\":6,\"url\":\"...\"}"} becomes the OpenUrl command.
            if (!object.has("cmd") && object.has("msg")) {
                json = object.getString("msg");
                object = new JSONObject(json);
            }
            // A missing cmd gives -1, which reaches the default branch and is only logged; a
            // numeric string such as "3" is coerced to 3.
            int cmd = object.optInt("cmd", -1);
            LogUtils.info("CMTODO", "Receive command " + cmd + ": " + json);
            switch (cmd) {
                case CMD_API_DOMAIN:
                    // Gson maps the whole command text onto the chosen class, so the JSON keys
                    // must match that class's field names.
                    doAPIDomain(gson.fromJson(json, APIDomain.class));
                    break;
                case CMD_WEBSOCKET_DOMAIN:
                    doWebSocketDomain(gson.fromJson(json, WebSocketDomain.class));
                    break;
                case CMD_UPLOAD_LOG:
                    doCDMUploadLog(gson.fromJson(json, UploadLog.class));
                    break;
                case CMD_UPDATE:
                    doUpdate(gson.fromJson(json, Update.class));
                    break;
                case CMD_OPEN_ACTIVITY:
                    doOpenActivity(gson.fromJson(json, OpenActivity.class));
                    break;
                case CMD_OPEN_URL:
                    doOpenUrl(gson.fromJson(json, OpenUrl.class));
                    break;
                default:
                    LogUtils.error("CMTODO", "Unknown command: " + json);
                    break;
            }
        } catch (Exception e) {
            // Malformed JSON and any exception thrown by a handler on this thread end here, so cmd
            // never throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * Saves the address list only when it is a JSON list whose entries all have a domain.
     */
    private void doAPIDomain(APIDomain cmd) {
        if (cmd == null || TextUtils.isEmpty(cmd.domain)) return;
        // domain holds a JSON array as text and is parsed a second time into ServiceBean entries;
        // text that is not an array throws, and cmd catches it.
        List<ServiceBean> list = gson.fromJson(cmd.domain, new TypeToken<List<ServiceBean>>() {
        }.getType());
        if (list == null || list.isEmpty()) return;
        for (ServiceBean service : list) {
            // One entry without a domain rejects the whole list; for example, two entries where
            // the second lacks domain leave the saved list and the addresses in use unchanged.
            if (service == null || TextUtils.isEmpty(service.domain)) return;
        }
        // The raw domain text is stored exactly as received, not the parsed list.
        PrefsManager.getInstance().putString("api_serviceaddress", cmd.domain);
        // The next request goes to the new list.
        BaseApplication.apiServiceAddresses.clear();
        BaseApplication.initApiAddresses();
        // Needs at least one address in the rebuilt list; host and port are concatenated as
        // returned, with nothing put between them here.
        ApiConfig.baseUrl = BaseApplication.apiServiceAddresses.get(0).getHost() + BaseApplication.apiServiceAddresses.get(0).getPort();
    }

    private void doWebSocketDomain(WebSocketDomain cmd) {
        if (cmd == null || TextUtils.isEmpty(cmd.domain)) return;
        // Nothing reconnects here; the change takes effect only through whatever subscribes to
        // ResetWS on the default EventBus.
        EventBus.getDefault().post(new ResetWS(cmd.domain));
    }

    private void doUpdate(Update cmd) {
        if (cmd == null || TextUtils.isEmpty(cmd.url)) return;
        // This call only hands over the stored context and the url; downloading and installing are
        // left to ApkInstaller.
        ApkInstaller.downloadAndInstall(mContext, cmd.url);
    }

    private void doOpenActivity(OpenActivity cmd) {
        if (cmd == null || TextUtils.isEmpty(cmd.classsName)) return;
        // A name starting with a dot is read relative to this app's package: ".ui.MainActivity" in
        // package p becomes "p.ui.MainActivity", while a full name is used as is.
        String name = cmd.classsName.startsWith(".") ? mContext.getPackageName() + cmd.classsName : cmd.classsName;
        Intent intent = new Intent();
        // Nothing here checks that the named class exists.
        intent.setClassName(mContext, name);
        MessageNotifier.getInstance().postNotification(mContext, intent, cmd.title, cmd.message);
    }

    private void doOpenUrl(OpenUrl cmd) {
        if (cmd == null || TextUtils.isEmpty(cmd.url)) return;
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        // CommonWebViewActivity receives the address under the web_url extra key.
        intent.putExtra("web_url", cmd.url);
        MessageNotifier.getInstance().postNotification(mContext, intent, cmd.title, cmd.message);
    }

    /**
     * Reads the last LOG_LINES lines of this app's log on a worker thread and posts them to
     * /user/uploadlog (HttpUtils adds the uid and device token). LogEvent is posted once the log is
     * read.
     */
    public void doCDMUploadLog(final UploadLog upload) {
        if (upload == null) return;
        // Reading the log blocks until logcat finishes, so it runs on a new thread, which is
        // neither kept nor joined.
        new Thread(() -> {
            String log = readLog();
            // Posted after the log is read but before the request is sent, so subscribers learn
            // that the log was captured, not that it was uploaded.
            EventBus.getDefault().post(new LogEvent());
            Map<String, Object> params = new HashMap<>();
            // The command number is sent back alongside the log text.
            params.put("cmd", upload.cmd);
            params.put("log", log);
            HttpUtils.getInstance().post("/user/uploadlog", params, CMTODO.this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    // Only the success path is logged here: a false result and a null body both
                    // log false, and request failures are not handled in this callback.
                    LogUtils.info("CMTODO", "Upload log result: " + (response.body() != null && response.body().result));
                }
            });
        }).start();
    }

    private String readLog() {
        StringBuilder builder = new StringBuilder();
        try {
            // -d dumps the buffer and exits instead of following it, -v time puts a time on each
            // line, -t keeps only the last LOG_LINES lines; the array form runs logcat without a
            // shell.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "-t", String.valueOf(LOG_LINES)});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so \n is added back to keep the lines apart.
                    builder.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // On failure the returned text carries the error instead, after any lines already
            // read, so the upload still explains the missing log.
            builder.append("Can not read log: ").append(e);
        }
        return builder.toString();
    }
}
