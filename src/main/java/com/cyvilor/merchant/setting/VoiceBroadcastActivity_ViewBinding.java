/*
 * Binds VoiceBroadcastActivity's RecyclerView and toolbar from the layout and clears them on
 * unbind. A missing or wrongly typed view fails the lookup. unbind nulls this.target first, so a
 * second call throws.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VoiceBroadcastActivity_ViewBinding implements Unbinder {
    private VoiceBroadcastActivity target;

    public VoiceBroadcastActivity_ViewBinding(VoiceBroadcastActivity target, View source) {
        this.target = target;

        target.voice_broadcast_rc = Utils.findRequiredViewAsType(source, R.id.voice_broadcast_rc, "field 'voice_broadcast_rc'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        VoiceBroadcastActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.voice_broadcast_rc = null;
        target.toolbar = null;
    }
}
