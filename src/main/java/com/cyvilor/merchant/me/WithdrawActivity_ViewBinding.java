/*
 * Connects WithdrawActivity's annotated fields to the views under a given root. The constructor
 * looks up each id and assigns the cast view to the matching field; unbind sets them all back to
 * null. Each binding instance can be unbound once only, because unbind clears target and a second
 * call finds it null and throws.
 */
package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null here means the bindings have already been cleared.
     */
    private WithdrawActivity target;

    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so a layout edit that drops or retypes one of these views fails here at
        // bind time instead of later with a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.withdrawEdit = Utils.findRequiredViewAsType(source, R.id.withdraw_edit, "field 'withdrawEdit'", EditText.class);
        target.availableWithdrawTv = Utils.findRequiredViewAsType(source, R.id.available_withdraw_tv, "field 'availableWithdrawTv'", TextView.class);
        target.feeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'feeTv'", TextView.class);
        target.feeAmountTv = Utils.findRequiredViewAsType(source, R.id.fee_amount_tv, "field 'feeAmountTv'", TextView.class);
        target.bankIv = Utils.findRequiredViewAsType(source, R.id.bank_iv, "field 'bankIv'", ImageView.class);
        target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
        target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'cardNumberTv'", TextView.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call is caught by the check above.
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.toolbar = null;
        target.withdrawEdit = null;
        target.availableWithdrawTv = null;
        target.feeTv = null;
        target.feeAmountTv = null;
        target.bankIv = null;
        target.bankNameTv = null;
        target.cardNumberTv = null;
        target.commitBtn = null;
    }
}
