// Stand-in for OkGo 3's com.lzy.okgo.convert.Converter: turns the raw OkHttp response into the
// callback's body type (runs on OkHttp's worker thread).
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
