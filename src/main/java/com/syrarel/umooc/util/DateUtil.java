package com.syrarel.umooc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Milliseconds since the epoch as local time, e.g. "2017-03-08 14:05".
     */
    public static String toDateString(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        return format.format(new Date(time));
    }
}
