/*
 * Connects the bank-card row holder's seven view fields to child views of an inflated row, and
 * later clears them. The constructor finds each id under the source view through
 * Utils.findRequiredViewAsType, which throws if the view is absent or of another type. A layout
 * missing any of these ids therefore fails when the holder is created. unbind nulls the same
 * fields so the holder no longer references the views.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.view.LabelView;

public class BankCardAdapter$BankCardViewHolder_ViewBinding implements Unbinder {
    private BankCardAdapter.BankCardViewHolder target;

    public BankCardAdapter$BankCardViewHolder_ViewBinding(BankCardAdapter.BankCardViewHolder target, View source) {
        this.target = target;

        target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", LabelView.class);
        target.bankIv = Utils.findRequiredViewAsType(source, R.id.bank_iv, "field 'bankIv'", ImageView.class);
        target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
        target.cardTypeTv = Utils.findRequiredViewAsType(source, R.id.card_type_tv, "field 'cardTypeTv'", TextView.class);
        target.bankNumberTv = Utils.findRequiredViewAsType(source, R.id.bank_number_tv, "field 'bankNumberTv'", TextView.class);
        target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", RelativeLayout.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    }

    @Override
    public void unbind() {
        BankCardAdapter.BankCardViewHolder target = this.target;
        // Setting target to null before clearing the fields makes any second unbind call fail here
        // rather than pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelView = null;
        target.bankIv = null;
        target.bankNameTv = null;
        target.cardTypeTv = null;
        target.bankNumberTv = null;
        target.bankCard = null;
        target.delete = null;
    }
}
