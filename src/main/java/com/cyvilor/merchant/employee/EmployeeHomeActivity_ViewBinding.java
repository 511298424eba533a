/*
 * Binds the five views of the EmployeeHomeActivity layout to that activity's fields and sets them
 * back to null on unbind.
 */
package com.cyvilor.merchant.employee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class EmployeeHomeActivity_ViewBinding implements Unbinder {
  private EmployeeHomeActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all five views with these types.
   */
  public EmployeeHomeActivity_ViewBinding(EmployeeHomeActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.staffIconIv = Utils.findRequiredViewAsType(source, R.id.staff_icon_iv, "field 'staffIconIv'", ImageView.class);
    target.staffNameTv = Utils.findRequiredViewAsType(source, R.id.staff_name_tv, "field 'staffNameTv'", TextView.class);
    target.staffPhoneTv = Utils.findRequiredViewAsType(source, R.id.staff_phone_tv, "field 'staffPhoneTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmployeeHomeActivity target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.staffIconIv = null;
    target.staffNameTv = null;
    target.staffPhoneTv = null;
    target.recyclerView = null;
  }
}
