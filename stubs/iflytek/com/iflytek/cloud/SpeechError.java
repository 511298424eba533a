// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError: why speaking ended early.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The stand-in's own code for an utterance cut short by stopSpeaking or a newer startSpeaking. */
    static final int ERROR_INTERRUPTED = 20017;

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }
}
