// Replacement for okhttputils (com.zhy.http.okhttp.callback): the answer handler of a request.
// parseNetworkResponse runs on the network thread; onBefore, onError and onResponse on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Before the request is sent. */
    public void onBefore(Request request) {
    }

    /** Turns a 2xx answer into the value for onResponse. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /** No answer, a non-2xx answer, or parseNetworkResponse threw. call is null for a bad URL. */
    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
