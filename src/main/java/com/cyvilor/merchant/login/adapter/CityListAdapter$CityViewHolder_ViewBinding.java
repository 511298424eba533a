/*
 * Fills the text view field of a CityListAdapter.CityViewHolder from its row view and clears it
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class from the holder's
 * class name.
 */
package com.cyvilor.merchant.login.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class CityListAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.CityViewHolder target;

  public CityListAdapter$CityViewHolder_ViewBinding(CityListAdapter.CityViewHolder target, View source) {
    this.target = target;

    target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CityListAdapter.CityViewHolder target = this.target;
    // Clearing target first makes a second unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameTv = null;
  }
}
