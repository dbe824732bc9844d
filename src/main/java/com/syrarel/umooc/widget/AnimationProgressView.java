/*
 * Draws a progress ring sized to the smaller padded side of the view. setProgress clamps the value
 * and posts a redraw. onDraw paints a full grey circle first, then the coloured arc on top. The
 * stroke is 2dp wide, and the oval is inset by half a stroke so the line stays inside the padded
 * square.
 */
package com.syrarel.umooc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Circular progress: a pale ring with an arc over it that covers progress percent of the circle,
 * starting at the top and running clockwise.
 */
public class AnimationProgressView extends View {

    private static final int RING_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mOval = new RectF();

    private float mStrokeWidth;

    private int mProgressColor = 0xFF3BB4F2;

    /**
     * Marked volatile so a value written by setProgress on another thread is seen when onDraw
     * later reads it on the UI thread.
     */
    private volatile int mProgress;

    public AnimationProgressView(Context context) {
        super(context);
        setup();
    }

    public AnimationProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * Progress in percent; values outside 0..100 are clamped. Safe from any thread.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    /**
     * Changes only the arc colour; the background ring stays RING_COLOR.
     */
    public void setCricleProgressColor(int color) {
        mProgressColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A square no wider than the stroke leaves no room for a ring, so nothing is drawn.
        if (size <= mStrokeWidth) {
            return;
        }
        // Centres the square in the padded area along the longer axis. Half a stroke is added
        // because a stroke is drawn centred on the oval's edge.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + mStrokeWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + mStrokeWidth / 2;
        mOval.set(left, top, left + size - mStrokeWidth, top + size - mStrokeWidth);
        mPaint.setColor(RING_COLOR);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Starting at -90 degrees puts zero at the top. The sweep is progress times 3.6 degrees,
        // so 25 gives a 90-degree quarter ending at three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
