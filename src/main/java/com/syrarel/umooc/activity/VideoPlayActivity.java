/*
 * Plays one video in landscape through VideoPlayerView and measures how long it actually played.
 * The player's state callbacks start a one-second Timer on start and stop it on every other state.
 * finish() pauses, stops the count and returns the played seconds, the current position and the
 * total duration as the activity result. Before playing a remote http path it checks the network,
 * refusing when offline and asking for confirmation on a non-Wi-Fi connection.
 */
package com.syrarel.umooc.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.player.videoPlayer.VideoPlayerView;
import com.syrarel.umooc.util.NetWorkUtil;
import com.syrarel.umooc.widget.MyDialog;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends BaseActivity {
	/**
	 * Key of the video path extra; onCreate reads the same "filePath" literal.
	 */
	public static final String VIDEO_FILE_PATH_KEY = "filePath";
	/**
	 * Result code passed to setResult in finish().
	 */
	public static int VideoResult = 1;
	private VideoPlayerView mVideoPlayerView;
	private String mVideoPath;
	private int mVideoPlayerLastPosition;
	private Timer mVideoPlayTimer;
	/**
	 * Seconds counted while playing, incremented on the timer thread and returned as recordTime.
	 */
	private float mVideoPlayTime;
	private float mTotalTime;

	private void startCountTime() {
		// At most one timer runs, so a second start while counting is ignored. The first tick
		// fires at once, so 2.5 s of play gives ticks at 0, 1 and 2 s and counts 3.
		if (mVideoPlayTimer == null) {
			mVideoPlayTimer = new Timer();
			mVideoPlayTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					mVideoPlayTime += 1;
				}

			}, 0, 1000);
		}
	}

	private void stopCountTime() {
		if (mVideoPlayTimer != null) {
			mVideoPlayTimer.cancel();
		}
		// Clearing the field lets the next startCountTime create a fresh timer, since a cancelled
		// Timer cannot be scheduled again.
		mVideoPlayTimer = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplay);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 防止休眠
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// -1 means no resume position; any other value is sought to once playback may begin.
		mVideoPlayerLastPosition = getIntent().getIntExtra("position", -1);
		mVideoPath = getIntent().getStringExtra("filePath");
		initView();
	}

	private void initView() {
		mVideoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);
		mVideoPlayerView.setData(VideoPlayActivity.this, true, mVideoPath,
				new VideoPlayerView.PlayerStateChangedListener() {

					@Override
					public void start() {
						// The duration is in milliseconds, so 90500 becomes 90.5 seconds.
						mTotalTime = mVideoPlayerView.getDuration() / 1000F;
						startCountTime();
					}

					@Override
					public void release() {
						stopCountTime();
					}

					@Override
					public void pause() {
						stopCountTime();
					}

					@Override
					public void prepare() {
						stopCountTime();
					}

					@Override
					public void end() {
						stopCountTime();
					}
				});
		mVideoPlayerView.setBackBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mVideoPlayerView.showBackButton(true);
		// Paths not starting with http are treated as local and skip both network checks.
		if (!NetWorkUtil.isNetWorkConnected(VideoPlayActivity.this)
				&& mVideoPath.startsWith("http")) {
			showMsg(R.string.login_error_message_no_connection, TOAST_SHORT);
			finish();
		} else if (NetWorkUtil.isNetWorkConnected(VideoPlayActivity.this)
				&& !NetWorkUtil.isWifiConnected(VideoPlayActivity.this)
				&& mVideoPath.startsWith("http")) {
			final MyDialog dialog = getDialog();
			dialog.findViewById(R.id.content).setVisibility(View.GONE);
			TextView tv1 = (TextView) dialog.findViewById(R.id.forward_name);
			tv1.setText(R.string.hint_video_undownload_flow_play);
			TextView tv2 = (TextView) dialog.findViewById(R.id.forward_cancel);
			tv2.setText(R.string.cancel);
			tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					finish();
				}
			});
			TextView tv3 = (TextView) dialog.findViewById(R.id.forward_confirm);
			tv3.setText(R.string.play);
			tv3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// On mobile data nothing plays until the user confirms, and only then is the
					// saved position applied.
					mVideoPlayerView.onClickPlay(null);
					if (mVideoPlayerLastPosition != -1) {
						mVideoPlayerView.seekTo(mVideoPlayerLastPosition);
					}
				}
			});
		} else if (mVideoPlayerLastPosition != -1) {
			mVideoPlayerView.seekTo(mVideoPlayerLastPosition);
		}
	}

	@Override
	public void finish() {
		// The result is set before finishing, since one set later (in onStop) never reaches the
		// caller. The position is read before onStop's release(), while the player still holds it.
		mVideoPlayerView.onClickPause(null);
		stopCountTime();
		Intent data = new Intent();
		data.putExtra("recordTime", mVideoPlayTime);
		data.putExtra("position", mVideoPlayerView.getCurrentPosition());
		data.putExtra("totalTime", mTotalTime);
		setResult(VideoResult, data);
		super.finish();
	}

	@Override
	public void onStop() {
		super.onStop();
		mVideoPlayerView.onClickPause(null);
		stopCountTime();
		mVideoPlayerView.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused here as well. Releasing happens in onStop, reporting the result in
		// finish().
		mVideoPlayerView.onClickPause(null);
	}
}
