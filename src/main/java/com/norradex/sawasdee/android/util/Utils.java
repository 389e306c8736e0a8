package com.norradex.sawasdee.android.util;

import android.os.Build;

/**
 * Checks of the platform version that the app runs on.
 */
public class Utils {
    private Utils() {
    }

    public static boolean hasHoneycomb() {
        // True from API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        // True from API level 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
