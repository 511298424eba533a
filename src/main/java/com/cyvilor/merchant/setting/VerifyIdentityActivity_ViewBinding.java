/*
 * Connects VerifyIdentityActivity's three input fields, its toolbar and its next button to the
 * layout, and clears them again on unbind. Lookups fail if an id is missing from source or the
 * view is of the wrong class. unbind works only once and throws on a second call.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
    private VerifyIdentityActivity target;

    public VerifyIdentityActivity_ViewBinding(VerifyIdentityActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.identityCardEdit = Utils.findRequiredViewAsType(source, R.id.identity_card_edit, "field 'identityCardEdit'", EditText.class);
        target.creditCardEdit = Utils.findRequiredViewAsType(source, R.id.credit_card_edit, "field 'creditCardEdit'", EditText.class);
        target.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    }

    @Override
    public void unbind() {
        // Nulling this.target before clearing the fields makes a repeated unbind throw instead of
        // silently clearing twice.
        VerifyIdentityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.nameEdit = null;
        target.identityCardEdit = null;
        target.creditCardEdit = null;
        target.nextStepBtn = null;
    }
}
