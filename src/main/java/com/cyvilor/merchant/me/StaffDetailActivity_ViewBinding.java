package com.cyvilor.merchant.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class StaffDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from binding until unbind. Null afterwards marks the bindings as cleared.
     */
    private StaffDetailActivity target;

    /**
     * source is the root view searched for every id. The fields are assigned one by one, and a
     * failed lookup stops the constructor partway through.
     */
    public StaffDetailActivity_ViewBinding(StaffDetailActivity target, View source) {
        this.target = target;

        // The quoted field description is used only in the error message when the lookup fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bindQRCodeRl = Utils.findRequiredViewAsType(source, R.id.bind_qr_code_rl, "field 'bindQRCodeRl'", RelativeLayout.class);
        target.staffIconIv = Utils.findRequiredViewAsType(source, R.id.staff_icon_iv, "field 'staffIconIv'", ImageView.class);
        target.staffNameTipTv = Utils.findRequiredViewAsType(source, R.id.staff_name_tip_tv, "field 'staffNameTipTv'", TextView.class);
        target.staffBindStateTv = Utils.findRequiredViewAsType(source, R.id.staff_bind_state_tv, "field 'staffBindStateTv'", TextView.class);
        target.staffPhoneTv = Utils.findRequiredViewAsType(source, R.id.staff_phone_tv, "field 'staffPhoneTv'", TextView.class);
        target.staffNormalPointTv = Utils.findRequiredViewAsType(source, R.id.staff_normal_point_tv, "field 'staffNormalPointTv'", TextView.class);
        target.staffPermissionTv = Utils.findRequiredViewAsType(source, R.id.staff_permission_tv, "field 'staffPermissionTv'", TextView.class);
        target.staffNormalPointRl = Utils.findRequiredViewAsType(source, R.id.staff_normal_point_rl, "field 'staffNormalPointRl'", RelativeLayout.class);
        target.staffPermissionRl = Utils.findRequiredViewAsType(source, R.id.staff_permission_rl, "field 'staffPermissionRl'", RelativeLayout.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", LinearLayout.class);
        target.todayIncome = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'todayIncome'", TextView.class);
        target.thisMonth = Utils.findRequiredViewAsType(source, R.id.this_month, "field 'thisMonth'", TextView.class);
        target.allStore = Utils.findRequiredViewAsType(source, R.id.all_store, "field 'allStore'", TextView.class);
        target.pointBoind = Utils.findRequiredViewAsType(source, R.id.point_boind, "field 'pointBoind'", TextView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", RelativeLayout.class);
        target.passName = Utils.findRequiredViewAsType(source, R.id.pass_name, "field 'passName'", TextView.class);
        target.pesonName = Utils.findRequiredViewAsType(source, R.id.peson_name, "field 'pesonName'", TextView.class);
        target.rightV = Utils.findRequiredViewAsType(source, R.id.right_v, "field 'rightV'", ImageView.class);
        target.nextIv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'nextIv'", ImageView.class);
        target.qrcodeStaffDetailIv = Utils.findRequiredViewAsType(source, R.id.qrcode_staff_detail_iv, "field 'qrcodeStaffDetailIv'", ImageView.class);
        target.nextStaffIv = Utils.findRequiredViewAsType(source, R.id.next_staff_iv, "field 'nextStaffIv'", ImageView.class);
        target.findBill = Utils.findRequiredViewAsType(source, R.id.find_bill, "field 'findBill'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so the fields can still be cleared after the
        // stored reference is dropped.
        StaffDetailActivity target = this.target;
        // A second call to unbind throws, rather than quietly doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means this binding no longer keeps the activity in memory.
        this.target = null;

        // Every bound view field is set to null, so the activity no longer holds the views once it
        // is torn down.
        target.toolbar = null;
        target.bindQRCodeRl = null;
        target.staffIconIv = null;
        target.staffNameTipTv = null;
        target.staffBindStateTv = null;
        target.staffPhoneTv = null;
        target.staffNormalPointTv = null;
        target.staffPermissionTv = null;
        target.staffNormalPointRl = null;
        target.staffPermissionRl = null;
        target.head = null;
        target.todayIncome = null;
        target.thisMonth = null;
        target.allStore = null;
        target.pointBoind = null;
        target.point = null;
        target.passName = null;
        target.pesonName = null;
        target.rightV = null;
        target.nextIv = null;
        target.qrcodeStaffDetailIv = null;
        target.nextStaffIv = null;
        target.findBill = null;
    }
}
