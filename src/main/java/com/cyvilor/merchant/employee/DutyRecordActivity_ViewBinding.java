/*
 * Assigns DutyRecordActivity's recycler and refresh-layout fields from views found by id under the
 * given source view, and nulls them again in unbind.
 */
package com.cyvilor.merchant.employee;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class DutyRecordActivity_ViewBinding implements Unbinder {
  private DutyRecordActivity target;

  public DutyRecordActivity_ViewBinding(DutyRecordActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has the wrong type.
    target.dutyRecordRv = Utils.findRequiredViewAsType(source, R.id.duty_record_rv, "field 'dutyRecordRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DutyRecordActivity target = this.target;
    // Any call to unbind after the first throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dutyRecordRv = null;
    target.refreshLayout = null;
  }
}
