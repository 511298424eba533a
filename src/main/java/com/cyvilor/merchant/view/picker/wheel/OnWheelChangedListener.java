/*
 * Callback reporting a wheel's old and new item index each time it changes.
 */
package com.cyvilor.merchant.view.picker.wheel;

/**
 * Told each time a wheel's current item changes, while scrolling too.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
