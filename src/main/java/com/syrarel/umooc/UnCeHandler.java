package com.syrarel.umooc;

import android.util.Log;

/**
 * The handler of crashes: logs the crash, finishes the open screens and hands the crash on to
 * the handler that was the default before this one.
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UnCeHandler";

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private final LEIApplication application;

    public UnCeHandler(LEIApplication application) {
        this.application = application;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        try {
            if (application != null) {
                application.finishProgram();
            }
        } catch (Throwable t) {
            Log.e(TAG, "finishing the screens failed", t);
        }
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
