package com.syrarel.umooc.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

    /**
     * Inflates the layout. With a root the new views are added to it and the root is returned;
     * without one the inflated view is returned.
     */
    public static View inflate(Context context, ViewGroup root, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyBoard(view);
    }

    /**
     * Hides the soft keyboard of the view's window.
     */
    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Gives the view the focus and shows the soft keyboard for it.
     */
    public static void showKeyBoard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * focus true makes the view enabled and focusable (also in touch mode) and gives it the
     * focus; false disables it and takes the focus away.
     */
    public static void setViewFocus(View view, boolean focus) {
        if (view == null) {
            return;
        }
        view.setEnabled(focus);
        view.setFocusable(focus);
        view.setFocusableInTouchMode(focus);
        if (focus) {
            view.requestFocus();
        } else {
            view.clearFocus();
        }
    }
}
