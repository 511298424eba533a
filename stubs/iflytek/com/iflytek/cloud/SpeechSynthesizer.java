// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer: text-to-speech. This device has
// no speech service, so the stand-in speaks nothing: each startSpeaking reports its start,
// progress and completion to its listener on the main thread, one utterance after another.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    /** The utterance in progress, or null. */
    private Utterance current;

    private SpeechSynthesizer() {}

    /**
     * Makes the synthesizer (one per process) and tells listener onInit(0) on the main thread.
     * Returns null when SpeechUtility.createUtility has not been called.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Sets one parameter; the key "params" with a null value clears them all. */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            // Values are stored but nothing reads them, so settings such as voice or speed change
            // nothing here, unlike the real engine.
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * Speaks text: onSpeakBegin, onBufferProgress and onSpeakProgress to 100, then onCompleted(null),
     * on the main thread. An utterance still in progress ends first with an error. Returns 0.
     */
    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        interrupt();
        final Utterance utterance = new Utterance(text == null ? "" : text, listener);
        current = utterance;
        handler.post(utterance);
        return 0;
    }

    public synchronized boolean isSpeaking() {
        return current != null;
    }

    /** Ends the utterance in progress; its listener gets onCompleted with an error. */
    public synchronized void stopSpeaking() {
        interrupt();
    }

    /** Stops speaking and frees the synthesizer; createSynthesizer makes a new one. */
    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            stopSpeaking();
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }

    private void interrupt() {
        final Utterance utterance = current;
        if (utterance == null) return;
        current = null;
        handler.removeCallbacks(utterance);
        if (utterance.listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    utterance.listener.onCompleted(new SpeechError(SpeechError.ERROR_INTERRUPTED, "speaking interrupted"));
                }
            });
        }
    }

    private synchronized boolean finish(Utterance utterance) {
        if (current != utterance) return false;
        current = null;
        return true;
    }

    private class Utterance implements Runnable {
        final String text;
        final SynthesizerListener listener;

        Utterance(String text, SynthesizerListener listener) {
            this.text = text;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (!finish(this)) return;
            if (listener != null) {
                // All four callbacks come back to back in one main-thread task, and onSpeakPaused
                // or onSpeakResumed never come; a real engine spreads its callbacks over the
                // length of the audio.
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, text.length(), null);
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        }
    }
}
