package com.syrarel.umooc.api.my;

import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Requests about the user's classes. None is made here yet; the mine tab only cancels.
 */
public class ClassManagerApi {

    public void cancel() {
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
