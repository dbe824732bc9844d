package com.syrarel.umooc.util;

import com.syrarel.umooc.LEIApplication;

/**
 * Records user actions to the analytics service, through LEIApplication.recordToUM.
 */
public class UmengRecordUtil {

    /**
     * The action recorded for a failed login.
     */
    private static final String ACTION_LOGIN_FAIL = "LOGIN_FAIL";

    private static UmengRecordUtil instance;

    private UmengRecordUtil() {
    }

    public static synchronized UmengRecordUtil getInstance() {
        if (instance == null) {
            instance = new UmengRecordUtil();
        }
        return instance;
    }

    /**
     * Records that the user took this action (e.g. "LOGIN_SUCCESS"), with an empty message.
     */
    public void startRecord(String action) {
        record(action, "");
    }

    /**
     * Records a failed login as "LOGIN_FAIL" with the message "name:tips".
     */
    public void loginfail(String name, String tips) {
        record(ACTION_LOGIN_FAIL, name + ":" + tips);
    }

    private void record(String action, String msg) {
        LEIApplication application = LEIApplication.getInstance();
        if (application != null) {
            application.recordToUM(action, msg);
        }
    }
}
