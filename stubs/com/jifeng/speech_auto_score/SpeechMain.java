// Stand-in for the speech scoring SDK (com.jifeng.speech_auto_score.SpeechMain): there is no scoring
// engine here. An evaluation begins and ends, then fails with "no scoring engine": the listener
// hears onBegin, onEnd, onFailed and onResponse(false, ...) on the main thread, posted after
// startEvaluate returns. stopEvaluate ends a running evaluation and drops its pending callbacks.
package com.jifeng.speech_auto_score;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechMain {

    private static final String TAG = "SpeechMain";

    private static final int ERROR_NO_ENGINE = -1;

    private static final String NO_ENGINE = "no scoring engine";

    private static SpeechMain instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;

    private Runnable pending;

    public static synchronized SpeechMain instance() {
        if (instance == null) {
            instance = new SpeechMain();
        }
        return instance;
    }

    private SpeechMain() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i(TAG, "init: " + NO_ENGINE);
    }

    /** Starts an evaluation of refText ("exam" and other types); ends any running one first. */
    public synchronized void startEvaluate(String type, String refText, final ISpeechListener listener) {
        stopEvaluate();
        Log.i(TAG, "startEvaluate " + type + " (" + (context != null ? "initialised" : "not initialised") + "): " + refText);
        pending = new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(this)) {
                    return;
                }
                if (listener != null) {
                    listener.onBegin();
                }
                // the evaluation ends here, unless the listener stopped it in onBegin
                if (!finish(this) || listener == null) {
                    return;
                }
                listener.onEnd();
                listener.onFailed(ERROR_NO_ENGINE, NO_ENGINE);
                listener.onResponse(false, NO_ENGINE);
            }
        };
        mainHandler.post(pending);
    }

    /** Ends the running evaluation, if any; its callbacks are not delivered. */
    public synchronized void stopEvaluate() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** True from startEvaluate until the evaluation ends or is stopped. */
    public synchronized boolean isEvaluating() {
        return pending != null;
    }

    private synchronized boolean isCurrent(Runnable run) {
        return pending == run;
    }

    /** Marks the evaluation run ended; false when it was stopped or replaced meanwhile. */
    private synchronized boolean finish(Runnable run) {
        if (pending != run) {
            return false;
        }
        pending = null;
        return true;
    }
}
