package com.syrarel.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows whether the app is in the foreground: true while one of its activities is resumed.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private Application application;

    private int resumed;

    private Foreground() {
    }

    /**
     * Starts following the activities of the application. Called again with another application
     * (a new process start), it follows that one from scratch.
     */
    public static synchronized Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        if (instance.application != application) {
            if (instance.application != null) {
                instance.application.unregisterActivityLifecycleCallbacks(instance);
            }
            instance.application = application;
            instance.resumed = 0;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * The instance; before init it reports the background.
     */
    public static synchronized Foreground get() {
        if (instance == null) {
            instance = new Foreground();
        }
        return instance;
    }

    public synchronized boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (resumed > 0) {
            resumed--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
