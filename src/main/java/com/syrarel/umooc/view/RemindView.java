/*
 * Builds a vertical, centred LinearLayout in code holding an image, a text and a button in that
 * order, all created GONE by setup. Each setter fills its part and makes it VISIBLE. Nothing hides
 * a part again, so a panel reused for another state keeps whatever parts were shown before.
 */
package com.syrarel.umooc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.util.MetrisUtil;

/**
 * Reminder panel: an image, a text and a button stacked in the centre. Each part stays hidden
 * until it is set.
 */
public class RemindView extends LinearLayout {

    private ImageView mRemindImage;

    private TextView mRemindText;

    private Button mRemindButton;

    public RemindView(Context context) {
        super(context);
        setup();
    }

    public RemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // One 12dp gap (36px at density 3) serves as the top margin of both the text and the
        // button, separating each from the part above it.
        int margin = MetrisUtil.dip2Pixel(getContext(), 12);

        mRemindImage = new ImageView(getContext());
        mRemindImage.setId(R.id.remind_view_image);
        mRemindImage.setVisibility(View.GONE);
        addView(mRemindImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRemindText = new TextView(getContext());
        mRemindText.setId(R.id.remind_view_text);
        mRemindText.setGravity(Gravity.CENTER);
        mRemindText.setTextColor(0xFF888888);
        mRemindText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRemindText.setVisibility(View.GONE);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = margin;
        addView(mRemindText, textParams);

        // The button keeps the platform's default style; only its text and visibility are set
        // later.
        mRemindButton = new Button(getContext());
        mRemindButton.setId(R.id.remind_view_button);
        mRemindButton.setVisibility(View.GONE);
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = margin;
        addView(mRemindButton, buttonParams);
    }

    public void setRemindImage(int resId) {
        mRemindImage.setImageResource(resId);
        mRemindImage.setVisibility(View.VISIBLE);
    }

    public void setRemindText(int resId) {
        mRemindText.setText(resId);
        mRemindText.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the label and reveals the button; this is the only call that makes the button visible.
     */
    public void showRemindButton(int textResId) {
        mRemindButton.setText(textResId);
        mRemindButton.setVisibility(View.VISIBLE);
    }

    /**
     * The listener can be attached before or after showRemindButton, but the button stays hidden
     * until that call.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        mRemindButton.setOnClickListener(listener);
    }
}
