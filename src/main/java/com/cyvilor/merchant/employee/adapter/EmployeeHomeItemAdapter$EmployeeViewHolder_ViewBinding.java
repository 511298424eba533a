/*
 * Looks up the icon, name, hint and container views of an employee home item by resource id and
 * stores them in the holder's fields. unbind nulls the fields again. Each lookup throws if its id
 * is missing or the view is of another class. unbind works once; a second call throws
 * IllegalStateException because the target is already cleared.
 */
package com.cyvilor.merchant.employee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class EmployeeHomeItemAdapter$EmployeeViewHolder_ViewBinding implements Unbinder {
  private EmployeeHomeItemAdapter.EmployeeViewHolder target;

  public EmployeeHomeItemAdapter$EmployeeViewHolder_ViewBinding(EmployeeHomeItemAdapter.EmployeeViewHolder target,
      View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EmployeeHomeItemAdapter.EmployeeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.hintTv = null;
    target.itemLl = null;
  }
}
