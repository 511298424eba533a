/*
 * Bundles what is kept for one outstanding request: the listener to notify, the scheduled timeout
 * task, the Action and the SocketMessage it concerns. All four fields are final and set in the
 * constructor. Holding the ScheduledFuture lets whoever owns this object cancel the timeout when
 * it is no longer needed.
 */
package com.cyvilor.merchant.socket.callback;

import com.cyvilor.merchant.socket.bean.Action;
import com.cyvilor.merchant.socket.bean.SocketMessage;

import java.util.concurrent.ScheduledFuture;

/**
 * 保存消息实体
 */
public class PendingRequest {
    private final ResponseListener listener;
    private final ScheduledFuture timeoutTask;
    private final Action action;
    private final SocketMessage message;

    public PendingRequest(ResponseListener listener, ScheduledFuture timeoutTask, Action action, SocketMessage message) {
        this.listener = listener;
        this.timeoutTask = timeoutTask;
        this.action = action;
        this.message = message;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public ScheduledFuture getTimeoutTask() {
        return timeoutTask;
    }

    public Action getAction() {
        return action;
    }

    public SocketMessage getMessage() {
        return message;
    }
}
