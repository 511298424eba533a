/*
 * Finds the help text, toolbar and recycler view by id in the inflated layout and assigns them to
 * the approval activity's fields. unbind clears the stored target first and then the three fields,
 * so a second call hits the null check and throws IllegalStateException.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class PendingApprovalActivity_ViewBinding implements Unbinder {
  private PendingApprovalActivity target;

  public PendingApprovalActivity_ViewBinding(PendingApprovalActivity target, View source) {
    this.target = target;

    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PendingApprovalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelp = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
