/*
 * Binds the order number, shop name, status text and next arrow of a pending approval row to the
 * fields of PendingApprovalAdapter.SubmitAuditViewHolder. The constructor looks each view up by id
 * and checks its type, failing at once if one is missing or mismatched. unbind clears the fields
 * so the holder no longer references the views, and may run only once.
 */
package com.cyvilor.merchant.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class PendingApprovalAdapter$SubmitAuditViewHolder_ViewBinding implements Unbinder {
    private PendingApprovalAdapter.SubmitAuditViewHolder target;

    public PendingApprovalAdapter$SubmitAuditViewHolder_ViewBinding(PendingApprovalAdapter.SubmitAuditViewHolder target, View source) {
        this.target = target;

        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    }

    @Override
    public void unbind() {
        PendingApprovalAdapter.SubmitAuditViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeated unbind call throws at the check above.
        this.target = null;

        target.tvOrderNumber = null;
        target.tvName = null;
        target.tvOrderStatus = null;
        target.ivNext = null;
    }
}
