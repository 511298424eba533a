/*
 * Looks up the fragment's RecyclerView by id when binding and sets it to null on unbind; a second
 * unbind throws because the target has already been cleared.
 */
package com.cyvilor.merchant.menu.member.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  public MemberFragment_ViewBinding(MemberFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, MemberFragment's canScrollVertically and scrollToPosition take their
    // null-view branches.
    target.recyclerView = null;
  }
}
