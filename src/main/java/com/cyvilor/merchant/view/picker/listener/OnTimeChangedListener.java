/*
 * Callback for the picked time, carried as both milliseconds and formatted text.
 */
package com.cyvilor.merchant.view.picker.listener;

/**
 * Told the picked time whenever a wheel changes it: the milliseconds and the text
 * "yyyy-MM-dd HH:mm".
 */
public interface OnTimeChangedListener {
    void onTimeChanged(long millis, String dateTime);
}
