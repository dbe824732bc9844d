package com.syrarel.umooc.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.mivatro.chatlib.business.LoginBusiness;
import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.core.Session;
import com.syrarel.table.UserInfo;
import com.syrarel.umooc.contact.model.ContactModel;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Set;

import okhttp3.Call;

/**
 * The logged-in account. It is held by the Session and kept across starts as JSON in the
 * "account" preferences; the last login name is kept there too and survives a reset. Logs in and
 * changes the password against the backend.
 */
public class AccountManager {

    private static final String TAG = "AccountManager";
    private static final String PREFERENCES_NAME = "account";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_LOGIN_NAME = "loginName";

    public interface AccountManagerCallback {
        void onLoginSucceed();

        /**
         * @param errorTips the server's message, or null when the server could not be reached
         */
        void onLoginFail(String errorTips);

        void onTagsSuccessed(Set<String> mTags);

        void onTagsFail(String errorTips);
    }

    public interface AccountUpdateCallback {
        void onUpdatePwdSuccessed();

        void onUpdatePwdFailed(String Error);

        void onUpdateInfoSuccessed();

        void onUpdateInfoFailed(String Error);
    }

    /**
     * The result of /user/login.
     */
    private static class LoginResult {
        int userId;
        String loginName;
        String token;
        UserInfo user;
    }

    private final ManagerFactory mFactory;
    private final Gson mGson = new Gson();

    AccountManager(ManagerFactory factory) {
        mFactory = factory;
    }

    private SharedPreferences preferences() {
        Context context = mFactory.context();
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The current account: the Session's, or the stored one after a restart; null when nobody is
     * logged in.
     */
    public Account getAccount() {
        Account account = Session.session().getAccount();
        if (account == null) {
            SharedPreferences preferences = preferences();
            String json = preferences == null ? null : preferences.getString(KEY_ACCOUNT, null);
            if (json != null) {
                try {
                    account = mGson.fromJson(json, Account.class);
                } catch (RuntimeException e) {
                    Log.e(TAG, "stored account unreadable", e);
                }
                if (account != null) {
                    Session.session().setAccount(account);
                }
            }
        }
        return account;
    }

    /**
     * The current user's id, 0 when nobody is logged in.
     */
    public int getUserId() {
        Account account = getAccount();
        return account == null ? 0 : account.getUserID();
    }

    /**
     * The name of the last login (kept after a reset), or null when there was none.
     */
    public String getLoginName() {
        SharedPreferences preferences = preferences();
        String name = preferences == null ? null : preferences.getString(KEY_LOGIN_NAME, null);
        if (name == null) {
            Account account = Session.session().getAccount();
            if (account != null) {
                name = account.getLoginName();
            }
        }
        return name;
    }

    /**
     * Makes this the current account and stores it. An account without a profile or password
     * (as the web pages give it) keeps those of the current account when it is the same user.
     */
    public void storageAccount(Account account) {
        if (account == null) {
            return;
        }
        Account current = getAccount();
        if (current != null && current != account && current.getUserID() == account.getUserID()) {
            if (account.getUser() == null) {
                account.setUser(current.getUser());
            }
            if (account.getPassword() == null) {
                account.setPassword(current.getPassword());
            }
        }
        Session.session().setAccount(account);
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit().putString(KEY_ACCOUNT, mGson.toJson(account));
            if (account.getLoginName() != null) {
                editor.putString(KEY_LOGIN_NAME, account.getLoginName());
            }
            editor.commit();
        }
    }

    /**
     * Forgets the current account (the last login name stays), the user's cached courses and
     * contacts, and logs out of the chat service.
     */
    public void performReset() {
        Session.session().clean();
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove(KEY_ACCOUNT).commit();
        }
        mFactory.courseManager().clearCache();
        ContactModel.getContactModel().clear();
        LoginBusiness.getInstance().logout(null);
    }

    /**
     * Logs in at /user/login. On success the account (with the typed password) is stored,
     * callback.onLoginSucceed() runs, then the chat login starts. A refusal gives the server's
     * message to onLoginFail; no answer gives onLoginFail(null).
     */
    public void performLogin(final String loginName, final String password, String deviceToken, String deviceType,
                             final AccountManagerCallback callback) {
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/user/login")
                .addParams("loginName", loginName)
                .addParams("password", password)
                .addParams("deviceToken", deviceToken == null ? "" : deviceToken)
                .addParams("deviceType", deviceType == null ? "" : deviceType)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "login failed", e);
                        callback.onLoginFail(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseJsonObject<LoginResult> answer = BaseJsonObject.parse(response, LoginResult.class);
                        if (answer == null) {
                            callback.onLoginFail(null);
                            return;
                        }
                        if (answer.getCode() != 1 || answer.getResult() == null) {
                            callback.onLoginFail(answer.getMessage());
                            return;
                        }
                        LoginResult result = answer.getResult();
                        Account account = new Account();
                        account.setLoginName(result.loginName != null ? result.loginName : loginName);
                        account.setUserID(result.userId);
                        account.setToken(result.token);
                        account.setUser(result.user);
                        account.setPassword(password);
                        storageAccount(account);
                        callback.onLoginSucceed();
                        LoginBusiness.getInstance().login(account.getToken(), account.getLoginName());
                    }
                });
    }

    /**
     * Changes the password at /user/updatePwd; on success the new password goes into the stored
     * account.
     */
    public void updatePassword(int userId, String oldPwd, final String newPwd, final AccountUpdateCallback callback) {
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/user/updatePwd")
                .addParams("userId", String.valueOf(userId))
                .addParams("oldPwd", oldPwd == null ? "" : oldPwd)
                .addParams("newPwd", newPwd)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "password change failed", e);
                        callback.onUpdatePwdFailed(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseJsonObject<Object> answer = BaseJsonObject.parse(response, Object.class);
                        if (answer == null) {
                            callback.onUpdatePwdFailed(null);
                        } else if (answer.getCode() != 1) {
                            callback.onUpdatePwdFailed(answer.getMessage());
                        } else {
                            Account account = getAccount();
                            if (account != null) {
                                account.setPassword(newPwd);
                                storageAccount(account);
                            }
                            callback.onUpdatePwdSuccessed();
                        }
                    }
                });
    }
}
