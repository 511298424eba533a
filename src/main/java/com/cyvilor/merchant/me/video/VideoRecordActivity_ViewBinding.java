/*
 * Binds VideoRecordActivity's eight view fields from its inflated layout and releases them on
 * unbind. Each view is found by id and cast to its field type. The activity's timer checks several
 * of these fields for null, which is the state unbind leaves them in.
 */
package com.cyvilor.merchant.me.video;

import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    private VideoRecordActivity target;

    public VideoRecordActivity_ViewBinding(VideoRecordActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes findRequiredViewAsType throw, so the layout
        // and the field types must agree.
        target.textureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'textureView'", TextureView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTimeTv'", TextView.class);
        target.switchCameraIv = Utils.findRequiredViewAsType(source, R.id.switch_camera_iv, "field 'switchCameraIv'", ImageView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        target.startPauseCb = Utils.findRequiredViewAsType(source, R.id.start_pause_cb, "field 'startPauseCb'", CheckBox.class);
        target.completeIv = Utils.findRequiredViewAsType(source, R.id.complete_iv, "field 'completeIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoRecordActivity target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field keeps the activity from holding on to released views.
        target.textureView = null;
        target.progressBar = null;
        target.recordTimeTv = null;
        target.switchCameraIv = null;
        target.backIv = null;
        target.deleteIv = null;
        target.startPauseCb = null;
        target.completeIv = null;
    }
}
