/*
 * Callbacks bracketing one wheel gesture, from its first movement until it settles on an item.
 */
package com.cyvilor.merchant.view.picker.wheel;

/**
 * Told when the user starts moving a wheel and when it has come to rest on an item.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
