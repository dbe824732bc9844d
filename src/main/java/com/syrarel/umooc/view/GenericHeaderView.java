/*
 * Builds a header bar in code. Both constructors call setup, which sets the main colour and a
 * minimum height from the header_height dimension, then adds a square back image and a title text
 * view. The public methods only change those two children. showBackButton() attaches a listener
 * that walks the context chain to the hosting Activity; the overload lets a screen supply its own
 * click handling instead.
 */
package com.syrarel.umooc.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevex.rencai.R;

/**
 * Header bar of a screen: a back button on the left (hidden until showBackButton) and a centred
 * title.
 */
public class GenericHeaderView extends RelativeLayout {

    private ImageView mBackButton;

    private TextView mTitleTextView;

    public GenericHeaderView(Context context) {
        super(context);
        setup();
    }

    public GenericHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setBackgroundColor(getResources().getColor(R.color.main_color));
        // All sizes derive from the header height. The back button is height by height with a
        // quarter of it as padding, so a 48px header gives a 48px button with 12px padding around
        // the icon.
        int height = (int) getResources().getDimension(R.dimen.header_height);
        setMinimumHeight(height);
        int padding = height / 4;

        mBackButton = new ImageView(getContext());
        mBackButton.setId(R.id.generic_header_back_button);
        mBackButton.setImageResource(R.drawable.generic_header_back);
        mBackButton.setPadding(padding, padding, padding, padding);
        mBackButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The button stays GONE until a showBackButton call, so screens without back navigation
        // show only the title.
        mBackButton.setVisibility(View.GONE);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mBackButton, backParams);

        mTitleTextView = new TextView(getContext());
        mTitleTextView.setId(R.id.generic_header_title);
        mTitleTextView.setTextColor(0xFFFFFFFF);
        // The title is white, 18sp, and kept on a single line.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setGravity(Gravity.CENTER);
        // The margins keep a long title clear of the back button on both sides.
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The same margin on the right as on the left keeps the title centred in the bar, even
        // though the button sits only on the left.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(mTitleTextView, titleParams);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleTextView.setText(resId);
    }

    /**
     * Shows the back button; a click finishes the Activity this view belongs to.
     */
    public void showBackButton() {
        showBackButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() may be a wrapper rather than the Activity itself, so the Activity
                // is looked up instead of cast. If none is found, the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * This replaces any earlier listener, including the default finish behaviour, and makes the
     * button visible.
     */
    public void showBackButton(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
        mBackButton.setVisibility(View.VISIBLE);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers one base context at a time until an Activity appears.
        // Reaching a base context that is not a ContextWrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
