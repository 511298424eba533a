/*
 * Looks up the store manager, finance, cashier, cancel and all-roles TextViews of a
 * RolesTypeDialog by id under source and assigns them to its fields; unbind nulls the same five
 * fields. A missing id or a view that is not a TextView throws when the binding is built, not
 * later on click.
 */
package com.cyvilor.merchant.menu.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class RolesTypeDialog_ViewBinding implements Unbinder {
  private RolesTypeDialog target;

  public RolesTypeDialog_ViewBinding(RolesTypeDialog target, View source) {
    this.target = target;

    target.storeManagerTv = Utils.findRequiredViewAsType(source, R.id.store_manager_tv, "field 'storeManagerTv'", TextView.class);
    target.financeTv = Utils.findRequiredViewAsType(source, R.id.finance_tv, "field 'financeTv'", TextView.class);
    target.cashierTv = Utils.findRequiredViewAsType(source, R.id.cashier_tv, "field 'cashierTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.allRolesTv = Utils.findRequiredViewAsType(source, R.id.all_roles_tv, "field 'allRolesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RolesTypeDialog target = this.target;
    // A cleared target marks a finished unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeManagerTv = null;
    target.financeTv = null;
    target.cashierTv = null;
    target.cancelTv = null;
    target.allRolesTv = null;
  }
}
