/*
 * ButterKnife binding that fills AuthorityManagementActivity's toolbar, confirm text and three
 * permission sections from the inflated layout, and clears them in unbind. A missing id or a wrong
 * view type makes construction throw.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AuthorityManagementActivity_ViewBinding implements Unbinder {
  private AuthorityManagementActivity target;

  public AuthorityManagementActivity_ViewBinding(AuthorityManagementActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.determineTv = Utils.findRequiredViewAsType(source, R.id.determine_permission_tv, "field 'determineTv'", TextView.class);
    // These three sections are the ones whose visibility the activity toggles by cashier type.
    target.storeManagerLl = Utils.findRequiredViewAsType(source, R.id.store_manager_permission_ll, "field 'storeManagerLl'", LinearLayout.class);
    target.financeLl = Utils.findRequiredViewAsType(source, R.id.finance_permission_ll, "field 'financeLl'", LinearLayout.class);
    target.cashierLl = Utils.findRequiredViewAsType(source, R.id.cashier_permission_ll, "field 'cashierLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AuthorityManagementActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.determineTv = null;
    target.storeManagerLl = null;
    target.financeLl = null;
    target.cashierLl = null;
  }
}
