package com.belnovex.livescore.Helpers;

import android.app.Application;

/**
 * The app's Application. It also keeps whether the live match screen is showing, so that answers
 * arriving after it is left are dropped.
 */
public class MyApplication extends Application {

    private static Application instance;
    private static boolean activityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
