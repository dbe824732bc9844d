package com.syrarel.umooc.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "umooc";

    /**
     * Logs the message at error level.
     */
    public static void err(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
