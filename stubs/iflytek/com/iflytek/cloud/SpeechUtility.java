// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUtility, which no registry serves: the
// process-wide registration that must exist before a SpeechSynthesizer can be made.
package com.iflytek.cloud;

import android.content.Context;

/**
 * The stand-in contacts no service: it only records that the app registered.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {}

    /** Registers the app ("appid=..." params); returns the one utility of the process. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    /** The utility made by createUtility, or null before it. */
    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
