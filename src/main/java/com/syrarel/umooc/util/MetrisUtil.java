package com.syrarel.umooc.util;

import android.content.Context;

/**
 * Screen metrics and dp/px conversion.
 */
public class MetrisUtil {

    public static int screenHeightInPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp to px, rounded: 55dp at density 3 gives 165.
     */
    public static int dip2Pixel(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5F);
    }

    /**
     * px to dp, rounded: 165px at density 3 gives 55.
     */
    public static int pixel2Dip(Context context, float pixel) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pixel / density + 0.5F);
    }
}
