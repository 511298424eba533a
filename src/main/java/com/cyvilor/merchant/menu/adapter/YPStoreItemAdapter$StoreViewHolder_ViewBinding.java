package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

/**
 * Fills the holder's view fields from the row view and clears them again on unbind.
 */
public class YPStoreItemAdapter$StoreViewHolder_ViewBinding implements Unbinder
{
  private YPStoreItemAdapter.StoreViewHolder target;

  public YPStoreItemAdapter$StoreViewHolder_ViewBinding(YPStoreItemAdapter.StoreViewHolder target, View view)
  {
    this.target = target;
    // Throws if a required id is missing or its view has another type. The quoted field name
    // appears in that error.
    target.storeIv = Utils.findRequiredViewAsType(view, R.id.store_image_iv, "field 'storeIv'", ImageView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(view, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(view, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.auditStateTv = Utils.findRequiredViewAsType(view, R.id.audit_state_tv, "field 'auditStateTv'", TextView.class);
  }

  @Override
  public void unbind()
  {
    YPStoreItemAdapter.StoreViewHolder target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.storeIv = null;
    target.storeNameTv = null;
    target.typeTv = null;
    target.addressTv = null;
    target.auditStateTv = null;
  }
}
