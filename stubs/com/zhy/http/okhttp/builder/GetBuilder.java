// Replacement for okhttputils (com.zhy.http.okhttp.builder): builds a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder {

    private String url;

    private Object tag;

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** A query parameter, URL-encoded and appended to the URL. */
    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** A tag for OkHttpUtils.cancelTag. */
    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, new LinkedHashMap<String, String>(params), tag);
    }
}
