package com.mivatro.uilib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View helpers: window location, measuring and the inflater.
 */
public class ViewUtils {

    public static class Location {
        public int x;
        public int y;
    }

    public static Location getLocationInWindow(View view) {
        int[] position = new int[2];
        view.getLocationInWindow(position);
        Location location = new Location();
        location.x = position[0];
        location.y = position[1];
        return location;
    }

    /** Measures the view at its wanted size; read it from getMeasuredWidth/Height afterwards. */
    public static void calcViewSize(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
