/*
 * Connects the five view fields of StoreItemAdapter.StoreViewHolder to views in an inflated store
 * row by resource id. It clears them again on unbind, which works only once.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StoreItemAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private StoreItemAdapter.StoreViewHolder target;

  public StoreItemAdapter$StoreViewHolder_ViewBinding(StoreItemAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the row with the stated type, or the lookup fails with an error naming
    // the quoted field.
    target.storeIv = Utils.findRequiredViewAsType(source, R.id.store_image_iv, "field 'storeIv'", ImageView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.auditStateTv = Utils.findRequiredViewAsType(source, R.id.audit_state_tv, "field 'auditStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreItemAdapter.StoreViewHolder target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeIv = null;
    target.storeNameTv = null;
    target.typeTv = null;
    target.addressTv = null;
    target.auditStateTv = null;
  }
}
