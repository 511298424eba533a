/*
 * Looks up bank_name_tv in the row view and assigns it to BankViewHolder.bankNameTv, then clears
 * that field when unbind is called.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class BankItemAdapter$BankViewHolder_ViewBinding implements Unbinder {
  private BankItemAdapter.BankViewHolder target;

  public BankItemAdapter$BankViewHolder_ViewBinding(BankItemAdapter.BankViewHolder target,
      View source) {
    this.target = target;

    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BankItemAdapter.BankViewHolder target = this.target;
    // A cleared target means unbind already ran, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankNameTv = null;
  }
}
