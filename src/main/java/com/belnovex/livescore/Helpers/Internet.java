/*
 * Reports whether the device currently has a connected network.
 */
package com.belnovex.livescore.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    /** Whether the device has a network connection now. */
    public static boolean isConnected() {
        // Goes through the Application instance, so it works without an Activity but needs
        // MyApplication.onCreate to have run.
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
