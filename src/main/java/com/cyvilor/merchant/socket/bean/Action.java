/*
 * Defines the five socket message kinds. Each kind carries a numeric type, a lowercase action
 * string, the class its response is parsed into, and whether a reply is expected. The response
 * class is MessageBean for all five. AUTH, HEARTBEAT and SYNC expect a reply; MESSAGE and PING do
 * not.
 */
package com.cyvilor.merchant.socket.bean;

/**
 * @将所有涉及的功能写成枚举
 */

public enum Action {

    /**
     * 认证
     */
    AUTH(0, "auth", MessageBean.class, true),
    /**
     * 心跳
     */
    HEARTBEAT(1, "heartbeat", MessageBean.class, true),
    /**
     * 同步
     */
    SYNC(2, "sync", MessageBean.class, true),

    /**
     * 数据
     */
    MESSAGE(3, "message", MessageBean.class, false),

    /**
     * ping
     */
    PING(4, "ping", MessageBean.class, false);



    /**
     * Arguments arrive in the order written in each constant above. Each constant is a single
     * shared instance, so any setter below changes that value for every user of the constant in
     * the process.
     */
    Action(int type, String action, Class clazz, boolean response) {
        this.type = type;
        this.action = action;
        this.responseClazz = clazz;
        this.needResponse = response;
    }

    /**
     * 代表的数字
     */
    private int type;
    /**
     * 动作
     */
    private String action;
    /**
     * 响应的数据类型
     */
    private Class responseClazz;
    /**
     * 是否需要回复
     */
    private boolean needResponse;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Class getResponseClazz() {
        return responseClazz;
    }

    public void setResponseClazz(Class responseClazz) {
        this.responseClazz = responseClazz;
    }

    public boolean isNeedResponse() {
        return needResponse;
    }

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }
}
