// Stand-in for iFlytek MSC's com.iflytek.cloud.SynthesizerListener: the progress of one
// startSpeaking call, reported on the main thread.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    /** percent of the text synthesized so far; beginPos/endPos bound it in the text. */
    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    /** percent of the text spoken so far; beginPos/endPos bound the part being spoken. */
    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** The utterance ended: error is null when it was spoken to the end. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
