package com.cyvilor.merchant.socket.callback;

/**
 * 回调
 *
 * @param <T> 返回的泛型
 */

public interface ResultCallback<T> {

    /**
     * Receives the typed response on success; onError gets a message string instead.
     */
    void onResult(T response);

    void onError(String errorMsg);
}
