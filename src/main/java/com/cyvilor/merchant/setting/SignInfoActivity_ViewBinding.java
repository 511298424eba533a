/*
 * Connects SignInfoActivity's annotated fields to views in its inflated layout and later releases
 * them. The constructor looks up each id under source and assigns it to the matching field. unbind
 * clears the same fields so the activity no longer holds the views. An instance binds exactly once
 * and may be unbound exactly once.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class SignInfoActivity_ViewBinding implements Unbinder {
    private SignInfoActivity target;

    /**
     * Utils.findRequiredViewAsType fails if an id is missing from source or the view is not of the
     * given class. The quoted field name is used in that failure message.
     */
    public SignInfoActivity_ViewBinding(SignInfoActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.wechatFirstTv = Utils.findRequiredViewAsType(source, R.id.wechat_first_tv, "field 'wechatFirstTv'", TextView.class);
        target.wechatSecondTv = Utils.findRequiredViewAsType(source, R.id.wechat_second_tv, "field 'wechatSecondTv'", TextView.class);
        target.wechatRateFirstTv = Utils.findRequiredViewAsType(source, R.id.wechat_rate_first_tv, "field 'wechatRateFirstTv'", TextView.class);
        target.wechatRateSecondTv = Utils.findRequiredViewAsType(source, R.id.wechat_rate_second_tv, "field 'wechatRateSecondTv'", TextView.class);
        target.alipayFirstTv = Utils.findRequiredViewAsType(source, R.id.alipay_first_tv, "field 'alipayFirstTv'", TextView.class);
        target.alipaySecondTv = Utils.findRequiredViewAsType(source, R.id.alipay_second_tv, "field 'alipaySecondTv'", TextView.class);
        target.alipayFirstRateTv = Utils.findRequiredViewAsType(source, R.id.alipay_first_rate_tv, "field 'alipayFirstRateTv'", TextView.class);
        target.alipaySecondRateTv = Utils.findRequiredViewAsType(source, R.id.alipay_second_rate_tv, "field 'alipaySecondRateTv'", TextView.class);
        target.unionpayFirstTv = Utils.findRequiredViewAsType(source, R.id.unionpay_first_tv, "field 'unionpayFirstTv'", TextView.class);
        target.unionpaySecondTv = Utils.findRequiredViewAsType(source, R.id.unionpay_second_tv, "field 'unionpaySecondTv'", TextView.class);
        target.unionpayFirstRateTv = Utils.findRequiredViewAsType(source, R.id.unionpay_first_rate_tv, "field 'unionpayFirstRateTv'", TextView.class);
        target.unionpaySecondRateTv = Utils.findRequiredViewAsType(source, R.id.unionpay_second_rate_tv, "field 'unionpaySecondRateTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second call finds
        // null and throws instead of clearing again.
        SignInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled in the same order they were bound. Any field added to the activity
        // must be added both here and in the constructor.
        target.toolbar = null;
        target.wechatFirstTv = null;
        target.wechatSecondTv = null;
        target.wechatRateFirstTv = null;
        target.wechatRateSecondTv = null;
        target.alipayFirstTv = null;
        target.alipaySecondTv = null;
        target.alipayFirstRateTv = null;
        target.alipaySecondRateTv = null;
        target.unionpayFirstTv = null;
        target.unionpaySecondTv = null;
        target.unionpayFirstRateTv = null;
        target.unionpaySecondRateTv = null;
    }
}
