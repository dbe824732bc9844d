/*
 * Extends ListView with a header kept hidden by a top padding of minus its height, and drives it
 * through four states: done, pull, release and refreshing. onTouchEvent measures how far a touch
 * that began with the first item visible has moved down, shows the header by that much and picks
 * pull or release. Lifting the finger in release switches to refreshing and calls the listener,
 * and onRefreshComplete collapses the header again. setState is the one place that changes the
 * header text and, for done and refreshing, its padding.
 */
package com.syrarel.umooc.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.util.MetrisUtil;

/**
 * A ListView with a pull-to-refresh header. Pulling down from the top of the list reveals the
 * header; releasing it past its own height calls OnRefreshListener.onRefresh, and the header
 * stays until onRefreshComplete.
 */
public class RTPullListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * setState ignores a repeat of the current state, so text and padding change only on a
     * transition.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /** The header follows the finger at half its distance. */
    private static final int PULL_RATIO = 2;

    private LinearLayout mHeaderView;

    private TextView mHeaderText;

    /**
     * 50 dp in pixels; it is both the height of the header text and the pull distance needed to
     * reach release.
     */
    private int mHeaderHeight;

    private int mState = STATE_DONE;

    private float mStartY;

    /**
     * True only while the current gesture began with the first list position visible.
     */
    private boolean mTracking;

    private OnRefreshListener mRefreshListener;

    public RTPullListView(Context context) {
        super(context);
        setup();
    }

    public RTPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        mHeaderHeight = MetrisUtil.dip2Pixel(getContext(), 50);
        mHeaderView = new LinearLayout(getContext());
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(getContext());
        mHeaderText.setId(R.id.rt_pull_list_header_text);
        mHeaderText.setTextColor(0xFF888888);
        mHeaderText.setText(R.string.rt_pull_list_pull);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeaderHeight));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A top padding of minus the header height pushes its content out of view while the header
        // stays in the list.
        setHeaderPadding(-mHeaderHeight);
        // Added as not selectable, so the header does not act as a list item.
        addHeaderView(mHeaderView, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Hides the header again after a refresh. */
    public void onRefreshComplete() {
        setState(STATE_DONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without a down that started tracking, such as when a scroll
                // began lower in the list; tracking then starts from this move.
                if (!mTracking) {
                    startTracking(ev);
                }
                if (mTracking && mState != STATE_REFRESHING) {
                    // With a 150-pixel header, a finger 240 pixels below the start gives distance
                    // 120, state pull and padding -30; at 300 pixels the distance reaches 150,
                    // giving release and padding 0, and beyond that the padding grows positive and
                    // stretches the header.
                    int distance = (int) ((ev.getY() - mStartY) / PULL_RATIO);
                    if (distance > 0) {
                        setState(distance >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                        setHeaderPadding(distance - mHeaderHeight);
                        setSelection(0);
                        // Consuming the move keeps the list from scrolling while the header is
                        // being pulled.
                        return true;
                    } else if (mState != STATE_DONE) {
                        setState(STATE_DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                // Only a real lift in release starts a refresh; a cancel in release just collapses
                // the header.
                if (mState == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                    setState(STATE_REFRESHING);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                } else if (mState == STATE_PULL || mState == STATE_RELEASE) {
                    setState(STATE_DONE);
                }
                break;
        }
        // Events not consumed above, up and cancel included, still reach ListView, so clicks and
        // flings keep working.
        return super.onTouchEvent(ev);
    }

    private void startTracking(MotionEvent ev) {
        // Only a pull that begins with the list scrolled to its top reveals the header.
        mTracking = getFirstVisiblePosition() == 0;
        mStartY = ev.getY();
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_PULL:
                mHeaderText.setText(R.string.rt_pull_list_pull);
                break;
            case STATE_RELEASE:
                mHeaderText.setText(R.string.rt_pull_list_release);
                break;
            case STATE_REFRESHING:
                mHeaderText.setText(R.string.rt_pull_list_refreshing);
                // Padding 0 shows the header at exactly its own height while refreshing; the move
                // branch is skipped in this state, so pulling cannot change it.
                setHeaderPadding(0);
                break;
            default:
                mHeaderText.setText(R.string.rt_pull_list_pull);
                setHeaderPadding(-mHeaderHeight);
                break;
        }
    }

    private void setHeaderPadding(int top) {
        mHeaderView.setPadding(0, top, 0, 0);
    }
}
