/*
 * Binds the four views IdentityAuthActivity declares: the constructor looks each id up under
 * source and stores the view in the activity's field, and unbind clears those fields again, so it
 * can run once after construction.
 */
package com.cyvilor.merchant.home.auth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class IdentityAuthActivity_ViewBinding implements Unbinder {
    private IdentityAuthActivity target;

    public IdentityAuthActivity_ViewBinding(IdentityAuthActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the given class;
        // the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.identityEdit = Utils.findRequiredViewAsType(source, R.id.identity_edit, "field 'identityEdit'", EditText.class);
        target.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    }

    @Override
    public void unbind() {
        IdentityAuthActivity target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.nameEdit = null;
        target.identityEdit = null;
        target.nextStepBtn = null;
    }
}
