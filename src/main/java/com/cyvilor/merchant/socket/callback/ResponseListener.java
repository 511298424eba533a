/*
 * Declares two callbacks. One receives a SocketMessage together with its Action; the other
 * receives a payload of type T.
 */
package com.cyvilor.merchant.socket.callback;

import com.cyvilor.merchant.socket.bean.Action;
import com.cyvilor.merchant.socket.bean.SocketMessage;

/**
 * 响应监听器
 *
 * @param <T> 泛型
 */

public interface ResponseListener<T> {

    void onMessage(SocketMessage message, Action action);

    void onData(T data);
}
