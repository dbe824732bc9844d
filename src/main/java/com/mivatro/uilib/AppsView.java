/*
 * Builds its whole view tree in code: a title row with a hidden icon and a title, then a vertical
 * grid of horizontal rows. setData rebuilds the grid on each call. Each app cell keeps its AppsVO,
 * so a click reports it to whichever listener is set at click time.
 */
package com.mivatro.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatro.uilib.vo.AppsVO;

import java.util.ArrayList;

/**
 * An app list: a title row (icon and title) above the apps, four to a row, each shown by its
 * title. A click on an app goes to the OnAppClickListener.
 */
public class AppsView extends LinearLayout {

    public interface OnAppClickListener {
        void onItemClick(AppsVO appsVO);
    }

    /**
     * Cells per grid row; setData uses this count both to start new rows and to pad the last one.
     */
    private static final int COLUMNS = 4;

    private ImageView mIconView;

    private TextView mTitleView;

    private LinearLayout mGrid;

    private OnAppClickListener mOnAppClickListener;

    public AppsView(Context context) {
        super(context);
        setup();
    }

    public AppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
        int padding = dip(12);

        LinearLayout titleRow = new LinearLayout(getContext());
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setPadding(padding, padding, padding, padding);
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mIconView = new ImageView(getContext());
        mIconView.setId(R.id.apps_view_icon);
        // Stays hidden and takes no space until setIcon gives it an image.
        mIconView.setVisibility(View.GONE);
        titleRow.addView(mIconView, new LayoutParams(dip(20), dip(20)));

        mTitleView = new TextView(getContext());
        mTitleView.setId(R.id.apps_view_title);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setPadding(padding / 2, 0, 0, 0);
        titleRow.addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mGrid = new LinearLayout(getContext());
        mGrid.setId(R.id.apps_view_grid);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setIcon(int resId) {
        mIconView.setImageResource(resId);
        mIconView.setVisibility(View.VISIBLE);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        mOnAppClickListener = listener;
    }

    /** Replaces the shown apps with these. */
    public void setData(ArrayList<AppsVO> apps) {
        mGrid.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            // A new row starts at every multiple of COLUMNS; with 6 apps, rows start at i = 0 and
            // i = 4.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                mGrid.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits the row into equal parts, so each cell gets a quarter
            // of the row once the row holds four cells.
            row.addView(createAppView(apps.get(i)), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // The last row is filled up with empty cells so its apps keep the column width.
        int rest = apps.size() % COLUMNS;
        // With 6 apps rest is 2, so cells 2 and 3 of the last row get spacers. The rest > 0 test
        // skips the loop when every row is full or the list is empty; in the empty case row is
        // still null.
        for (int i = rest; rest > 0 && i < COLUMNS; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    private TextView createAppView(final AppsVO appsVO) {
        TextView appView = new TextView(getContext());
        appView.setText(appsVO.title);
        appView.setTextColor(0xFF555555);
        appView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        appView.setGravity(Gravity.CENTER);
        appView.setSingleLine(true);
        appView.setPadding(0, dip(12), 0, dip(12));
        appView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after setData still gets the
                // clicks.
                if (mOnAppClickListener != null) {
                    mOnAppClickListener.onItemClick(appsVO);
                }
            }
        });
        return appView;
    }

    /**
     * Converts dp to pixels for this screen, and the cast drops the fraction; for example, 12 dp
     * at density 1.5 gives 18.
     */
    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
