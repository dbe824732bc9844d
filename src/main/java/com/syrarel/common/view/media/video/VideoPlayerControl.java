/*
 * A LinearLayout for video playback controls. Its constructors chain into one that runs setupView,
 * and the long-valued time setters format the value with TimeUtil.lToS and forward the text to the
 * String overloads.
 */
package com.syrarel.common.view.media.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syrarel.umooc.util.TimeUtil;

public class VideoPlayerControl extends LinearLayout {

    public VideoPlayerControl(Context context) {
        this(context, null);
    }

    public VideoPlayerControl(Context context, AttributeSet attrs) {
        // Forwards -1 as the default style attribute instead of 0.
        this(context, attrs, -1);
    }

    public VideoPlayerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupView();
    }

    private void setupView() {

    }

    public void setTotalTime(String time) {

    }

    /**
     * Converts the raw long with TimeUtil.lToS so that callers with a numeric duration and callers
     * with preformatted text share one path.
     */
    public void setTotalTime(long time) {
        setTotalTime(TimeUtil.lToS(time));
    }

    public void setCurrentTime(String time) {

    }

    public void setCurrentTime(long time) {
        setCurrentTime(TimeUtil.lToS(time));
    }

    public void setProgress(int progress) {

    }
}
