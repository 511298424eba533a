/*
 * Connects SetPasswordActivity's annotated view fields to its layout. The constructor looks up
 * each of the eight ids in the given root view and assigns the typed result to the matching field,
 * and unbind clears them again. Lookups use Utils.findRequiredViewAsType, which fails when an id
 * is absent or has the wrong type and names the field in the message.
 */
package com.cyvilor.merchant.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. It is set to null on unbind, which marks the binding as
     * released.
     */
    private SetPasswordActivity target;

    public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
        target.passwordCb = Utils.findRequiredViewAsType(source, R.id.password_cb, "field 'passwordCb'", CheckBox.class);
        target.confirmPswEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'confirmPswEdit'", EditText.class);
        target.confirmPswCb = Utils.findRequiredViewAsType(source, R.id.confirm_password_cb, "field 'confirmPswCb'", CheckBox.class);
        target.nextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'nextStepBtn'", Button.class);
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.phoneNumberTv = null;
        target.passwordEdit = null;
        target.passwordCb = null;
        target.confirmPswEdit = null;
        target.confirmPswCb = null;
        target.nextStepBtn = null;
    }
}
