/*
 * Fetches the list of apps offered to a user from the backend and hands it to the caller's Handler
 * as one Message. Each getApps call raises a shared request counter and keeps its own number. Both
 * the error and the success callback go through answer(), which drops the result unless that
 * number is still the latest. cancel() raises the counter too and cancels the HTTP calls tagged
 * with this instance.
 */
package com.syrarel.umooc.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.umooc.model.ApplicationPO;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The apps offered to a user, from /app/list. One shared instance; a new request or cancel()
 * drops the answer of the one before.
 */
public class ApplicationsApi {

    private static final String TAG = "ApplicationsApi";
    private static ApplicationsApi sInstance;

    /**
     * Number of the latest request. For example, two getApps calls get 1 and then 2, so if the
     * first answer arrives afterwards it sees 1 != 2 and is dropped.
     */
    private int mRequest;

    private ApplicationsApi() {
    }

    public static synchronized ApplicationsApi instance() {
        if (sInstance == null) {
            sInstance = new ApplicationsApi();
        }
        return sInstance;
    }

    /**
     * Sends the handler one Message whose obj is the ArrayList of ApplicationPO, or null when the
     * list could not be had.
     */
    public void getApps(int userId, final Handler handler) {
        final int request = ++mRequest;
        // The tag(this) lets cancel() find and cancel this call.
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/app/list")
                .addParams("userId", String.valueOf(userId))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "apps request failed", e);
                        // A failure still sends a message, with a null obj, so the latest caller
                        // is not left waiting.
                        answer(request, handler, null);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Whatever successResult returns, null included, is passed on unchanged.
                        ArrayList<ApplicationPO> apps = BaseJsonObject.successResult(response,
                                new TypeToken<ArrayList<ApplicationPO>>() {
                                }.getType());
                        answer(request, handler, apps);
                    }
                });
    }

    private void answer(int request, Handler handler, ArrayList<ApplicationPO> apps) {
        // The result is stale once a newer request or a cancel() has raised mRequest.
        if (request != mRequest || handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.obj = apps;
        handler.sendMessage(msg);
    }

    public void cancel() {
        // Raising the counter also drops an answer whose callback is already running and so cannot
        // be cancelled.
        mRequest++;
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
