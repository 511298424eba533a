/*
 * Gives every callback of the speech synthesizer listener an empty body, so speech begin,
 * buffering and playback progress, pause, resume and completion are all ignored unless a subclass
 * overrides them.
 */
package com.cyvilor.merchant.util.push;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * SynthesizerListener that does nothing; subclasses override only the callbacks they need,
 * usually onCompleted.
 */
public class SimpleSynthesizerListener implements SynthesizerListener {

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onCompleted(SpeechError error) {
    }

    /**
     * Any other event reaches this method and is dropped here too.
     */
    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
