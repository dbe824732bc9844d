package com.syrarel.umooc.api.my;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.umooc.model.Growth;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * A user's growth (title and points) from /growth/user. A new request or cancel() drops the
 * answer of the one before.
 */
public class GrowthApi {

    private static final String TAG = "GrowthApi";

    private int mRequest;

    /**
     * Sends the handler a Message whose obj is the Growth; nothing when it could not be had.
     */
    public void userGrowth(int userId, int role, final Handler handler) {
        final int request = ++mRequest;
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/growth/user")
                .addParams("userId", String.valueOf(userId))
                .addParams("role", String.valueOf(role))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "growth request failed", e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Growth growth = BaseJsonObject.successResult(response, Growth.class);
                        if (growth != null && request == mRequest && handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.obj = growth;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    public void cancel() {
        mRequest++;
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
