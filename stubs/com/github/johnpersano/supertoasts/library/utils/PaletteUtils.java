// Replacement for the SuperToasts library (com.github.johnpersano.supertoasts.library.utils): colours.
package com.github.johnpersano.supertoasts.library.utils;

import android.graphics.Color;

public class PaletteUtils {

    /** The colour of a hex string such as "757575" or "#757575" (RRGGBB or AARRGGBB). */
    public static int getSolidColor(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }
}
