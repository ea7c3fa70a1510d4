package com.belnovex.livescore.Services;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

/**
 * Speaks short texts through Android's TextToSpeech. The engine starts up in the background: a
 * text asked for before it is ready is kept (the latest one) and spoken once it is.
 */
public class SpeakerBox implements TextToSpeech.OnInitListener {

    private final Application application;
    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String pendingText;
    private Activity activity;

    public SpeakerBox(Application application) {
        this.application = application;
        textToSpeech = new TextToSpeech(application, this);
    }

    /**
     * Ties this engine to the screen that speaks: its volume keys set the speech volume, and the
     * engine is shut down when the screen is destroyed.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void play(String text) {
        if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            pendingText = text;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            ready = true;
            if (pendingText != null) {
                play(pendingText);
                pendingText = null;
            }
        }
    }

    public void shutdown() {
        textToSpeech.shutdown();
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                application.unregisterActivityLifecycleCallbacks(this);
                shutdown();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };
}
