/*
 * Lets the user pay for an order whose id and total arrive as intent extras. It lists WeChat and
 * Alipay as options, shows the formatted total, and when the pay button is pressed it asks the
 * backend through AccountApi for payment data for the chosen option. A successful WeChat reply is
 * turned into a PayReceive and handed to WXPayActivity. An Alipay reply is an order string that
 * the Alipay PayTask runs on a worker thread, and its result comes back through mHandler on the
 * main thread. The activity finishes after starting WXPayActivity or after reporting the Alipay
 * result.
 */
package com.syrarel.account.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.milevex.rencai.R;
import com.syrarel.account.tool.AccountApi;
import com.syrarel.account.weixin.PayReceive;
import com.syrarel.account.weixin.WXPayActivity;
import com.syrarel.account.zhifubao.PayResult;
import com.syrarel.umooc.H5Router;
import com.syrarel.umooc.util.UmengRecordUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class PayPrepareActivity extends FragmentActivity{

    /**
     * Extra name for the PayReceive sent to WXPayActivity, which reads it under its own constant;
     * the two values must stay equal.
     */
    public static final String KEY_PAY_REQ = "key_pay_req";
    /**
     * These display names also serve as the keys that pay() switches on, so the text set in
     * getData and the case labels must match exactly.
     */
    private static final String WE_XIN_PAY = "微信支付";
    private static final String YIN_LIAN_PAY = "银联支付";
    private static final String ZHI_FU_BAO_PAY = "支付宝支付";

    private ListView mListView;
    private PayReceive mPayReceive;
    private Button mButtonPay;
    private PayListAdapter mPayListAdapter;
    /**
     * Set from the launching intent in initView; string concatenation turns a missing orderId into
     * the text "null" in the request URL.
     */
    private String orderId;
    private String totalPrice;
    private TextView mTextMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_prepare);
        // initView must run first, because initData uses mListView and totalPrice, which initView
        // sets.
        initView();
        initData();
        UmengRecordUtil.getInstance().startRecord("PERSON_INFO");
        // These actions equal WeixinConst.ACTION_WXPAY_SUCCESSED and ACTION_WXPAY_FAILED.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("success");
        intentFilter.addAction("faile");
    }

    private void initView(){
        mTextMoney = (TextView)findViewById(R.id.text_money);
        mListView = (ListView)findViewById(R.id.list_view_pay);
        mButtonPay = (Button)findViewById(R.id.pay_list_button);
        mButtonPay.setOnClickListener(mOnClickListener);
        orderId = getIntent().getStringExtra("orderId");
        totalPrice = getIntent().getStringExtra("totalPrice");
    }

    private void initData(){
        // 获取支付列表数据
        mPayListAdapter = new PayListAdapter(getApplicationContext(),getData());
        // 绑定布局和数据
        mListView.setAdapter(mPayListAdapter);
        // 设置ListView的分割线
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.question_choose_item_bg_color)));
        mListView.setDividerHeight(1);
        // A missing or empty price shows as 0, and non-numeric text makes Float.valueOf throw
        // NumberFormatException.
        float money=0;
        if (!TextUtils.isEmpty(totalPrice)){
            money=Float.valueOf(totalPrice);
        }
        mTextMoney.setText(getFormatMoneyTwoPoint(money));

    }

    private ArrayList<PayModel> getData(){
        ArrayList<PayModel> list = new ArrayList<>();
        PayModel payModel = new PayModel();
        payModel.setPayName(WE_XIN_PAY);
        // WeChat starts selected, so pressing pay without touching the list takes the WeChat path.
        payModel.setSelectedStatus(true);
        list.add(payModel);
        PayModel payModel1 = new PayModel();
        payModel1.setPayName(ZHI_FU_BAO_PAY);
        payModel1.setSelectedStatus(false);
        list.add(payModel1);
        return list;
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pay_list_button:
                    pay();
                    break;
            }
        }
    };

    private StringCallback zhiFuBaoCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Gson gson = new Gson();
            BaseJsonObject<String> baseJsonObject = gson.fromJson(response,BaseJsonObject.class);
            // The result field is taken as the Alipay order string, and an empty or null string
            // starts nothing.
            String orderInfo = baseJsonObject.getResult();
            if (!TextUtils.isEmpty(orderInfo)) {
                zhiFuBaoPay(orderInfo);
            }
        }
    };

    /**
     * Reads the option checked in the adapter and sends orderId to the matching backend endpoint;
     * the callback passed along decides what happens next.
     */
    private void pay(){
        String str = mPayListAdapter.getChecked().getPayName();
        switch (str){
            case WE_XIN_PAY:
                Log.e("MMM","PayPrepareAct-->Pay()");
                AccountApi.weiXinZhiFu(orderId,mWeiXinCallback);
                UmengRecordUtil.getInstance().startRecord("WX_PAY");
                break;
            case YIN_LIAN_PAY:

                break;
            case ZHI_FU_BAO_PAY:
                AccountApi.zhiFuBao(orderId,zhiFuBaoCallback);
                UmengRecordUtil.getInstance().startRecord("ZFB_PAY");
                break;

        }
    }

    /**
     * The pattern groups every three digits and keeps at most two decimals, dropping trailing
     * zeros: 12.50 gives "12.5" and 1234 gives "1,234".
     */
    public static String getFormatMoneyTwoPoint(double money) {//123456.78---123,456.78
       return new DecimalFormat(",###.##").format(money);
    }

    private StringCallback mWeiXinCallback = new StringCallback() {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(getApplicationContext(),"onError",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e("MMM","PayResponseError");
        }

        @Override
        public void onResponse(String response) {
            Log.e("MMM","AccountAdapter--onResponse--->"+response);
            Gson gson = new Gson();
            BaseJsonObject<PayReceive> baseJsonObject = gson.fromJson(response,BaseJsonObject.class);
            // The result is cast to the key map that parse() reads; the cast happens before the
            // code is checked.
            Map<String,String> resultMap = (Map<String, String>) baseJsonObject.getResult();
            // Only code 1 counts as success. Any other code shows the server message and leaves
            // this screen open.
            if (baseJsonObject.getCode()==1){
                PayReceive payReceive = parse(resultMap);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WXPayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(KEY_PAY_REQ,payReceive);
                startActivity(intent);
                // This screen closes once the request has been handed to WXPayActivity.
                finish();
            } else{
                Toast.makeText(getApplicationContext(),baseJsonObject.getMessage(),Toast.LENGTH_SHORT).show();
                Log.e("MMM","PayResponseFail");
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 支付宝支付业务
     */
    public void zhiFuBaoPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayPrepareActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map goes to mHandler, so the Toasts and finish() run on the handler's
                // thread rather than the worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(PayPrepareActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                UmengRecordUtil.getInstance().startRecord("ZFB_PAY_SUCCESS");
                H5Router.main(PayPrepareActivity.this);
            } else {
                Toast.makeText(PayPrepareActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                UmengRecordUtil.getInstance().startRecord("ZFB_PAY_FAIL");
            }
            finish();
        };
    };

    /**
     * Copies the server's key map into a PayReceive. A missing appid, noncestr, package, partnerid
     * or sign throws NullPointerException from toString. A missing prepay_id or timestamp leaves
     * that field null.
     */
    public PayReceive parse(Map<String,String> map){
        PayReceive payReceive = new PayReceive();
        payReceive.appid = map.get("appid").toString();
        payReceive.noncestr = map.get("noncestr").toString();
        payReceive.Package = map.get("package").toString();
        payReceive.partnerid = map.get("partnerid").toString();
        payReceive.prepay_id = map.get("prepay_id");
        payReceive.sign = map.get("sign").toString();
        payReceive.timestamp = map.get("timestamp");
        // String.valueOf turns a missing total_fee into the text "null" instead of throwing.
        payReceive.total_fee = String.valueOf(map.get("total_fee"));
        return payReceive;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent.onResume and onPause calls are paired here and in onPause so that
        // analytics sessions open and close with the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
