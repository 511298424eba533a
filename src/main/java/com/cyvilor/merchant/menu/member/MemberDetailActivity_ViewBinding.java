/*
 * Binds MemberDetailActivity's view fields by resource id, with type checks that fail at bind time
 * if the layout does not match, and nulls them on unbind. A second unbind call throws
 * IllegalStateException.
 */
package com.cyvilor.merchant.menu.member;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private MemberDetailActivity target;

    /**
     * Every field is looked up with findRequiredViewAsType, so a missing id or a wrong view type
     * fails here rather than later.
     */
    public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.firstConsumeTime = Utils.findRequiredViewAsType(source, R.id.first_consume_time, "field 'firstConsumeTime'", TextView.class);
        target.latestConsumeTime = Utils.findRequiredViewAsType(source, R.id.latest_consume_time, "field 'latestConsumeTime'", TextView.class);
        target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'totalCountTv'", TextView.class);
        target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
        target.averageConsumeTv = Utils.findRequiredViewAsType(source, R.id.average_consume_tv, "field 'averageConsumeTv'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MemberDetailActivity target = this.target;
        // Taking the target into a local and then clearing the field makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code that touches these views must check for null.
        target.toolbar = null;
        target.nameTv = null;
        target.firstConsumeTime = null;
        target.latestConsumeTime = null;
        target.totalCountTv = null;
        target.totalAmountTv = null;
        target.averageConsumeTv = null;
        target.avatarIv = null;
    }
}
