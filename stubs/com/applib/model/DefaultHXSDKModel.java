// Replacement for the Easemob helper library's settings model (com.applib.model.DefaultHXSDKModel):
// the message notification, sound and vibrate switches, kept in SharedPreferences, on by default.
package com.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultHXSDKModel {

    private static final String PREFERENCES = "hx_sdk_settings";

    private static final String KEY_NOTIFICATION = "setting_msg_notification";

    private static final String KEY_SOUND = "setting_msg_sound";

    private static final String KEY_VIBRATE = "setting_msg_vibrate";

    private static DefaultHXSDKModel single;

    private final Context appContext;

    private final SharedPreferences preferences;

    private DefaultHXSDKModel(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized DefaultHXSDKModel getSingle(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (single == null || single.appContext != app) {
            single = new DefaultHXSDKModel(app);
        }
        return single;
    }

    public boolean getSettingMsgNotification() {
        return preferences.getBoolean(KEY_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean on) {
        preferences.edit().putBoolean(KEY_NOTIFICATION, on).apply();
    }

    public boolean getSettingMsgSound() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setSettingMsgSound(boolean on) {
        preferences.edit().putBoolean(KEY_SOUND, on).apply();
    }

    public boolean getSettingMsgVibrate() {
        return preferences.getBoolean(KEY_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean on) {
        preferences.edit().putBoolean(KEY_VIBRATE, on).apply();
    }
}
