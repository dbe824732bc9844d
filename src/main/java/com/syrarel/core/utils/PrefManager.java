package com.syrarel.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file.
 */
public class PrefManager {

    private final SharedPreferences preferences;

    public PrefManager(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Stores a Boolean, String or Integer under key; null removes the key.
     *
     * @throws IllegalArgumentException for a value of another type
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            throw new IllegalArgumentException("unsupported preference type: " + value.getClass().getName());
        }
        editor.commit();
    }
}
