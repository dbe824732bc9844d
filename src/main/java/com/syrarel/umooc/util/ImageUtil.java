package com.syrarel.umooc.util;

import java.util.Locale;

public class ImageUtil {

    /**
     * The suffix that asks the image server for a w x h thumbnail, cropped to fill:
     * getThumb(128, 96) is "?imageView2/1/w/128/h/96".
     */
    public static String getThumb(int width, int height) {
        return String.format(Locale.US, "?imageView2/1/w/%d/h/%d", width, height);
    }
}
