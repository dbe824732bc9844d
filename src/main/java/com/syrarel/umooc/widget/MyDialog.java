package com.syrarel.umooc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A Dialog in the given theme showing the given view. When show starts with 1 the dialog is
 * shown at once.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme, View view, int... show) {
        super(context, theme);
        setContentView(view);
        if (show != null && show.length > 0 && show[0] == 1) {
            show();
        }
    }
}
