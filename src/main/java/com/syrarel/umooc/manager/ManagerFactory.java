package com.syrarel.umooc.manager;

import android.content.Context;

import com.syrarel.umooc.LEIApplication;

/**
 * Holds the app's managers (account and courses) and the screen that a logout returns to. There is
 * one factory per process; it is made on first use.
 */
public class ManagerFactory {

    private static ManagerFactory managerFactory;

    private Context mContext;
    private AccountManager mAccountManager;
    private CourseManager mCourseManager;
    private Class<?> mTaskActivity;

    private ManagerFactory() {
    }

    public static synchronized ManagerFactory managerFactory() {
        if (managerFactory == null) {
            managerFactory = new ManagerFactory();
        }
        return managerFactory;
    }

    /**
     * Makes sure the factory exists and knows the application context, which the managers use
     * for their stored data.
     */
    public static void checkManagerFactory(Context context) {
        ManagerFactory factory = managerFactory();
        if (context != null) {
            Context app = context.getApplicationContext();
            factory.mContext = app != null ? app : context;
        }
    }

    public synchronized AccountManager accountManager() {
        if (mAccountManager == null) {
            mAccountManager = new AccountManager(this);
        }
        return mAccountManager;
    }

    public synchronized CourseManager courseManager() {
        if (mCourseManager == null) {
            mCourseManager = new CourseManager(this);
        }
        return mCourseManager;
    }

    /**
     * The screen that is opened after a logout (the login screen sets itself).
     */
    public void setTaskActivity(Class<?> taskActivity) {
        mTaskActivity = taskActivity;
    }

    public Class<?> getTaskActivity() {
        return mTaskActivity;
    }

    /**
     * The running application when there is one, else the context given to checkManagerFactory;
     * null before either exists.
     */
    Context context() {
        Context app = LEIApplication.getInstance();
        return app != null ? app : mContext;
    }
}
