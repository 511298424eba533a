/*
 * Looks up the four views of a notice row in the source view by resource id, casts each to its
 * widget type and stores it on the holder's fields. unbind later nulls those same fields and drops
 * its own reference to the holder.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class NotificationAdapter$NoticeHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.NoticeHolder target;

  public NotificationAdapter$NoticeHolder_ViewBinding(NotificationAdapter.NoticeHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name goes into that error.
    target.tipNoticeTimeTv = Utils.findRequiredViewAsType(source, R.id.tip_notice_time_tv, "field 'tipNoticeTimeTv'", TextView.class);
    target.noticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'noticeTitleTv'", TextView.class);
    target.contentNoticeTv = Utils.findRequiredViewAsType(source, R.id.content_notice_tv, "field 'contentNoticeTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.NoticeHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipNoticeTimeTv = null;
    target.noticeTitleTv = null;
    target.contentNoticeTv = null;
    target.contentLl = null;
  }
}
