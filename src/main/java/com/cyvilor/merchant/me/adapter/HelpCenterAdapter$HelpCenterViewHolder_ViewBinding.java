/*
 * Binds the question text view of a HelpCenterAdapter row to the holder's questionTv field,
 * failing in the constructor if the view is missing or is not a TextView. unbind clears the field
 * and may run only once.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class HelpCenterAdapter$HelpCenterViewHolder_ViewBinding implements Unbinder {
    private HelpCenterAdapter.HelpCenterViewHolder target;

    public HelpCenterAdapter$HelpCenterViewHolder_ViewBinding(HelpCenterAdapter.HelpCenterViewHolder target, View source) {
        this.target = target;

        target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpCenterAdapter.HelpCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw at the check above.
        this.target = null;

        target.questionTv = null;
    }
}
