/*
 * Binds the three views of a feedback photo row into the matching PhotoViewHolder fields by
 * resource id, and clears them again on unbind. Each lookup fails with an error naming the field
 * if the id is absent or the view is of another type.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class PhotoFeedBackAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private PhotoFeedBackAdapter.PhotoViewHolder target;

  public PhotoFeedBackAdapter$PhotoViewHolder_ViewBinding(PhotoFeedBackAdapter.PhotoViewHolder target,
      View source) {
    this.target = target;

    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photoIv'", ImageView.class);
    target.photoRl = Utils.findRequiredViewAsType(source, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
    target.deletePhotoIv = Utils.findRequiredViewAsType(source, R.id.delete_photo_iv, "field 'deletePhotoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoFeedBackAdapter.PhotoViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.photoIv = null;
    target.photoRl = null;
    target.deletePhotoIv = null;
  }
}
