/*
 * Fills a detection-row holder's icon, description and action views from its item view by id, and
 * clears them when unbound.
 */
package com.cyvilor.merchant.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class BroadcastAdapter$BroadcastViewHolder_ViewBinding implements Unbinder {
  private BroadcastAdapter.BroadcastViewHolder target;

  public BroadcastAdapter$BroadcastViewHolder_ViewBinding(BroadcastAdapter.BroadcastViewHolder target,
      View source) {
    this.target = target;

    // All three ids must exist in the row layout with these types, or binding throws in the holder
    // constructor during onCreateViewHolder.
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.actionTv = Utils.findRequiredViewAsType(source, R.id.action_tv, "field 'actionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BroadcastAdapter.BroadcastViewHolder target = this.target;
    // A second unbind throws because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateIv = null;
    target.descTv = null;
    target.actionTv = null;
  }
}
