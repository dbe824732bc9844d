package com.syrarel.umooc.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows the text in a short toast.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string resource in a short toast.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
