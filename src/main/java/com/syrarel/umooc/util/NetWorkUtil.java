package com.syrarel.umooc.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mivatro.chatlib.utils.NetworkUtil;

public class NetWorkUtil {

    /**
     * Whether any network is connected now (the chat library's check).
     */
    public static boolean isNetWorkConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    /**
     * Whether the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context) {
        if (!isNetWorkConnected(context)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }
}
