/*
 * Holds one speech synthesizer for the whole app. init creates it, and the init callback applies
 * voice settings only when the engine reports success. speak, stop, setParameter and release act
 * only while the synthesizer is non-null. So speak does nothing until init has run, and after
 * release a new init is needed.
 */
package com.cyvilor.merchant.util.push;

import android.content.Context;

import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechManager {
    /**
     * Never reassigned, so applyParameters always takes the cloud branch.
     */
    private String engineType = "cloud";
    private SpeechSynthesizer synthesizer;

    private static SpeechManager instance;

    private SpeechManager(){}

    public static SpeechManager getInstance(){
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        // Creation is asynchronous: parameters are applied only when initListener later receives
        // code 0.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Code 0 means the engine started. On any other code the synthesizer keeps its default
            // parameters.
            if (code == 0) {
                applyParameters();
                LogUtils.info("SpeakManager", "初始化语音成功");
            } else {
                LogUtils.info("SpeakManager", "初始化语音失败");
            }
        }
    };

    private void applyParameters(){
        // Clears previously set parameters before the settings below are applied.
        synthesizer.setParameter("params", null);
        if(engineType.equals("cloud")) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            synthesizer.setParameter("engine_type", "cloud");

            synthesizer.setParameter("voice_name", "xiaoyan");
            // The speed comes from the stored speaka_speed preference and defaults to 50 when
            // unset.
            synthesizer.setParameter("speed", prefsManager.getInt("speaka_speed", 50) + "");
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "100");
        }else {
            synthesizer.setParameter("engine_type", "local");
            synthesizer.setParameter("voice_name","");
        }
        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");
    }

    /**
     * Calls made before init, or after release, are silently ignored.
     */
    public void setParameter(String key, String value){
        if (synthesizer != null) {
            synthesizer.setParameter(key, value);
        }
    }

    /**
     * 播放语音
     * @param voiceMessage 要播放的语音内容
     */
    public void speak(String voiceMessage, SynthesizerListener listener) {
        if (synthesizer != null) {
            synthesizer.startSpeaking(voiceMessage, listener);
        }
    }

    public void stop() {
        if (synthesizer != null) {
            // Stops only when speech is actually in progress.
            if (synthesizer.isSpeaking()) {
                synthesizer.stopSpeaking();
            }
        }
    }

    /**
     * 释放语音资源
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.destroy();
            // Nulling the field turns later speak and stop calls into no-ops until init is called
            // again.
            synthesizer = null;
        }
    }
}
