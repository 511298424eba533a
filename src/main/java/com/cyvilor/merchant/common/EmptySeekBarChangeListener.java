/*
 * Stateless adapter for SeekBar.OnSeekBarChangeListener. No callback touches the SeekBar, so one
 * instance can serve several bars.
 */
package com.cyvilor.merchant.common;

import android.widget.SeekBar;

/**
 * All callbacks do nothing, so subclasses override only the ones they use.
 */
public class EmptySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * fromUser is false when the progress was changed in code, as with setProgress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
