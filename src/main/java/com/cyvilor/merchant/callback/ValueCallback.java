/*
 * Callback that hands back one untyped value with an int code.
 */
package com.cyvilor.merchant.callback;

public interface ValueCallback {
    void onValue(Object value, int code);
}
