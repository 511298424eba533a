/*
 * Binds the nameTv field of each single-choice list row, found by the store_tv id in the row view,
 * and nulls it on unbind.
 */
package com.cyvilor.merchant.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CommonSingleChoiceDialog$DataListAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private CommonSingleChoiceDialog.DataListAdapter.DataViewHolder target;

  public CommonSingleChoiceDialog$DataListAdapter$DataViewHolder_ViewBinding(
      CommonSingleChoiceDialog.DataListAdapter.DataViewHolder target, View source) {
    this.target = target;

    // The row layout must hold store_tv as a TextView, or creating the view holder fails.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.store_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonSingleChoiceDialog.DataListAdapter.DataViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
