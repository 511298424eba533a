/*
 * Generic callback; T is the row item type the adapter reports.
 */
package com.cyvilor.merchant.common;

/**
 * Click callback for list rows: the row's item and its adapter position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
