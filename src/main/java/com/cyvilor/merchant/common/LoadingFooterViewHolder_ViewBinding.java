/*
 * ButterKnife binding that sets the footer holder's progressBar and loadingText from views looked
 * up by id, and sets them back to null on unbind.
 */
package com.cyvilor.merchant.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class LoadingFooterViewHolder_ViewBinding implements Unbinder {
  private LoadingFooterViewHolder target;

  public LoadingFooterViewHolder_ViewBinding(LoadingFooterViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a missing id makes the constructor fail.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingFooterViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
    target.loadingText = null;
  }
}
