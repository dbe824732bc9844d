// Replacement for okhttputils (com.zhy.http.okhttp.callback): hands the answer body on as text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        return body != null ? body.string() : "";
    }
}
