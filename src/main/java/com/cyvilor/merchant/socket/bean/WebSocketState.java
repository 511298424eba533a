/*
 * Names four socket link states: authenticated, connected, connection failed and connecting.
 */
package com.cyvilor.merchant.socket.bean;

public enum  WebSocketState {
    /**
     * 认证成功
     */
    AUTH_SUCCESS,
    /**
     * 连接成功
     */
    CONNECT_SUCCESS,
    /**
     * 连接失败
     */
    CONNECT_FAIL,
    /**
     * 正在连接
     */
    CONNECTING
}
