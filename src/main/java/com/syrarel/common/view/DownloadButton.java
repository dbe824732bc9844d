/*
 * A compound download control that inflates one layout holding a progress ring, an icon and a
 * waiting label, and switches which of them is shown. Each state method sets the views' visibility
 * and images and records an int status. isDownload reads that status, so it reports true only
 * after startDownload or startDownloadPage was the last state method called.
 */
package com.syrarel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.util.ViewUtil;
import com.syrarel.umooc.widget.AnimationProgressView;

public class DownloadButton extends RelativeLayout {

    /**
     * Circular progress ring. It is shown by both start methods and hidden by setDownloadWait.
     */
    private AnimationProgressView mProgressView;

    private ImageView mDownloadImg;

    private TextView mDownloadWait;

    /**
     * Kept so that setup, which runs inside each constructor, can inflate the layout with the
     * constructor's context.
     */
    private Context mContext;

    /**
     * Stays 0 until a state method runs. startDownload and startDownloadPage set 2, pauseDownload
     * sets 3 and setDownloadWait sets 4.
     */
    private int status;

    public DownloadButton(Context context) {
        super(context);
        mContext = context;
        setup();
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setup();
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setup();
    }

    /**
     * Must run before any setter, because every other method dereferences the three child views
     * found here.
     */
    private void setup() {
        ViewUtil.inflate(mContext, this, R.layout.downloadbutton_layout);

        mProgressView = (AnimationProgressView)findViewById(R.id.downloadprogress);
        mDownloadImg = (ImageView)findViewById(R.id.download_img);
        mDownloadWait = (TextView)findViewById(R.id.download_wait);
    }

    public void setProgress(int progress) {
        mProgressView.setProgress(progress);
    }

    public void showDownloadImage(boolean visiable) {
        mDownloadImg.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setDownloadImage() {
        mDownloadImg.setImageResource(R.drawable.cloud);
    }

    /**
     * Swaps the waiting label for the ring and icon, tints the ring and shows the download_break
     * icon. The icon is also the pause/resume tap target.
     */
    public void startDownload() {
        mDownloadWait.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        mDownloadImg.setVisibility(View.VISIBLE);

        mProgressView.setCricleProgressColor(getResources().getColor(R.color.secondary));
        mDownloadImg.setImageResource(R.drawable.download_break);

        status = 2;
    }
    
    /**
     * Same as startDownload, but the icon is INVISIBLE rather than GONE. It still takes up space,
     * yet takes no taps, so the pause/resume listener cannot fire in this state.
     */
    public void startDownloadPage() {
        mDownloadWait.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        mDownloadImg.setVisibility(View.INVISIBLE);

        mProgressView.setCricleProgressColor(getResources().getColor(R.color.secondary));

        status = 2;
    }

    /**
     * Changes only the label and the icon image. The ring's visibility and progress stay as they
     * were, so paused progress stays on screen.
     */
    public void pauseDownload() {
        mDownloadWait.setVisibility(View.GONE);
        mDownloadImg.setImageResource(R.drawable.arrowdown);

        status = 3;
    }

    public void setDownloadWait() {
        mProgressView.setVisibility(View.GONE);
        mDownloadImg.setVisibility(View.GONE);
        mDownloadWait.setVisibility(View.VISIBLE);
        status = 4;
    }

    /**
     * The listener goes on the icon alone, so taps on the ring or on the label area do nothing.
     */
    public void setOnPauseAndResumeListener(OnClickListener listener) {
        mDownloadImg.setOnClickListener(listener);
    }

    public void setOnDownloadClick(OnClickListener listener) {

    }
    
    public void setProgressBackGound(int resId) {
        mProgressView.setBackgroundResource(resId);
    }
    
    public boolean isDownload() {
        return status == 2;
    }
}
