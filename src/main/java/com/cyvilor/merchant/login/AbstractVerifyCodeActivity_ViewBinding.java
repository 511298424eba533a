/*
 * Holds the view binding for AbstractVerifyCodeActivity. It fills the activity's six view fields
 * from the layout on construction and nulls them again in unbind.
 */
package com.cyvilor.merchant.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class AbstractVerifyCodeActivity_ViewBinding implements Unbinder {
    private AbstractVerifyCodeActivity target;

    /**
     * Each lookup is required and typed: a missing id or a view of the wrong class makes Utils
     * throw, with the quoted field description in the message.
     */
    public AbstractVerifyCodeActivity_ViewBinding(AbstractVerifyCodeActivity target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'verifyCodeEdit'", EditText.class);
        target.sendVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.send_verify_code_tv, "field 'sendVerifyCodeTv'", TextView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
    }

    @Override
    public void unbind() {
        AbstractVerifyCodeActivity target = this.target;
        // Throws on a second unbind, because the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.backIv = null;
            target.titleTv = null;
            target.phoneEdit = null;
            target.verifyCodeEdit = null;
            target.sendVerifyCodeTv = null;
            target.loginBtn = null;
        }
    }
}
