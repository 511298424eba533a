// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback: what a request reports. Every method but
// convertResponse runs on the main thread, in this order: onStart, uploadProgress /
// downloadProgress, onTimeOut (when a try timed out), onSuccess or onError, onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Unlike OkGo's Callback, this one adds onTimeOut and has no onCacheSuccess.
 */
public interface Callback<T> extends Converter<T> {

    /** Before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** The response arrived and convertResponse gave its body. */
    void onSuccess(Response<T> response);

    /** No response, an HTTP 404/5xx answer, or convertResponse threw; getException() says which. */
    void onError(Response<T> response);

    /** A try timed out (its exception is a SocketTimeoutException); onError or a retry follows. */
    void onTimeOut(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    /** Bytes of the request body sent so far. */
    void uploadProgress(Progress progress);

    /** Bytes of the response body read so far (FileCallback). */
    void downloadProgress(Progress progress);
}
