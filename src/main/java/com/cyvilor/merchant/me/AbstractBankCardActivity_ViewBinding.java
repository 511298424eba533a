package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AbstractBankCardActivity_ViewBinding implements Unbinder {
  private AbstractBankCardActivity target;

  public AbstractBankCardActivity_ViewBinding(AbstractBankCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardHolderEdit = Utils.findRequiredViewAsType(source, R.id.card_holder_edit, "field 'cardHolderEdit'", EditText.class);
    target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.card_number_edit, "field 'cardNumberEdit'", EditText.class);
    target.bankNameLl = Utils.findRequiredViewAsType(source, R.id.bank_name_ll, "field 'bankNameLl'", LinearLayout.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.bankAddressLl = Utils.findRequiredViewAsType(source, R.id.bank_address_ll, "field 'bankAddressLl'", LinearLayout.class);
    target.bankAddressTv = Utils.findRequiredViewAsType(source, R.id.bank_address_tv, "field 'bankAddressTv'", TextView.class);
    target.bankAccountLl = Utils.findRequiredViewAsType(source, R.id.bank_account_ll, "field 'bankAccountLl'", LinearLayout.class);
    target.bankAccountTv = Utils.findRequiredViewAsType(source, R.id.bank_account_tv, "field 'bankAccountTv'", TextView.class);
    target.bankCardIv = Utils.findRequiredViewAsType(source, R.id.bank_card_iv, "field 'bankCardIv'", ImageView.class);
    target.defaultCardRl = Utils.findRequiredViewAsType(source, R.id.default_card_rl, "field 'defaultCardRl'", RelativeLayout.class);
    target.defaultCardCb = Utils.findRequiredViewAsType(source, R.id.default_card_cb, "field 'defaultCardCb'", CheckBox.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AbstractBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cardHolderEdit = null;
    target.cardNumberEdit = null;
    target.bankNameLl = null;
    target.bankNameTv = null;
    target.bankAddressLl = null;
    target.bankAddressTv = null;
    target.bankAccountLl = null;
    target.bankAccountTv = null;
    target.bankCardIv = null;
    target.defaultCardRl = null;
    target.defaultCardCb = null;
    target.commitBtn = null;
  }
}
