// Replacement for okhttputils (com.zhy.http.okhttp.request): a built request, sent by execute.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestCall {

    private final String url;

    private final Map<String, String> params;

    private final Object tag;

    public RequestCall(String url, Map<String, String> params, Object tag) {
        this.url = url;
        this.params = params;
        this.tag = tag;
    }

    /** The okhttp request: the URL with the parameters added to its query, and the tag. */
    Request buildRequest() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(builder.build()).get();
        if (tag != null) {
            request.tag(tag);
        }
        return request.build();
    }

    /** Sends the request in the background; callback (nullable) hears the answer on the main thread. */
    public void execute(Callback<?> callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            OkHttpUtils.getInstance().sendError(null, e, callback);
            return;
        }
        OkHttpUtils.getInstance().execute(request, callback);
    }
}
