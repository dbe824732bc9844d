/*
 * Builds the WeChat and Alipay payment request URLs by appending the given id to the HttpApi
 * prefixes, and sends each as a GET whose reply goes to the supplied callback.
 */
package com.syrarel.account.tool;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class AccountApi {
    /**
     * 微信支付
     */
    public static void weiXinZhiFu(String pakId,StringCallback callback){
        String url = HttpApi.mWeiXin+pakId;
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public static void zhiFuBao(String pakId,StringCallback callback){
        String url = HttpApi.mZhiFuBao+pakId;
        OkHttpUtils.get().url(url).build().execute(callback);
    }
}
