/*
 * Adds a lazily built unread badge to a row whose other children come from its layout. The badge
 * is created on the first positive count, appended as the last child and reused afterwards. Later
 * calls only change its text and visibility.
 */
package com.mivatro.uilib.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatro.uilib.R;

/**
 * A row of the "mine" tab. Its children come from the layout; setUnreadNum adds a red count
 * badge at the row's end, shown while the count is above 0.
 */
public class LinearLayoutItemView extends LinearLayout {

    private TextView mUnreadNumView;

    public LinearLayoutItemView(Context context) {
        super(context);
    }

    public LinearLayoutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 5 shows "5", 120 shows "99+", 0 or less hides the badge. */
    public void setUnreadNum(int unreadNum) {
        if (unreadNum <= 0) {
            if (mUnreadNumView != null) {
                mUnreadNumView.setVisibility(View.GONE);
            }
            return;
        }
        // The badge is built only once, so repeated calls never add a second one.
        if (mUnreadNumView == null) {
            mUnreadNumView = createBadge();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            addView(mUnreadNumView, params);
        }
        // Counts over 99 are capped in the shown text only; the count itself is not stored.
        mUnreadNumView.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
        mUnreadNumView.setVisibility(View.VISIBLE);
    }

    private TextView createBadge() {
        // Sizes are given in dp, scaled by the screen density and cast to pixels; for example, 5
        // dp at density 2 gives 10 px of padding.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF04B3C);
        background.setCornerRadius(10 * density);
        TextView badge = new TextView(getContext());
        badge.setId(R.id.linear_layout_item_unread_num);
        badge.setBackground(background);
        badge.setTextColor(0xFFFFFFFF);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badge.setGravity(Gravity.CENTER);
        // Keeps a one-digit count from making the badge narrower than 20 dp.
        badge.setMinWidth((int) (20 * density));
        badge.setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        return badge;
    }
}
