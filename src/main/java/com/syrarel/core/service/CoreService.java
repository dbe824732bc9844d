/*
 * Runs as a started, unbound service: onStartCommand picks the work by the Intent action. Each
 * start is ended with its own startId once its work is done, so a newer start is not cut short by
 * an older one finishing. The update check runs asynchronously through OkHttp and ends its start
 * from the request callbacks. Logout runs inline and ends its start straight away. Every start
 * returns START_NOT_STICKY, so the system does not recreate the service for it after the process
 * is killed.
 */
package com.syrarel.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.milevex.rencai.R;
import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.umooc.LEIApplication;
import com.syrarel.umooc.activity.LoginActivity;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.util.ToastUtil;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * App-wide background work, asked for with the Intents of checkUpdateIntent() and logoutIntent().
 * Check update: asks /app/version and tells (a toast) of a newer version than the installed one;
 * with the "showdlg" extra true it also tells when there is none, or when the check failed.
 * Logout: resets the account, finishes the open screens and opens the task screen (the login
 * screen) in a new task.
 */
public class CoreService extends Service {

    private static final String TAG = "CoreService";
    private static final String ACTION_CHECK_UPDATE = "com.syrarel.core.service.action.CHECK_UPDATE";
    private static final String ACTION_LOGOUT = "com.syrarel.core.service.action.LOGOUT";

    /**
     * The result of /app/version.
     */
    private static class Version {
        /**
         * Only versionCode is compared; versionName goes into the toast and url only into the log.
         */
        int versionCode;
        String versionName;
        String url;
    }

    public static Intent checkUpdateIntent() {
        return serviceIntent(ACTION_CHECK_UPDATE);
    }

    public static Intent logoutIntent() {
        return serviceIntent(ACTION_LOGOUT);
    }

    private static Intent serviceIntent(String action) {
        // The app's package is the package of its R class.
        return new Intent(action).setClassName(R.class.getPackage().getName(), CoreService.class.getName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound, only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent has no action, so it falls to the last branch, which only ends this start.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_CHECK_UPDATE.equals(action)) {
            // No stopSelf here: the request callbacks end this start once the answer or the error
            // arrives.
            checkUpdate(intent.getBooleanExtra("showdlg", false), startId);
        } else if (ACTION_LOGOUT.equals(action)) {
            logout();
            stopSelf(startId);
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void checkUpdate(final boolean showDialog, final int startId) {
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/app/version")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "version request failed", e);
                        if (showDialog) {
                            ToastUtil.showToast(CoreService.this, R.string.core_update_check_failed);
                        }
                        stopSelf(startId);
                    }

                    @Override
                    public void onResponse(String response) {
                        Version version = BaseJsonObject.successResult(response, Version.class);
                        // Null covers both unreadable JSON and a code other than 1. Either way it
                        // counts as a failed check. For example, a served 12 against an installed
                        // 11 toasts the new version whatever showDialog is, while a served 11
                        // toasts only when showDialog is true.
                        if (version == null) {
                            if (showDialog) {
                                ToastUtil.showToast(CoreService.this, R.string.core_update_check_failed);
                            }
                        } else if (version.versionCode > installedVersionCode()) {
                            Log.i(TAG, "new version " + version.versionName + " at " + version.url);
                            ToastUtil.showToast(CoreService.this,
                                    getString(R.string.core_update_new_version_format, version.versionName));
                        } else if (showDialog) {
                            ToastUtil.showToast(CoreService.this, R.string.core_update_latest);
                        }
                        stopSelf(startId);
                    }
                });
    }

    @SuppressWarnings("deprecation")
    private int installedVersionCode() {
        try {
            // The deprecated int versionCode, hence the suppression, is what the served
            // versionCode is compared against.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, any served versionCode above 0 counts as newer.
            return 0;
        }
    }

    private void logout() {
        ManagerFactory.checkManagerFactory(this);
        // The account is reset before the screens close and the task screen opens.
        ManagerFactory.managerFactory().accountManager().performReset();
        // When there is no application instance, no screens are finished, but the task screen
        // still opens.
        if (LEIApplication.getInstance() != null) {
            LEIApplication.getInstance().finishProgram(null);
        }
        Class<?> taskActivity = ManagerFactory.managerFactory().getTaskActivity();
        // With no task screen set on the factory, the login screen is opened.
        if (taskActivity == null) {
            taskActivity = LoginActivity.class;
        }
        Intent intent = new Intent(this, taskActivity);
        // A Service has no task of its own, so an activity started from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
