package com.syrarel.umooc.util;

/**
 * Web addresses of the backend service and of its web pages. The host is a setting: the system
 * property "backend.host", by default the local backend stand-in (stubs/backend/server.py on
 * port 8090). The values are read once, when this class is loaded.
 */
public class WebURLConstans {

    public static final String BACKEND_SERVICE_HOST = System.getProperty("backend.host", "http://127.0.0.1:8090");

    /** 忘记密码页面；它以 loginname 和 password 作为结果返回登录页。 */
    public static final String FORGETPWD = BACKEND_SERVICE_HOST + "/h5/user/forgetPwd.html";

    /** 功能介绍页面 */
    public static final String FEATURE_CONTENT = BACKEND_SERVICE_HOST + "/h5/about/feature.html";

    /** 激活课程页面的前缀：调用方在后面接上用户的 token。 */
    public static final String ACTIVITY = BACKEND_SERVICE_HOST + "/h5/course/activate.html?token=";

    /** 创建班级页面；关闭它后班级列表需要刷新。 */
    public static final String CREAT_CLASS = BACKEND_SERVICE_HOST + "/h5/class/create.html";
}
