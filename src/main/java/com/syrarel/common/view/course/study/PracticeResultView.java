/*
 * A practice-result panel that inflates a layout with a time line and right and wrong count lines.
 * Callers fill it through three setters. Every constructor funnels into the three-argument one,
 * which inflates the layout and caches the text views, so the setters may be called right after
 * construction.
 */
package com.syrarel.common.view.course.study;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.util.TimeUtil;
import com.syrarel.umooc.util.ViewUtil;

public class PracticeResultView extends LinearLayout {
    private TextView useTime;

    private TextView rightCount;

    private TextView wrongCount;

    public PracticeResultView(Context context) {
        this(context, null);
    }

    public PracticeResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Needed because LinearLayout's three-argument constructor exists only from API 11. The
     * shorter constructors pass a null attribute set and style 0.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PracticeResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    private void setupView() {
        ViewUtil.inflate(getContext(), this, R.layout.practice_result_layout);

        useTime = (TextView)findViewById(R.id.use_time);
        rightCount = (TextView)findViewById(R.id.right_count);
        wrongCount = (TextView)findViewById(R.id.wrong_count);
    }

    /**
     * The format string receives the used time first and the limit second, both rendered by
     * TimeUtil.lToSChinese, so the argument order here must match the placeholders in
     * text_practice_limit_time_use_time.
     */
    public void setUseTime(long time, long usedTime) {
        useTime.setText(String.format(
                getContext().getString(R.string.text_practice_limit_time_use_time),
                TimeUtil.lToSChinese(usedTime), TimeUtil.lToSChinese(time)));
    }

    /**
     * A null or empty message hides the row entirely with GONE rather than showing a blank line,
     * and any later non-empty message makes it visible again.
     */
    public void setRightCountText(String message) {
        if (TextUtils.isEmpty(message)) {
            rightCount.setVisibility(View.GONE);
        } else {
            rightCount.setVisibility(View.VISIBLE);

            rightCount.setText(message);
        }
    }

    /**
     * Same rule as the right count: empty or null collapses the row, and otherwise it is shown
     * with the text.
     */
    public void setWrongCountText(String message) {
        if (TextUtils.isEmpty(message)) {
            wrongCount.setVisibility(View.GONE);
        } else {
            wrongCount.setVisibility(View.VISIBLE);

            wrongCount.setText(message);
        }
    }
}
