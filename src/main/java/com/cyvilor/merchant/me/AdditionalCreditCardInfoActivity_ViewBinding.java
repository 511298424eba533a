/*
 * ButterKnife binding for AdditionalCreditCardInfoActivity. The constructor resolves ten required
 * views from the inflated root by id and assigns them to the activity's fields, and unbind clears
 * them again. Every id must exist in the layout with the declared type, or construction throws.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AdditionalCreditCardInfoActivity_ViewBinding implements Unbinder {
  private AdditionalCreditCardInfoActivity target;

  /**
   * source is the view tree searched for the ids, and target is the activity that receives the
   * references; target is kept so unbind can reach it later.
   */
  public AdditionalCreditCardInfoActivity_ViewBinding(AdditionalCreditCardInfoActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bankCardRl = Utils.findRequiredViewAsType(source, R.id.bank_card_rl, "field 'bankCardRl'", RelativeLayout.class);
    target.bankLogoIv = Utils.findRequiredViewAsType(source, R.id.bank_logo_iv, "field 'bankLogoIv'", ImageView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
    target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'cardNumberTv'", TextView.class);
    target.cardValidDateTv = Utils.findRequiredViewAsType(source, R.id.card_valid_date_tv, "field 'cardValidDateTv'", TextView.class);
    // This is the field the activity's watcher reads together with cardValidDateTv to toggle
    // commitBtn.
    target.cardBackNumEdit = Utils.findRequiredViewAsType(source, R.id.card_back_number_edit, "field 'cardBackNumEdit'", EditText.class);
    target.validDateLl = Utils.findRequiredViewAsType(source, R.id.valid_date_ll, "field 'validDateLl'", LinearLayout.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AdditionalCreditCardInfoActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bankCardRl = null;
    target.bankLogoIv = null;
    target.bankNameTv = null;
    target.cardTypeTv = null;
    target.cardNumberTv = null;
    target.cardValidDateTv = null;
    target.cardBackNumEdit = null;
    target.validDateLl = null;
    target.commitBtn = null;
  }
}
