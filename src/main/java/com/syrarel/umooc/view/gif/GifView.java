/*
 * Decodes a GIF resource into a Movie and animates it by redrawing. setGifImage loads the movie,
 * resets the start time and turns drawing on. onDraw picks the frame from elapsed time and posts
 * the next redraw while mDrawing holds. stopDrawThread and detaching from the window clear the
 * flag, which ends the redraw chain after the current frame; a later setGifImage starts it again.
 */
package com.syrarel.umooc.view.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource with android.graphics.Movie: while drawing is on, every frame schedules
 * the next one.
 */
public class GifView extends View {

    /**
     * Redraws come every 50 ms, about 20 frames a second, whatever the GIF's own frame timing.
     */
    private static final long FRAME_DELAY = 50;

    private Movie mMovie;

    private long mMovieStart;

    private boolean mDrawing;

    public GifView(Context context) {
        super(context);
        setup();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Movie draws through software rendering only.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifImage(int resId) {
        InputStream inputStream = getResources().openRawResource(resId);
        try {
            // If decoding gives null, mMovie is null, which onMeasure and onDraw both handle.
            mMovie = Movie.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Zero marks the start time as unset, so the next onDraw stamps the current time and
        // playback begins at the first frame.
        mMovieStart = 0;
        mDrawing = true;
        // requestLayout is needed because the measured size depends on the new movie's dimensions.
        requestLayout();
        invalidate();
    }

    public void stopDrawThread() {
        mDrawing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
            // resolveSize uses the GIF's own size for wrap_content, while exact or at-most specs
            // can still override or cap it.
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDrawing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // Elapsed time wraps modulo the duration so the GIF loops. With a 1000 ms GIF, 2350 ms
        // after the start shows the frame at 350 ms. A zero-duration movie always shows time 0.
        mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
        mMovie.draw(canvas, 0, 0);
        if (mDrawing) {
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
