// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: a POST with a form, multipart or JSON
// body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.RequestBody;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, null);
    }

    /** See OkGo.post(String, String): backupUrl is tried once when url's server can't be reached. */
    public PostRequest(String url, String backupUrl) {
        // OkGo's PostRequest has no backupUrl constructor; this one is stub-only.
        super(url, backupUrl);
    }

    @Override
    protected okhttp3.Request.Builder generateRequestBuilder(String url, RequestBody body) {
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
