/*
 * Holds the WeChat app id; the two action names equal those that PayPrepareActivity adds to its
 * IntentFilter.
 */
package com.syrarel.account.weixin;

public class WeixinConst {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String ACTION_WXPAY_SUCCESSED = "success";
    public static final String ACTION_WXPAY_FAILED = "faile";
}
