/*
 * Binds VideoAuditActivity's six view fields from its inflated layout and clears them on unbind.
 * The constructor looks each view up by id and casts it to the field's type. unbind works only
 * once, because it drops the target reference first and throws on a second call.
 */
package com.cyvilor.merchant.me.video;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VideoAuditActivity_ViewBinding implements Unbinder {
    private VideoAuditActivity target;

    public VideoAuditActivity_ViewBinding(VideoAuditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so the
        // layout and the field types must agree.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.auditFailTipTv = Utils.findRequiredViewAsType(source, R.id.audit_fail_tip_tv, "field 'auditFailTipTv'", TextView.class);
        target.addVideoLl = Utils.findRequiredViewAsType(source, R.id.add_video_ll, "field 'addVideoLl'", LinearLayout.class);
        target.videoThumbRl = Utils.findRequiredViewAsType(source, R.id.video_thumb_rl, "field 'videoThumbRl'", RelativeLayout.class);
        target.videoThumbIv = Utils.findRequiredViewAsType(source, R.id.video_thumb_iv, "field 'videoThumbIv'", ImageView.class);
        target.captureBtn = Utils.findRequiredViewAsType(source, R.id.capture_btn, "field 'captureBtn'", Button.class);
    }

    @Override
    public void unbind() {
        VideoAuditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the released views be collected even if the activity instance
        // lives on.
        target.toolbar = null;
        target.auditFailTipTv = null;
        target.addVideoLl = null;
        target.videoThumbRl = null;
        target.videoThumbIv = null;
        target.captureBtn = null;
    }
}
