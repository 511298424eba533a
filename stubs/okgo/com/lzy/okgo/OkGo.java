// Stand-in for OkGo 3 (com.lzy.okgo.OkGo), which no registry serves: the entry point that makes
// GET/POST requests run on the OkHttp client given to setOkHttpClient, delivers callbacks on the
// main thread and cancels calls by tag.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the shared OkHttpClient and the main-thread handler that every request uses.
 */
public class OkGo {

    private static volatile OkGo instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;

    private OkGo() {}

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    /** Sets the client that every request runs on (its interceptors, timeouts and DNS). */
    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) throw new IllegalArgumentException("okHttpClient == null");
        this.okHttpClient = okHttpClient;
        return this;
    }

    /** The client given to setOkHttpClient, or a plain default client when none was given. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** The main-thread handler on which the callbacks run. */
    public Handler getDelivery() {
        return delivery;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /**
     * A POST with a failover address: backupUrl is the same path on the second server. When the
     * request to url cannot reach its server (no connection, timeout, or a 502/504 gateway error),
     * it is sent once more to backupUrl, and the callback gets that second answer.
     */
    public static <T> PostRequest<T> post(String url, String backupUrl) {
        // Real OkGo has no post(url, backupUrl); its post takes only a url, so this failover
        // exists only in this stub.
        return new PostRequest<>(url, backupUrl);
    }

    /** Cancels the queued and running calls of client whose tag equals tag. */
    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
