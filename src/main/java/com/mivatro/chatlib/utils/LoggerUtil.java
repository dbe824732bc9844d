package com.mivatro.chatlib.utils;

import android.util.Log;

public class LoggerUtil {

    private static final String TAG = "chatlib";

    /**
     * Logs the message at error level.
     */
    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
