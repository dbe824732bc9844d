// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): there is no push service here,
// so the calls only log what the app tells the push SDK.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        if (debugMode) {
            Log.d(TAG, "onResume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d(TAG, "onPause " + context.getClass().getSimpleName());
        }
    }
}
