// Replacement for the SuperToasts library (com.github.johnpersano.supertoasts.library): a toast
// drawn inside an activity: a coloured text box near the bottom of the activity's content, removed
// after its duration. Without a content view it falls back to a system toast.
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperActivityToast extends SuperToast {

    private final Activity activity;

    private SuperActivityToast(Activity activity, Style style) {
        super(activity, style);
        this.activity = activity;
    }

    public static SuperActivityToast create(Activity activity, Style style) {
        return new SuperActivityToast(activity, style);
    }

    /**
     * Unlike the SuperToasts library, which animates the toast in and out according to its
     * animation style, this stub adds and removes the view with no animation.
     */
    @Override
    public void show() {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof FrameLayout) || activity.isFinishing()) {
            super.show();
            return;
        }
        final FrameLayout container = (FrameLayout) content;
        float density = activity.getResources().getDisplayMetrics().density;

        final TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        int padH = (int) (24 * density);
        int padV = (int) (12 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(frame == 1 ? 4 * density : 0);
        view.setBackground(background);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (64 * density);
        container.addView(view, params);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
            }
        }, duration);
    }
}
