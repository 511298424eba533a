/*
 * Binds the bgIv, icon_written_words and icon_logo_underneath fields of a SplashActivity by id
 * from the given view, each of which must exist and be an ImageView. unbind sets all three back to
 * null.
 */
package com.cyvilor.merchant.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    target.icon_written_words = Utils.findRequiredViewAsType(source, R.id.icon_written_words, "field 'icon_written_words'", ImageView.class);
    target.icon_logo_underneath = Utils.findRequiredViewAsType(source, R.id.icon_logo_underneath, "field 'icon_logo_underneath'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.icon_written_words = null;
    target.icon_logo_underneath = null;
  }
}
