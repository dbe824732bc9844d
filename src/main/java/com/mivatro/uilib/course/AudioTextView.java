/*
 * Builds a vertical view in code: a text, then a row holding a control image and a progress bar
 * that fills the rest of the row. The view holds no playback state. Its owner sets the text, the
 * bar's maximum and position, and the image, and hears clicks on the image through the callback.
 */
package com.mivatro.uilib.course;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivatro.uilib.R;

/**
 * A text with an audio control below it: a play/pause image and a progress bar. A click on the
 * image goes to the callback set by setOnCtrClickCallback; the owner drives image and progress.
 */
public class AudioTextView extends LinearLayout {

    private TextView mTextView;

    private ImageView mCtrImageView;

    private SeekBar mSeekBar;

    /**
     * Null until set; clicks before that are dropped.
     */
    private Handler.Callback mCtrClickCallback;

    public AudioTextView(Context context) {
        super(context);
        setup();
    }

    public AudioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
        // 8 dp in pixels, used as the gap above the control row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        mTextView = new TextView(getContext());
        mTextView.setId(R.id.audio_text_view_text);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout controlRow = new LinearLayout(getContext());
        controlRow.setOrientation(HORIZONTAL);
        controlRow.setGravity(Gravity.CENTER_VERTICAL);
        controlRow.setPadding(0, padding, 0, 0);
        addView(controlRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCtrImageView = new ImageView(getContext());
        mCtrImageView.setId(R.id.audio_text_view_image);
        mCtrImageView.setImageResource(R.drawable.audio_play_selector);
        mCtrImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCtrClickCallback != null) {
                    // The callback gets an empty Message only as a signal, and its return value is
                    // ignored.
                    mCtrClickCallback.handleMessage(Message.obtain());
                }
            }
        });
        controlRow.addView(mCtrImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(getContext());
        mSeekBar.setId(R.id.audio_text_view_seek_bar);
        // The bar shows the playing position only; dragging it does not seek.
        mSeekBar.setEnabled(false);
        // Width 0 with weight 1 lets the bar take whatever row width is left after the image.
        controlRow.addView(mSeekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setAudioText(String text) {
        mTextView.setText(text);
    }

    /**
     * Values passed to setProgress are measured against this maximum; for example, a maximum of
     * 60000 with progress 30000 shows the bar half filled.
     */
    public void setMaxProgress(int max) {
        mSeekBar.setMax(max);
    }

    /** Safe from any thread (the owner polls the player on a timer thread). */
    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setImgRes(final int resId) {
        // On the main thread the image changes at once. From any other thread the change is posted
        // to the view and runs later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCtrImageView.setImageResource(resId);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    mCtrImageView.setImageResource(resId);
                }
            });
        }
    }

    /**
     * Replaces any earlier callback; null stops clicks from being reported.
     */
    public void setOnCtrClickCallback(Handler.Callback callback) {
        mCtrClickCallback = callback;
    }
}
