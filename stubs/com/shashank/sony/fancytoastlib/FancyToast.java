/*
 * Replacement for the FancyToast library (not served by any registry here): the members the app
 * calls, giving a plain Toast with the message.
 */
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int DEFAULT = 6;

    /** The style and the icon flag change only the look of the library's toast. */
    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
