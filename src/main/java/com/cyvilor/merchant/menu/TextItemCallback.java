package com.cyvilor.merchant.menu;

import android.widget.TextView;

/**
 * Fills the given TextView for the item at position.
 */
interface TextItemCallback {
  void bindText(TextView item, int position);
}
