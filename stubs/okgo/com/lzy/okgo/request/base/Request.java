// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: the common part of a request (url,
// headers, tag, params) and execute(callback), which runs it on OkGo's OkHttp client and hands
// the outcome to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class Request<T, R extends Request> {

    protected final String url;
    /** The same request on the second server, tried once when url's server can't be reached. */
    protected final String backupUrl;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    private Callback<T> callback;

    protected Request(String url, String backupUrl) {
        this.url = url;
        this.backupUrl = backupUrl;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** The tag that OkGo.cancelTag matches. */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds form params (a null value is sent as an empty string). */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null) {
                    this.params.put(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
        }
        return (R) this;
    }

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** A builder for url with body and the method set; headers and tag are added by the caller. */
    protected abstract okhttp3.Request.Builder generateRequestBuilder(String url, RequestBody body);

    /**
     * Sends the request. callback.onStart runs first; then, on the main thread, onSuccess with the
     * converted body, or onError; then onFinish. A timed-out try reports onTimeOut before its retry
     * or onError. A call cancelled through OkGo.cancelTag reports nothing more.
     */
    public void execute(final Callback<T> callback) {
        if (callback == null) throw new IllegalArgumentException("callback == null");
        this.callback = callback;
        deliver(null, new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        send(url, backupUrl);
    }

    private void send(String target, final String next) {
        okhttp3.Request request;
        try {
            RequestBody body = generateRequestBody();
            if (body != null) {
                body = new ProgressRequestBody(body);
            }
            okhttp3.Request.Builder builder = generateRequestBuilder(target, body);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (tag != null) {
                builder.tag(tag);
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A malformed address gets no response, like a failed connection.
            finishWithError(null, Response.<T>error(null, null, e));
            return;
        }
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                final Response<T> error = Response.error(call, null, e);
                if (e instanceof SocketTimeoutException) {
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onTimeOut(error);
                        }
                    });
                }
                // In this stub the only retry is this single resend to backupUrl. Real OkGo has no
                // backup address. It instead resends a call that failed with
                // SocketTimeoutException, up to the request's retryCount, which is three by
                // default.
                if (next != null) {
                    send(next, null);
                } else {
                    finishWithError(call, error);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    if (next != null && (code == 502 || code == 504)) {
                        send(next, null);
                    } else {
                        // For 404 and 5xx answers, OkGo reports an HttpException. This stub uses a
                        // plain IOException that carries the code and the message instead.
                        finishWithError(call, Response.<T>error(call, rawResponse,
                                new IOException("HTTP " + code + " " + rawResponse.message())));
                    }
                    return;
                }
                final Response<T> response;
                try {
                    T body = callback.convertResponse(rawResponse);
                    response = Response.success(body, call, rawResponse);
                    // A converter that hands on the ResponseBody itself leaves it open for onSuccess.
                    if (body != rawResponse.body()) {
                        rawResponse.close();
                    }
                } catch (Throwable t) {
                    rawResponse.close();
                    finishWithError(call, Response.<T>error(call, rawResponse, t));
                    return;
                }
                deliver(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void finishWithError(Call call, final Response<T> error) {
        deliver(call, new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }

    /** Runs r on the main thread (at once when already there), unless call was cancelled meanwhile. */
    private void deliver(final Call call, final Runnable r) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    r.run();
                }
            }
        };
        if (call == null && Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            OkGo.getInstance().getDelivery().post(guarded);
        }
    }

    /** Passes the body through and reports the bytes written to callback.uploadProgress. */
    private class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;

        ProgressRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long current;
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= 100 || current == total) {
                        lastReport = now;
                        report(current, total);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }

        private void report(long current, long total) {
            final Progress progress = new Progress();
            progress.currentSize = current;
            progress.totalSize = total;
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.uploadProgress(progress);
                }
            });
        }
    }
}
