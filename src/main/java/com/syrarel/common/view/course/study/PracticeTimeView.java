/*
 * A panel before a practice starts that shows the question count, the time limit and a start
 * button. The layout is inflated and the views cached in the constructor chain, so the setters and
 * the click hook work as soon as the view exists. Texts come from format resources filled with the
 * given values.
 */
package com.syrarel.common.view.course.study;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.util.TimeUtil;
import com.syrarel.umooc.util.ViewUtil;

public class PracticeTimeView extends LinearLayout {
    private TextView practiceCount;

    private TextView practiceTime;

    private Button startPracticeButton;

    public PracticeTimeView(Context context) {
        this(context, null);
    }

    public PracticeTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with a null attribute set and style 0.
     * The API 11 annotation covers LinearLayout's three-argument constructor.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PracticeTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    private void setupView() {
        ViewUtil.inflate(getContext(), this, R.layout.practice_time_layout);

        practiceCount = (TextView)findViewById(R.id.practice_count);
        practiceTime = (TextView)findViewById(R.id.practice_time);
        startPracticeButton = (Button)findViewById(R.id.start_practice);
    }

    public void setPracticeCount(int cnt) {
        // cnt is passed as an int argument, so the text_practice_count_question resource must use
        // an integer placeholder, or String.format throws.
        practiceCount.setText(String.format(getContext().getString(R.string.text_practice_count_question), cnt));
    }

    /**
     * The limit is turned into text by TimeUtil.lToSChinese before formatting, so
     * text_practice_limit_time needs a single string placeholder.
     */
    public void setPracticeTime(long time) {
        practiceTime.setText(String.format(getContext().getString(R.string.text_practice_limit_time),
                TimeUtil.lToSChinese(time)));
    }

    /**
     * Only the start button receives the listener. Passing null removes a listener that was set
     * earlier.
     */
    public void setOnStartPracticeClick(View.OnClickListener onClickListener) {
        startPracticeButton.setOnClickListener(onClickListener);
    }
}
