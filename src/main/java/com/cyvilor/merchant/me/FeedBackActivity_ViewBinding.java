/*
 * Connects FeedBackActivity's eight view fields to views found by id inside a source view, and
 * later clears them. The constructor looks each view up as a required view of the expected type,
 * so a missing id or a wrong widget type fails at binding time instead of later. unbind nulls
 * every field and the stored target, and a second call throws IllegalStateException.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'cameraIv'", ImageView.class);
    target.feedBackRv = Utils.findRequiredViewAsType(source, R.id.feed_back_rv, "field 'feedBackRv'", RecyclerView.class);
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.question_et, "field 'questionEt'", EditText.class);
    target.contactInfoEt = Utils.findRequiredViewAsType(source, R.id.contact_info_et, "field 'contactInfoEt'", EditText.class);
    target.photoFeedBackRv = Utils.findRequiredViewAsType(source, R.id.photo_feed_back_rv, "field 'photoFeedBackRv'", RecyclerView.class);
    target.feedBackTextNum = Utils.findRequiredViewAsType(source, R.id.feed_back_text_num, "field 'feedBackTextNum'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated unbind call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.cameraIv = null;
    target.feedBackRv = null;
    target.questionEt = null;
    target.contactInfoEt = null;
    target.photoFeedBackRv = null;
    target.feedBackTextNum = null;
    target.commitBtn = null;
  }
}
