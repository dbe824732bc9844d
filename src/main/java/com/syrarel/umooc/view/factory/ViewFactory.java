package com.syrarel.umooc.view.factory;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.syrarel.umooc.util.MetrisUtil;

/**
 * Builds small views in code.
 */
public class ViewFactory {

    /**
     * A tip: the string on the given background drawable (a speech bubble, for example).
     */
    public static TextView createRemindTextView(Context context, int drawableRes, int stringRes) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(drawableRes);
        textView.setText(stringRes);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = MetrisUtil.dip2Pixel(context, 10);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
