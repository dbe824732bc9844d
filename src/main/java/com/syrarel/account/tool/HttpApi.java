/*
 * Payment endpoint prefixes, computed once at class load from the backend host, with the order id
 * appended by AccountApi.
 */
package com.syrarel.account.tool;

import com.syrarel.umooc.util.WebURLConstans;

public class HttpApi {
    public static String mBaseHost = WebURLConstans.BACKEND_SERVICE_HOST;
    public static String mWeiXin = mBaseHost+"/pay/wxPay/";
    public static String mZhiFuBao = mBaseHost+"/pay/aliPay/";
}
