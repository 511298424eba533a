/*
 * Holds the view binding for EmployeeLoginActivity. It assigns the activity's eight view fields
 * from the layout when constructed and clears them in unbind.
 */
package com.cyvilor.merchant.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class EmployeeLoginActivity_ViewBinding implements Unbinder {
    private EmployeeLoginActivity target;

    /**
     * Each lookup is required: a missing id, or a typed lookup that finds a view of another class,
     * makes Utils throw with the quoted field description in the message.
     */
    public EmployeeLoginActivity_ViewBinding(EmployeeLoginActivity target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.clearIv = Utils.findRequiredViewAsType(source, R.id.clear_iv, "field 'clearIv'", ImageView.class);
        target.showPhoneListCb = Utils.findRequiredViewAsType(source, R.id.show_phone_list_cb, "field 'showPhoneListCb'", CheckBox.class);
        // anchorLine is bound as a plain View because it is only used as the position for the
        // account dropdown.
        target.anchorLine = Utils.findRequiredView(source, R.id.anchor_line, "field 'anchorLine'");
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
        target.showHidePswCb = Utils.findRequiredViewAsType(source, R.id.show_hide_psw_cb, "field 'showHidePswCb'", CheckBox.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    }

    @Override
    public void unbind() {
        EmployeeLoginActivity target = this.target;
        // The first unbind clears target, so calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.backIv = null;
            target.phoneEdit = null;
            target.clearIv = null;
            target.showPhoneListCb = null;
            target.anchorLine = null;
            target.passwordEdit = null;
            target.showHidePswCb = null;
            target.loginBtn = null;
        }
    }
}
