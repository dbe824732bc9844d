// Replacement for okhttputils (com.zhy.http.okhttp): GET requests over okhttp3 with callbacks on the
// main thread. A non-2xx answer is an error. A call cancelled with cancelTag gets no callback.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Cancels the waiting and running requests built with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Sends request and reports to callback (nullable) on the main thread. */
    public <T> void execute(final Request request, final Callback<T> callback) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request);
                }
            });
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The okhttp failure that cancelling causes is dropped here, so onError is not
                // called for a request stopped through cancelTag.
                if (!call.isCanceled()) {
                    sendError(call, e, callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A cancelled call ends here with no callback at all, unlike okhttputils,
                    // which reports cancellation to onError as an IOException. The check runs
                    // again just before onResponse on the main thread, because cancelTag may be
                    // called after parsing has finished.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code " + response.code()), callback);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T value = callback.parseNetworkResponse(response);
                    final Call answered = call;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!answered.isCanceled()) {
                                callback.onResponse(value);
                            }
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Reports an error to callback (nullable) on the main thread. */
    public void sendError(final Call call, final Exception e, final Callback<?> callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onError(call, e);
                }
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
