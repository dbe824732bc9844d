/*
 * Wraps a platform VideoView in a black FrameLayout, with a back button over the top-left corner
 * that starts hidden. setData must be called first: it installs the prepared and completion
 * listeners, sets the path and stores the PlayerStateChangedListener. onClickPlay, onClickPause,
 * release and video completion all report to that listener. Seeking and position or duration
 * queries pass straight through to the VideoView.
 */
package com.syrarel.umooc.player.videoPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.milevex.rencai.R;
import com.syrarel.umooc.util.NetWorkUtil;

/**
 * A video player: a VideoView filling the frame with a back button over its top-left corner.
 * A tap on the video toggles play and pause. State changes go to the PlayerStateChangedListener.
 */
public class VideoPlayerView extends FrameLayout {

    public interface PlayerStateChangedListener {
        void start();

        void release();

        void pause();

        void prepare();

        void end();
    }

    private VideoView mVideoView;

    private ImageView mBackButton;

    private PlayerStateChangedListener mListener;

    public VideoPlayerView(Context context) {
        super(context);
        setup();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(getContext());
        mVideoView.setId(R.id.video_player_video_view);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle goes through onClickPlay and onClickPause, so the listener hears taps
                // just as it hears calls made by the screen.
                if (mVideoView.isPlaying()) {
                    onClickPause(v);
                } else {
                    onClickPlay(v);
                }
            }
        });

        // The button is a square as tall as the header, padded by a quarter of that on each side;
        // a 48-pixel header gives a 48 by 48 button with 12-pixel padding and a 24 by 24 icon
        // area.
        int size = (int) getResources().getDimension(R.dimen.header_height);
        int padding = size / 4;
        mBackButton = new ImageView(getContext());
        mBackButton.setId(R.id.video_player_back_button);
        mBackButton.setImageResource(R.drawable.generic_header_back);
        mBackButton.setPadding(padding, padding, padding, padding);
        // Stays hidden until showBackButton(true).
        mBackButton.setVisibility(View.GONE);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
    }

    /**
     * Sets the video and tells the listener prepare(). With autoPlay the video starts once it is
     * prepared, except a remote one off Wi-Fi: the screen asks first and then calls onClickPlay.
     */
    public void setData(Context context, boolean autoPlay, String path, PlayerStateChangedListener listener) {
        mListener = listener;
        // Autoplay is cancelled for any path starting with "http", which covers https, while Wi-Fi
        // is down; local paths and streams on Wi-Fi play once prepared. For example, autoPlay true
        // with an https URL on mobile data gives false.
        final boolean playWhenPrepared = autoPlay
                && !(path != null && path.startsWith("http") && !NetWorkUtil.isWifiConnected(context));
        // The flag is captured per call, so a later setData replaces both listeners along with its
        // own decision.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playWhenPrepared) {
                    onClickPlay(mVideoView);
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.end();
                }
            }
        });
        mVideoView.setVideoPath(path);
        // prepare() is reported as soon as the path is set, before the video has actually
        // prepared.
        if (mListener != null) {
            mListener.prepare();
        }
    }

    public void onClickPlay(View view) {
        mVideoView.start();
        if (mListener != null) {
            mListener.start();
        }
    }

    public void onClickPause(View view) {
        mVideoView.pause();
        if (mListener != null) {
            mListener.pause();
        }
    }

    public void seekTo(int position) {
        mVideoView.seekTo(position);
    }

    /** Duration in milliseconds, -1 while it is not known. */
    public int getDuration() {
        return mVideoView.getDuration();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public void release() {
        // The listener hears release whether or not the video was playing.
        mVideoView.stopPlayback();
        if (mListener != null) {
            mListener.release();
        }
    }

    public void setBackBtnClickListener(OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void showBackButton(boolean show) {
        mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
