package com.cyvilor.merchant.menu;

import android.widget.TextView;

/**
 * Hears tag clicks: the clicked tag, or null when the click deselected it, and the tag group's
 * view id as passed to setClickListener.
 */
interface TextItemCallback {
  void onTagSelected(TextView tag, int groupId);
}
