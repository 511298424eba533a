/*
 * Wires the icon and label fields of an ActionMenuAdapter.ActionViewHolder to views found in its
 * item layout, and clears them again on unbind; ButterKnife.bind in the holder's constructor
 * creates it.
 */
package com.cyvilor.merchant.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class ActionMenuAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private ActionMenuAdapter.ActionViewHolder holder;

  public ActionMenuAdapter$ActionViewHolder_ViewBinding(ActionMenuAdapter.ActionViewHolder holder,
      View source) {
    this.holder = holder;

    holder.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    holder.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionMenuAdapter.ActionViewHolder target = this.holder;
    // A second unbind finds the holder already nulled and throws, so each binding can be released
    // only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.iconIv = null;
    target.nameTv = null;
  }
}
