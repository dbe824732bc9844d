package com.syrarel.umooc.util;

public class StringUtil {

    /**
     * True for a string with content: not null, not blank, and not the text "null".
     */
    public static boolean valid(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.length() > 0 && !"null".equals(trimmed);
    }
}
