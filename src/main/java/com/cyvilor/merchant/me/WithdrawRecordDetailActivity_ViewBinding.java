/*
 * Connects WithdrawRecordDetailActivity's annotated fields to views under a given root. The
 * constructor resolves every id and assigns the view to the matching field, and unbind sets each
 * field back to null. Most lookups also check the view's class. lineView and apply_lin are
 * declared as plain View, so their lookups only check that the view exists. The instance can be
 * unbound once only, because target is cleared and a second call throws.
 */
package com.cyvilor.merchant.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class WithdrawRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private WithdrawRecordDetailActivity target;

    public WithdrawRecordDetailActivity_ViewBinding(WithdrawRecordDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not the
        // given class, so layout edits that break these fields fail when the screen binds.
        target.withdrawPriceTv = Utils.findRequiredViewAsType(source, R.id.withdraw_price_tv, "field 'withdrawPriceTv'", TextView.class);
        target.withdrawStatusTv = Utils.findRequiredViewAsType(source, R.id.withdraw_status_tv, "field 'withdrawStatusTv'", TextView.class);
        target.applyIv = Utils.findRequiredViewAsType(source, R.id.apply_iv, "field 'applyIv'", ImageView.class);
        target.processIv = Utils.findRequiredViewAsType(source, R.id.process_iv, "field 'processIv'", ImageView.class);
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        // The id is spelled appply_lin while the field is apply_lin, so a rename must match each
        // spelling where it is used.
        target.apply_lin = Utils.findRequiredView(source, R.id.appply_lin, "field 'apply_lin'");

        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.finalStatusTv = Utils.findRequiredViewAsType(source, R.id.final_status_tv, "field 'finalStatusTv'", TextView.class);
        target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);

        target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
        target.cardNumberTv = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'cardNumberTv'", TextView.class);
        target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);

        target.accountNameOrder=Utils.findRequiredViewAsType(source, R.id.account_name_order, "field 'accountNameOrder'", TextView.class);
        // These three fields are bound like the rest, so their ids must exist in the layout even
        // though initView does not set them.
        target.request_start_time=Utils.findRequiredViewAsType(source, R.id.request_start_time, "field 'request_start_time'", TextView.class);
        target.requesting_time=Utils.findRequiredViewAsType(source, R.id.requesting_time, "field 'requesting_time'", TextView.class);
        target.request_finsh_time=Utils.findRequiredViewAsType(source, R.id.request_finsh_time, "field 'request_finsh_time'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so that a repeat call reaches the check above.
        this.target = null;

        // Nulling every field removes the activity's references to its views.
        target.withdrawPriceTv = null;
        target.withdrawStatusTv = null;
        target.applyIv = null;
        target.processIv = null;
        target.lineView = null;
        target.apply_lin = null;

        target.statusIv = null;
        target.finalStatusTv = null;
        target.createTimeTv = null;

        target.cardName = null;
        target.cardNumberTv = null;
        target.accountNameTv = null;

        target.accountNameOrder=null;
        target.request_start_time=null;
        target.requesting_time=null;
        target.request_finsh_time=null;
    }
}
