package com.syrarel.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    /**
     * The int meta-data value named key in the application's manifest entry; 0 when it is
     * missing or not a number.
     */
    public static int getIntMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            if (value instanceof Integer) {
                return (Integer) value;
            }
            if (value != null) {
                return Integer.parseInt(value.toString().trim());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The app's private data folder (e.g. /data/data/<package>).
     */
    public static String appDirectory(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
    }
}
