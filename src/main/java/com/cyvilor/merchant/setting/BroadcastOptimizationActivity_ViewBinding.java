/*
 * Looks up the six views of the optimization screen by id and stores them in the activity's
 * fields, then sets them to null on unbind. After that, the null checks on progressTv and
 * recyclerView in the activity's animation callbacks make them return early.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class BroadcastOptimizationActivity_ViewBinding implements Unbinder {
    private BroadcastOptimizationActivity activity;

    public BroadcastOptimizationActivity_ViewBinding(BroadcastOptimizationActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is absent or the view is not of the named class; the quoted
        // text names the field in the error message.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.rotateRl = Utils.findRequiredViewAsType(view, R.id.rotate_rl, "field 'rotateRl'", RelativeLayout.class);
        activity.animateIv = Utils.findRequiredViewAsType(view, R.id.animate_iv, "field 'animateIv'", ImageView.class);
        activity.progressTv = Utils.findRequiredViewAsType(view, R.id.progress_tv, "field 'progressTv'", TextView.class);
        activity.detectBtn = Utils.findRequiredViewAsType(view, R.id.detect_btn, "field 'detectBtn'", Button.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BroadcastOptimizationActivity target = this.activity;
        // A second unbind throws, because the activity reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Clearing the view fields drops the activity's references to the view tree; code in the
        // activity that runs afterwards must expect null here.
        target.toolbar = null;
        target.rotateRl = null;
        target.animateIv = null;
        target.progressTv = null;
        target.detectBtn = null;
        target.recyclerView = null;
    }
}
