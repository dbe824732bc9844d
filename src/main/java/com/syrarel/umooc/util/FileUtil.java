package com.syrarel.umooc.util;

import java.io.File;
import java.util.Locale;

public class FileUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * Makes the folder for the given path, with any missing parents. An existing directory is
     * that folder; any other path (such as getDatabasePath("test")) is taken as a file, and
     * the folder that holds it is made. Returns whether the folder exists afterwards.
     */
    public static boolean makeDir(File file) {
        if (file == null) {
            return false;
        }
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (dir == null) {
            return false;
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * A byte count for people: "512B", "2.0KB", "1.5MB", "3.2GB" (one decimal from KB on).
     * Negative counts give "0B".
     */
    public static String getFileSize(long size) {
        if (size < KB) {
            return Math.max(size, 0) + "B";
        } else if (size < MB) {
            return String.format(Locale.US, "%.1fKB", (double) size / KB);
        } else if (size < GB) {
            return String.format(Locale.US, "%.1fMB", (double) size / MB);
        }
        return String.format(Locale.US, "%.1fGB", (double) size / GB);
    }
}
