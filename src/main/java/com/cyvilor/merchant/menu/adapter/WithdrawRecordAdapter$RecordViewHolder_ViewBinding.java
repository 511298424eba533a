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
public class WithdrawRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder
{
  private WithdrawRecordAdapter.RecordViewHolder target;

  public WithdrawRecordAdapter$RecordViewHolder_ViewBinding(WithdrawRecordAdapter.RecordViewHolder target, View view)
  {
    this.target = target;
    // Throws if a required id is missing or its view has another type. The quoted field name
    // appears in that error.
    target.recordTypeTv = Utils.findRequiredViewAsType(view, R.id.record_type_Tv, "field 'recordTypeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(view, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(view, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.bank_card = Utils.findRequiredViewAsType(view, R.id.bank_icon, "field 'bank_card'", ImageView.class);
    target.cash_state = Utils.findRequiredViewAsType(view, R.id.cash_state, "field 'cash_state'", TextView.class);
  }

  @Override
  public void unbind()
  {
    WithdrawRecordAdapter.RecordViewHolder target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recordTypeTv = null;
    target.timeTv = null;
    target.priceTv = null;
    target.bank_card = null;
    target.cash_state = null;
  }
}
