/*
 * Keeps one lazily created reader that speaks the stored text with a Chinese locale, replacing
 * anything still being spoken. If the engine is not ready yet, the failed speak leaves pending
 * set, and onInit retries once the engine reports success. Events 4 and 5 let screens switch their
 * play state on the main thread.
 */
package com.seltavan.legalaffairs.handrelease.data.utils;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.seltavan.legalaffairs.handrelease.app.MyApplication;

import java.util.Locale;

/**
 * Reads text aloud with the platform's TextToSpeech. Posts 4 when reading starts and 5 when it is
 * stopped or done. TextToSpeech cannot pause, so resuming reads the last text again.
 */
public class TtsUtil {
    private static TtsUtil instance;
    private TextToSpeech tts;
    private String text = "";
    // a speak asked for before the engine was ready; done once it is
    private boolean pending = false;

    public static TtsUtil getInstance() {
        if (instance == null) {
            instance = new TtsUtil();
        }
        return instance;
    }

    private TtsUtil() {
        tts = new TextToSpeech(MyApplication.getInstance(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && pending) {
                    speak();
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                EventBusUtil.postEvent(5);
            }

            @Override
            public void onError(String utteranceId) {
                EventBusUtil.postEvent(5);
            }
        });
    }

    private void speak() {
        tts.setLanguage(Locale.CHINA);
        // speak returns ERROR while the engine is still starting, so pending records a call that
        // onInit should repeat; a successful call clears it.
        pending = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "TtsUtil") == TextToSpeech.ERROR;
    }

    public void startSpeaking(String text) {
        // Stored so that resumeSpeaking can read the same text again from the start.
        this.text = text;
        speak();
        EventBusUtil.postEvent(4);
    }

    public void stopSpeaking() {
        // Cleared first, so an engine that finishes starting later does not begin reading after a
        // stop.
        pending = false;
        tts.stop();
        EventBusUtil.postEvent(5);
    }

    public void resumeSpeaking() {
        speak();
        EventBusUtil.postEvent(4);
    }
}
