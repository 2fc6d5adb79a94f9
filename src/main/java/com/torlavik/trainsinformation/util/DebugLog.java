package com.torlavik.trainsinformation.util;

import android.util.Log;

/**
 * This class is created for displaying Application logs in Logcat
 */
public class DebugLog {

    /**
     * Starts false and nothing here sets it, so logError prints nothing.
     */
    private static boolean debugEnabled = false;


    public static void logError(final String TAG, String errorMsg) {
        if (debugEnabled) {
            Log.e(TAG, errorMsg);
        }
    }
}
