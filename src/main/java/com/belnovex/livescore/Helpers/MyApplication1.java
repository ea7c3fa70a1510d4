package com.belnovex.livescore.Helpers;

/**
 * Whether the series screen (and the team screen's stats) is showing, so that answers arriving after it is left are dropped.
 */
public class MyApplication1 {

    private static boolean activityVisible;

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
