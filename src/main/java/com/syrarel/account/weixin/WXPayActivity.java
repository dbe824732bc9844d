/*
 * Receives a PayReceive through KEY_PAY_REQ, copies its fields into a WeChat PayReq, and sends
 * that request through an IWXAPI registered with WeixinConst.APP_ID. The activity finishes at once
 * in either case, so the payment outcome is not handled here.
 */
package com.syrarel.account.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.milevex.rencai.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayActivity extends Activity{
    public static final String KEY_PAY_REQ = "key_pay_req";
    private IWXAPI api;
    private PayReceive mPayReceive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_pay);
        api = WXAPIFactory.createWXAPI(this,WeixinConst.APP_ID);
        api.registerApp(WeixinConst.APP_ID);
        PayReq req = new PayReq();
        mPayReceive = (PayReceive) getIntent().getSerializableExtra(KEY_PAY_REQ);
        // A missing extra only shows a failure Toast; no request is sent.
        if (mPayReceive ==null){
            Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
            finish();
        }else{
            // total_fee is not copied, because PayReq carries only these signed fields.
            req.appId = mPayReceive.appid;
            req.partnerId = mPayReceive.partnerid;
            req.prepayId = mPayReceive.prepay_id;
            req.nonceStr = mPayReceive.noncestr;
            req.timeStamp = mPayReceive.timestamp;
            req.packageValue = mPayReceive.Package;
            req.sign = mPayReceive.sign;
            api.sendReq(req);
            Toast.makeText(getApplicationContext(),"正在支付...",Toast.LENGTH_LONG).show();
            // Finishing right after sendReq leaves the WeChat app to run the payment while this
            // screen is gone.
            finish();
        }

    }
}
