/*
 * Binds the views of StoreAuthStateActivity's layout into its fields, on top of the fields bound
 * by AbstractAuthInfoActivity_ViewBinding. The constructor first lets the parent bind its own
 * fields. It then looks up each view in the source view by resource id and casts it to the field's
 * type. unbind clears this class's fields before handing off to the parent. The binding keeps a
 * reference to the target between the two calls, and unbind may run only once per binding.
 */
package com.cyvilor.merchant.me.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StoreAuthStateActivity_ViewBinding extends AbstractAuthInfoActivity_ViewBinding {

    /**
     * Set in the constructor and nulled by unbind, so a second unbind can be detected.
     */
    private StoreAuthStateActivity target;

    public StoreAuthStateActivity_ViewBinding(StoreAuthStateActivity target, View source) {
        // The parent binds its own fields first, so every field of the activity is set once this
        // constructor returns.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the given
        // class. The quoted string names the field in that error message.
        target.auditFailLl = Utils.findRequiredViewAsType(source, R.id.audit_fail_ll, "field 'auditFailLl'", LinearLayout.class);
        target.auditFailTv = Utils.findRequiredViewAsType(source, R.id.audit_fail_tv, "field 'auditFailTv'", TextView.class);
        target.auditTipsTv = Utils.findRequiredViewAsType(source, R.id.audit_tips_tv, "field 'auditTipsTv'", TextView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.identityCardEdit = Utils.findRequiredViewAsType(source, R.id.identity_card_edit, "field 'identityCardEdit'", EditText.class);
        target.storeNameEdit = Utils.findRequiredViewAsType(source, R.id.store_name_edit, "field 'storeNameEdit'", EditText.class);
        target.bankCardEdit = Utils.findRequiredViewAsType(source, R.id.bank_name_edit, "field 'bankCardEdit'", EditText.class);
        target.identityPositiveRl = Utils.findRequiredViewAsType(source, R.id.identity_positive_rl, "field 'identityPositiveRl'", RelativeLayout.class);
        target.identityNegativeRl = Utils.findRequiredViewAsType(source, R.id.identity_negative_rl, "field 'identityNegativeRl'", RelativeLayout.class);
        target.identityHandheldRl = Utils.findRequiredViewAsType(source, R.id.identity_handheld_rl, "field 'identityHandheldRl'", RelativeLayout.class);
        target.bankCardRl = Utils.findRequiredViewAsType(source, R.id.bank_card_rl, "field 'bankCardRl'", RelativeLayout.class);
        target.storeHeaderRl = Utils.findRequiredViewAsType(source, R.id.store_header_rl, "field 'storeHeaderRl'", RelativeLayout.class);
        target.licenseRl = Utils.findRequiredViewAsType(source, R.id.business_rl, "field 'licenseRl'", RelativeLayout.class);
        target.identityPosTv = Utils.findRequiredViewAsType(source, R.id.identity_pos_tips_tv, "field 'identityPosTv'", TextView.class);
        target.identityNegTv = Utils.findRequiredViewAsType(source, R.id.identity_neg_tips_tv, "field 'identityNegTv'", TextView.class);
        target.identityHandheldTv = Utils.findRequiredViewAsType(source, R.id.identity_handheld_tips_tv, "field 'identityHandheldTv'", TextView.class);
        target.bankCardTv = Utils.findRequiredViewAsType(source, R.id.bank_card_photo_tips_tv, "field 'bankCardTv'", TextView.class);
        target.storeHeaderTv = Utils.findRequiredViewAsType(source, R.id.store_head_photo_tips_tv, "field 'storeHeaderTv'", TextView.class);
        target.licenseTv = Utils.findRequiredViewAsType(source, R.id.business_license_tips_tv, "field 'licenseTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released through it.
        StoreAuthStateActivity target = this.target;
        // A second unbind on the same binding fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.auditFailLl = null;
        target.auditFailTv = null;
        target.auditTipsTv = null;
        target.nameEdit = null;
        target.identityCardEdit = null;
        target.storeNameEdit = null;
        target.bankCardEdit = null;
        target.identityPositiveRl = null;
        target.identityNegativeRl = null;
        target.identityHandheldRl = null;
        target.bankCardRl = null;
        target.storeHeaderRl = null;
        target.licenseRl = null;
        target.identityPosTv = null;
        target.identityNegTv = null;
        target.identityHandheldTv = null;
        target.bankCardTv = null;
        target.storeHeaderTv = null;
        target.licenseTv = null;

        // The parent clears its own fields last, the reverse of the constructor's order.
        super.unbind();
    }
}
