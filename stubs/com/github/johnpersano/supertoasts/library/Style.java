// Replacement for the SuperToasts library (com.github.johnpersano.supertoasts.library): the look a
// toast starts with.
package com.github.johnpersano.supertoasts.library;

import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;

public class Style {

    /** Background colour. */
    int color;

    /** A grey toast (material grey 500). */
    public static Style grey() {
        Style style = new Style();
        style.color = PaletteUtils.getSolidColor("9E9E9E");
        return style;
    }
}
