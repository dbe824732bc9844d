/*
 * Keeps one lazily created WeChat API wrapper. regist must be called before handleIntent, because
 * api is set only in regist. After releaseInstance, the next getInstance returns a fresh object
 * whose api is null until regist runs again.
 */
package com.syrarel.account.weixin;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinMethod {
    private IWXAPI api;
    private static WeixinMethod instance = null;

    public static WeixinMethod getInstance() {
        if (instance == null) {
            instance = new WeixinMethod();
        }
        return instance;
    }

    public static void releaseInstance(){
        instance = null;
    }

    /**
     * 将应用的AppId注册到微信
     * @param  context Activity的Context
     * */
    public void regist(Context context){
        // The third argument asks the SDK to check the app signature when creating the API.
        api = WXAPIFactory.createWXAPI(context, WeixinConst.APP_ID, true);
        api.registerApp(WeixinConst.APP_ID);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler){
        // Passes an incoming intent to the SDK, which reports requests and responses to the given
        // handler.
        api.handleIntent(intent, handler);
    }
}
