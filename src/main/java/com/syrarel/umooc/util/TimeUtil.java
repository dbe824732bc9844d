package com.syrarel.umooc.util;

import java.util.Locale;

/**
 * Durations as text. Both methods take milliseconds, the unit of the media player's positions
 * and of elapsed System.currentTimeMillis() differences; negative durations count as 0.
 */
public class TimeUtil {

    /**
     * A clock reading: "mm:ss" under an hour, "HH:mm:ss" from an hour on.
     * 90000 gives "01:30", 3723000 gives "01:02:03".
     */
    public static String lToS(long time) {
        long seconds = Math.max(time, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /**
     * In Chinese units, leaving out the units that are 0: 90000 gives "1分30秒", 600000 gives
     * "10分", 3630000 gives "1小时30秒", anything under a second gives "0秒".
     */
    public static String lToSChinese(long time) {
        long seconds = Math.max(time, 0) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append("分");
        }
        if (rest > 0 || builder.length() == 0) {
            builder.append(rest).append("秒");
        }
        return builder.toString();
    }
}
