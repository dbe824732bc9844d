package com.syrarel.umooc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the whole app (not of one user), all in one preferences file.
 */
public class SharedPreferencesUtils {

    /**
     * The preferences file these values live in.
     */
    public static final String PREFERENCE_NAME = "umooc_application_preference";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The int stored under key, -1 when there is none.
     */
    public static int getApplicationIntValue(Context context, String key) {
        return preferences(context).getInt(key, -1);
    }

    public static void putApplicationIntValue(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).commit();
    }

    /**
     * The string stored under key, defaultValue when there is none.
     */
    public static String getMsg(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
