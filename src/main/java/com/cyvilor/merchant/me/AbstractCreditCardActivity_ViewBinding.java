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

public class AbstractCreditCardActivity_ViewBinding implements Unbinder {
  private AbstractCreditCardActivity target;

  public AbstractCreditCardActivity_ViewBinding(AbstractCreditCardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bankCardIv = Utils.findRequiredViewAsType(source, R.id.bank_card_iv, "field 'bankCardIv'", ImageView.class);
    target.creditCardNumberEdit = Utils.findRequiredViewAsType(source, R.id.credit_card_number_edit, "field 'creditCardNumberEdit'", EditText.class);
    target.phoneNumberEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_edit, "field 'phoneNumberEdit'", EditText.class);
    target.cvn2Ll = Utils.findRequiredViewAsType(source, R.id.cvn2_ll, "field 'cvn2Ll'", LinearLayout.class);
    target.cvn2Edit = Utils.findRequiredViewAsType(source, R.id.card_back_number_edit, "field 'cvn2Edit'", EditText.class);
    target.validDateLl = Utils.findRequiredViewAsType(source, R.id.valid_date_ll, "field 'validDateLl'", LinearLayout.class);
    target.validDateTv = Utils.findRequiredViewAsType(source, R.id.card_valid_date_tv, "field 'validDateTv'", TextView.class);
    target.defaultCardRl = Utils.findRequiredViewAsType(source, R.id.default_card_rl, "field 'defaultCardRl'", RelativeLayout.class);
    target.defaultCardCb = Utils.findRequiredViewAsType(source, R.id.default_card_cb, "field 'defaultCardCb'", CheckBox.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AbstractCreditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bankCardIv = null;
    target.creditCardNumberEdit = null;
    target.phoneNumberEdit = null;
    target.cvn2Ll = null;
    target.cvn2Edit = null;
    target.validDateLl = null;
    target.validDateTv = null;
    target.defaultCardRl = null;
    target.defaultCardCb = null;
    target.commitBtn = null;
  }
}
