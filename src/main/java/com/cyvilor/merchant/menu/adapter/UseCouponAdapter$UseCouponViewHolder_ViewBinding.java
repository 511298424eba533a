/*
 * Connects the eleven views of a coupon-review row to a UseCouponViewHolder and releases them
 * again. The constructor finds each view by id in the inflated row and assigns it to the holder
 * field named in the quoted label. unbind nulls those fields and its own target, and it throws
 * IllegalStateException if it is called a second time.
 */
package com.cyvilor.merchant.menu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class UseCouponAdapter$UseCouponViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It becomes null after unbind, and that null is what stops a second
     * unbind.
     */
    private UseCouponAdapter.UseCouponViewHolder target;

    /**
     * All lookups are required, so the row layout must hold every id with a compatible view class.
     * tvHeader and ivGoodPic are checked as ImageView, linearBtn as LinearLayout, and the rest as
     * TextView.
     */
    public UseCouponAdapter$UseCouponViewHolder_ViewBinding(UseCouponAdapter.UseCouponViewHolder target, View source) {
        this.target = target;

        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
        target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
        target.linearBtn = Utils.findRequiredViewAsType(source, R.id.linear_btn, "field 'linearBtn'", LinearLayout.class);
        target.ivGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'ivGoodPic'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before the holder's fields, so a repeated unbind sees null and
        // throws instead of touching the holder again.
        UseCouponAdapter.UseCouponViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvName = null;
        target.tvGoodName = null;
        target.tvCurrentPrice = null;
        target.tvPrice = null;
        target.ivStatus = null;
        target.tvPass = null;
        target.tvReject = null;
        target.linearBtn = null;
        target.ivGoodPic = null;
        target.tvTime = null;
    }
}
