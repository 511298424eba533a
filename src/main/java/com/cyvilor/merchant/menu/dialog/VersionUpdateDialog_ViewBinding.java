/*
 * Connects the update dialog's list, close icon and update button fields to views in its inflated
 * layout, and clears them on unbind. ButterKnife.bind creates it from the dialog and its layout
 * root.
 */
package com.cyvilor.merchant.menu.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
  private VersionUpdateDialog target;

  public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so layout mismatches
    // surface at bind time.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.closeDialogIv = Utils.findRequiredViewAsType(source, R.id.close_update_iv, "field 'closeDialogIv'", ImageView.class);
    target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VersionUpdateDialog target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.closeDialogIv = null;
    target.updateTv = null;
  }
}
