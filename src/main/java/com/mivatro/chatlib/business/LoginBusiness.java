/*
 * Keeps one shared LoginBusiness that signs in to the Tencent IM SDK with a stored name and
 * signature, and notifies its Observable observers when sign-in succeeds. login first ends any
 * earlier session through logout, then stores the new credentials and calls loginIm, which builds
 * a TIMUser and calls TIMManager.login. If sign-in fails, a message is posted to loginHandler to
 * run 60000 ms later. The handler retries with the stored credentials when the network is
 * connected, and otherwise waits another 60000 ms. reLogin cancels any pending retry and signs in
 * at once.
 */
package com.mivatro.chatlib.business;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivatro.chatlib.event.MessageEvent;
import com.mivatro.chatlib.utils.NetworkUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import java.util.Observable;

/**
 * 登陆业务
 */

public class LoginBusiness extends Observable {
    private static final String TAG = LoginBusiness.class.getSimpleName();
    private static LoginBusiness loginBusiness;

    private String loginName;
    private String sign;
    private int loginCount;

    private LoginBusiness() {
    }

    public static LoginBusiness getInstance() {
        if (loginBusiness == null) {
            loginBusiness = new LoginBusiness();
        }
        return loginBusiness;
    }

    /**
     * dispatchMessage is overridden, so every message posted here runs this check. Before it
     * reschedules, it removes any pending message 0, so at most one timed retry is waiting.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (NetworkUtil.isConnected(InitBusiness.mContext)) {
                login(sign, loginName);
            } else {
                loginHandler.removeMessages(0);
                loginHandler.sendEmptyMessageDelayed(0, 60000);
            }
        }
    };

    /**
     * 重新登录
     */
    public void reLogin() {
        // The pending retry is cleared so it cannot start a second login. If logout has already
        // cleared sign and loginName, the login call returns at its empty check.
        loginHandler.removeMessages(0);
        login(sign, loginName);
    }


    /**
     * 程序内调用登陆
     *
     * @param sign  sign
     * @param name 账号名称（客户号）
     */
    public void login(String sign, final String name) {

        // If either value is empty, nothing happens, and the current session is left as it is.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(sign))
            return;

        // logout sets both fields to null, so the new values must be stored after this call.
        logout(null);
        this.sign = sign;
        loginName = name;

        //登陆腾讯服务器
        loginIm(loginName, sign, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

                Log.e("登陆错误", i + s);
                loginHandler.removeMessages(0);
                loginHandler.sendEmptyMessageDelayed(0, 60000);
            }

            @Override
            public void onSuccess() {
                Log.e("登陆成功", "loginname=" + name);
                // Observers hear only about success. Failures are logged, and a retry is queued.
                notifyChange();
            }

        });
    }

    public void notifyChange() {
        setChanged();
        notifyObservers();
    }

    /**
     * 登陆聊天服务器
     *
     */
    public void loginIm(String identify, String userSig, TIMCallBack timCallBack) {

        // Only null is rejected here. Callers who skip login are not checked for empty strings.
        if (null == identify || null == userSig)
            return;

        TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(8344));
        user.setAppIdAt3rd(String.valueOf(1400017889));
        Log.e("SDK_APPID", user.getAppIdAt3rd());
        user.setIdentifier(identify);
        //identifier为用户名，userSig 为用户登录凭证
        TIMManager.getInstance().login(1400017889, user, userSig, timCallBack);

    }

    /**
     * 是否已经登陆
     */
    public static boolean isLogged() {
        // The answer comes from the SDK's current login user, not from any field in this class.
        return !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    }

    /**
     * 退出登陆
     */
    public void logout(TIMCallBack timCallBack) {
        // The local state is cleared before the SDK logout finishes. login passes null as
        // timCallBack.
        loginName = null;
        sign = null;
        loginCount = 0;
        TIMManager.getInstance().logout(timCallBack);
        MessageEvent.getInstance().clear();
    }

}
