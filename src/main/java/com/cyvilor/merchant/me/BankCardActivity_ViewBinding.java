/*
 * ButterKnife binding that assigns BankCardActivity's refresh layout, card list, add row and its
 * label from the inflated root, and clears them in unbind. Because BankCardActivity is abstract,
 * the target is always a subclass instance.
 */
package com.cyvilor.merchant.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.me.view.SwipeRecyclerView;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  public BankCardActivity_ViewBinding(BankCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, so any layout used must contain
    // all four ids.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    target.addBankCardLl = Utils.findRequiredViewAsType(source, R.id.add_bank_card_ll, "field 'addBankCardLl'", LinearLayout.class);
    target.addCardTv = Utils.findRequiredViewAsType(source, R.id.add_card_tv, "field 'addCardTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // A second unbind call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.recyclerView = null;
    target.addBankCardLl = null;
    target.addCardTv = null;
  }
}
