/*
 * Fills the four view fields of a member row holder by looking up required child views of the row
 * by id and expected type, and clears them again on unbind. The target is dropped on the first
 * unbind, so each binding can be unbound only once.
 */
package com.cyvilor.merchant.menu.member.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.MemberViewHolder target;

  public MemberAdapter$MemberViewHolder_ViewBinding(MemberAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the row layout must contain all four ids; the quoted field name
    // identifies which field failed when a view is absent.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.averageConsumeTv = Utils.findRequiredViewAsType(source, R.id.average_consume_tv, "field 'averageConsumeTv'", TextView.class);
    target.totalConsumeTv = Utils.findRequiredViewAsType(source, R.id.total_consume_tv, "field 'totalConsumeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.MemberViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.averageConsumeTv = null;
    target.totalConsumeTv = null;
  }
}
