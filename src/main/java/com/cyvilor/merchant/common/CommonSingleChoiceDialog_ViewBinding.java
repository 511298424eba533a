/*
 * Binds the title TextView and the RecyclerView of CommonSingleChoiceDialog by id, and nulls both
 * on unbind, which the dialog calls from onDestroyView.
 */
package com.cyvilor.merchant.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CommonSingleChoiceDialog_ViewBinding implements Unbinder {
  private CommonSingleChoiceDialog target;

  public CommonSingleChoiceDialog_ViewBinding(CommonSingleChoiceDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Both ids must exist in the layout with these view types, or binding fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonSingleChoiceDialog target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recyclerView = null;
  }
}
