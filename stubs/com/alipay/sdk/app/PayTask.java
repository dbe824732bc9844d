// Billing stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no Alipay here, so a
// payment never completes. payV2 answers with resultStatus "6001" (not paid; "9000" would be paid).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String TAG = "PayTask";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Result keys: resultStatus, result, memo. The payment is always left unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i(TAG, "payV2 from " + (activity != null ? activity.getClass().getSimpleName() : "?")
                + ": no Alipay here, order not paid: " + orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成：没有支付宝");
        return result;
    }
}
