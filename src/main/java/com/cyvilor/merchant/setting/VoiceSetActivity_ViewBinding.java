/*
 * Connects VoiceSetActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's field, and gives the clickable ones a listener that forwards to
 * onViewClicked. Private copies of the clickable views are kept so unbind can detach their
 * listeners later. unbind clears the activity's fields and the listeners and refuses a second
 * call, so it must follow the constructor and run at most once.
 */
package com.cyvilor.merchant.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvilor.merchant.R;

public class VoiceSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; after that, null marks the bindings as cleared.
     */
    private VoiceSetActivity target;

    /**
     * Held apart from the activity's fields because unbind nulls those first, and the online-voice
     * row has no activity field at all.
     */
    private View viewChooseStoreLl;
    private View viewSwitchRl;
    private View viewBroadcastHelpRl;
    private View viewBroadcastOptimizationRl;
    private View viewVoiceOperationLl;
    private View viewSpeakSpeedSeekbar;
    private View viewSwitchRlOnlinevoice;

    public VoiceSetActivity_ViewBinding(final VoiceSetActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, cast for the field, then
        // given its listener.
        View view;
        // If the layout lacks the id, a required lookup throws an exception naming the quoted
        // field instead of leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.hasChoosStoreDetail = Utils.findRequiredViewAsType(source, R.id.has_choos_store_detail, "field 'hasChoosStoreDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.choose_store_ll, "field 'chooseStoreLl' and method 'onViewClicked'");
        target.chooseStoreLl = Utils.castView(view, R.id.choose_store_ll, "field 'chooseStoreLl'", LinearLayout.class);
        viewChooseStoreLl = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap opens a screen or sends a toggle only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.broadcastSwitch = Utils.findRequiredViewAsType(source, R.id.broadcast_switch, "field 'broadcastSwitch'", Switch.class);
        target.onlinevoiceSwitch = Utils.findRequiredViewAsType(source, R.id.onlinevoice_switch, "field 'onlinevoiceSwitch'", Switch.class);
        // The seek bar also gets a click listener, though onViewClicked has no case for its id.
        view = Utils.findRequiredView(source, R.id.speak_speed_seekbar, "field 'speakSpeedSeekbar' and method 'onViewClicked'");
        target.speakSpeedSeekbar = Utils.castView(view, R.id.speak_speed_seekbar, "field 'speakSpeedSeekbar'", SeekBar.class);
        viewSpeakSpeedSeekbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.broadcast_help_rl, "field 'broadcastHelpRl' and method 'onViewClicked'");
        target.broadcastHelpRl = Utils.castView(view, R.id.broadcast_help_rl, "field 'broadcastHelpRl'", RelativeLayout.class);
        viewBroadcastHelpRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.broadcast_optimization_rl, "field 'broadcastOptimizationRl' and method 'onViewClicked'");
        target.broadcastOptimizationRl = Utils.castView(view, R.id.broadcast_optimization_rl, "field 'broadcastOptimizationRl'", RelativeLayout.class);
        viewBroadcastOptimizationRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_operation_ll, "field 'voiceOperationLl' and method 'onViewClicked'");
        target.voiceOperationLl = Utils.castView(view, R.id.voice_operation_ll, "field 'voiceOperationLl'", LinearLayout.class);
        viewVoiceOperationLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_rl, "field 'switch_rl' and method 'onViewClicked'");
        target.switch_rl = Utils.castView(view, R.id.switch_rl, "field 'switch_rl'", RelativeLayout.class);
        viewSwitchRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a listener is bound here. The activity keeps no field for this row and reads
        // onlinevoiceSwitch instead.
        view = Utils.findRequiredView(source, R.id.switch_rl_onlinevoice, "method 'onViewClicked'");
        viewSwitchRlOnlinevoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceSetActivity target = this.target;
        // Copying to a local and nulling this.target first means a second call always hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views; any later use of these fields sees null.
        target.toolbar = null;
        target.hasChoosStoreDetail = null;
        target.chooseStoreLl = null;
        target.broadcastSwitch = null;
        target.onlinevoiceSwitch = null;
        target.speakSpeedSeekbar = null;
        target.broadcastHelpRl = null;
        target.broadcastOptimizationRl = null;
        target.voiceOperationLl = null;
        target.switch_rl = null;

        // Removing each listener breaks the link from the views back to the activity, which the
        // anonymous listeners hold through target.
        viewChooseStoreLl.setOnClickListener(null);
        viewChooseStoreLl = null;
        viewSpeakSpeedSeekbar.setOnClickListener(null);
        viewSpeakSpeedSeekbar = null;
        viewBroadcastHelpRl.setOnClickListener(null);
        viewBroadcastHelpRl = null;
        viewBroadcastOptimizationRl.setOnClickListener(null);
        viewBroadcastOptimizationRl = null;
        viewVoiceOperationLl.setOnClickListener(null);
        viewVoiceOperationLl = null;
        viewSwitchRl.setOnClickListener(null);
        viewSwitchRl = null;
        viewSwitchRlOnlinevoice.setOnClickListener(null);
        viewSwitchRlOnlinevoice = null;
    }
}
