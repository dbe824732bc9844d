// Replacement for the SuperToasts library (com.github.johnpersano.supertoasts.library): a toast
// built with chained setters. This base class shows its text as a system toast, long for a
// duration of 3500 ms or more, else short (2000 ms).
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.widget.Toast;

public class SuperToast {

    public static final int DURATION_SHORT = 2000;

    public static final int DURATION_LONG = 3500;

    protected final Context context;

    protected String text = "";

    protected int duration = DURATION_SHORT;

    protected int frame;

    protected int color;

    protected int animations;

    protected SuperToast(Context context, Style style) {
        this.context = context;
        if (style != null) {
            this.color = style.color;
        }
    }

    public SuperToast setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    /** How long the toast shows, in milliseconds. */
    public SuperToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** Frame style: 1 standard (rounded), other values square. */
    public SuperToast setFrame(int frame) {
        this.frame = frame;
        return this;
    }

    /** Background colour. */
    public SuperToast setColor(int color) {
        this.color = color;
        return this;
    }

    /** Show and hide animation style; kept, the toast appears without animation here. */
    public SuperToast setAnimations(int animations) {
        this.animations = animations;
        return this;
    }

    public void show() {
        Toast.makeText(context, text, duration >= DURATION_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
