/*
 * Untyped variant: the item arrives as Object and receivers cast it.
 */
package com.cyvilor.merchant.common;

/**
 * Selection callback for choice lists: the chosen item and its position.
 */
public interface OnItemSelectedListener {
    void onItemSelected(Object item, int position);
}
