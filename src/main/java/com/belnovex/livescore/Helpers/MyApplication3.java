package com.belnovex.livescore.Helpers;

/**
 * Whether the ranking screen is showing, so that answers arriving after it is left are dropped.
 */
public class MyApplication3 {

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
