/*
 * Connects RegisterMerchantActivity's twenty annotated fields to views of an inflated layout and
 * later disconnects them. The constructor resolves every id against source in one pass and writes
 * each view straight into the activity's package-visible field, so all ids must exist in that
 * layout before construction returns. unbind drops the binding's own reference first and then
 * nulls each field, leaving the object unable to unbind twice.
 */
package com.cyvilor.merchant.home.auth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class RegisterMerchantActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private RegisterMerchantActivity target;

    public RegisterMerchantActivity_ViewBinding(RegisterMerchantActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // service_code_edit and store_name_edit are looked up as TextView to match their field
        // types, so the layout may hold any TextView subclass there, EditText included.
        target.serviceCodeEdit = Utils.findRequiredViewAsType(source,R.id.service_code_edit,"field 'serviceCodeEdit'",TextView.class);
        target.storeNameEdit = Utils.findRequiredViewAsType(source, R.id.store_name_edit, "field 'storeNameEdit'", TextView.class);
        // Each _ll row is bound apart from its _tv text because the activity sets click listeners
        // on the rows and writes picked values into the texts.
        target.storeAddressLl = Utils.findRequiredViewAsType(source, R.id.store_address_ll, "field 'storeAddressLl'", LinearLayout.class);
        target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
        target.detailStoreAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_store_address_edit, "field 'detailStoreAddressEdit'", EditText.class);
        target.manageTypeLl = Utils.findRequiredViewAsType(source, R.id.manage_type_ll, "field 'manageTypeLl'", LinearLayout.class);
        target.manageTypeTv = Utils.findRequiredViewAsType(source, R.id.manage_type_tv, "field 'manageTypeTv'", TextView.class);
        target.storeMobileEdit = Utils.findRequiredViewAsType(source, R.id.store_mobile_edit, "field 'storeMobileEdit'", EditText.class);

        target.cardHolderEdit = Utils.findRequiredViewAsType(source, R.id.card_holder_edit, "field 'cardHolderEdit'", EditText.class);
        target.cardNumberEdit = Utils.findRequiredViewAsType(source, R.id.card_number_edit, "field 'cardNumberEdit'", EditText.class);
        target.bankNameLl = Utils.findRequiredViewAsType(source, R.id.bank_name_ll, "field 'bankNameLl'", LinearLayout.class);
        target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
        target.bankAddressLl = Utils.findRequiredViewAsType(source, R.id.bank_address_ll, "field 'bankAddressLl'", LinearLayout.class);
        target.bankAddressTv = Utils.findRequiredViewAsType(source, R.id.bank_address_tv, "field 'bankAddressTv'", TextView.class);
        target.bankAccountLl = Utils.findRequiredViewAsType(source, R.id.bank_account_ll, "field 'bankAccountLl'", LinearLayout.class);
        target.bankAccountTv = Utils.findRequiredViewAsType(source, R.id.bank_account_tv, "field 'bankAccountTv'", TextView.class);

        target.openTimeLl = Utils.findRequiredViewAsType(source, R.id.open_time_ll, "field 'openTimeLl'", LinearLayout.class);
        target.openTimeTv = Utils.findRequiredViewAsType(source, R.id.open_time_tv, "field 'openTimeTv'", TextView.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the binding forget it before the activity's fields are
        // cleared through the copy.
        RegisterMerchantActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity stops holding the
        // views and any field read after unbind gives null.
        target.toolbar = null;
        target.serviceCodeEdit = null;
        target.storeNameEdit = null;
        target.storeAddressLl = null;
        target.storeAddressTv = null;
        target.detailStoreAddressEdit = null;
        target.manageTypeLl = null;
        target.manageTypeTv = null;
        target.storeMobileEdit = null;

        target.cardHolderEdit = null;
        target.cardNumberEdit = null;
        target.bankNameLl = null;
        target.bankNameTv = null;
        target.bankAddressLl = null;
        target.bankAddressTv = null;
        target.bankAccountLl = null;
        target.bankAccountTv = null;

        target.openTimeLl = null;
        target.openTimeTv = null;
        target.commitBtn = null;
    }
}
