/*
 * Pairs a ResultCallback with any target object. Both are set once in the constructor and exposed
 * only through getters, with no null check on either.
 */
package com.cyvilor.merchant.socket.callback;

/**
 * 回调
 * @param <T>
 */
public class CallbackBinding<T> {
    private ResultCallback<T> callback;

    private Object target;

    public CallbackBinding(ResultCallback<T> callback, Object target) {
        this.callback = callback;
        this.target = target;
    }

    public ResultCallback<T> getCallback() {
        return callback;
    }

    public Object getTarget() {
        return target;
    }
}
