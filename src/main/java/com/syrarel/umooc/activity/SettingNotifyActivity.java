/*
 * Shows three notification switches (messages, sound, vibration) backed by a DefaultHXSDKModel
 * singleton and keeps the screen and the stored settings in step. onCreate reads the stored values
 * into the toggles, and onClick flips a toggle and writes the new value back whenever its row is
 * tapped. When message notification is off, the sound and vibration rows and the two hint texts
 * are hidden, and notificationSetting switches that whole group together.
 */
package com.syrarel.umooc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.applib.model.DefaultHXSDKModel;
import com.milevex.rencai.R;
import com.syrarel.umooc.view.GenericHeaderView;

/**
 * 设置通知消息
 * 
 */
public class SettingNotifyActivity extends BaseActivity {
	private ToggleButton mNotification, mSond, mVibrate;
	private GenericHeaderView mHeaderView;
	private RelativeLayout rl_switch_notification;
	private RelativeLayout rl_switch_sound;
	private RelativeLayout rl_switch_vibrate;
	private TextView textview1;
	private TextView textview2;
	private DefaultHXSDKModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the saved state holds true under this class's simple name, no layout is set and no
		// views are found, so the fields stay null.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean(getClass().getSimpleName())) {

		} else {
			setContentView(R.layout.activity_setting_notify_layout);

			mHeaderView = (GenericHeaderView) findViewById(R.id.generic_header_view);
			mHeaderView.setTitle(R.string.message_remind);
			mHeaderView.showBackButton();
			mNotification = (ToggleButton) findViewById(R.id.notification_toggleButton);
			mSond = (ToggleButton) findViewById(R.id.sound_toggleButton);
			mVibrate = (ToggleButton) findViewById(R.id.vibrate_toggleButton);

			rl_switch_notification = (RelativeLayout) findViewById(R.id.rl_switch_notification);
			rl_switch_sound = (RelativeLayout) findViewById(R.id.rl_switch_sound);
			rl_switch_vibrate = (RelativeLayout) findViewById(R.id.rl_switch_vibrate);
			// Taps land on the surrounding rows, not on the toggles, and onClick flips each toggle
			// itself.
			rl_switch_notification.setOnClickListener(this);
			rl_switch_sound.setOnClickListener(this);
			rl_switch_vibrate.setOnClickListener(this);

			textview1 = (TextView) findViewById(R.id.textview1);
			textview2 = (TextView) findViewById(R.id.textview2);

			model = DefaultHXSDKModel.getSingle(SettingNotifyActivity.this);
			// 打开或关闭通知.
			if (model.getSettingMsgNotification()) {
				mNotification.setChecked(true);

				mSond.setChecked(true);

				mVibrate.setChecked(true);
				textview1.setVisibility(View.VISIBLE);
				textview2.setVisibility(View.VISIBLE);
			} else {
				mNotification.setChecked(false);

				mSond.setChecked(false);

				mVibrate.setChecked(false);
				rl_switch_sound.setVisibility(View.GONE);
				rl_switch_vibrate.setVisibility(View.GONE);
				textview1.setVisibility(View.GONE);
				textview2.setVisibility(View.GONE);
			}
			// These reads run after both branches and replace the checked states set above, so the
			// sound and vibrate toggles always show their stored values, even while their rows are
			// hidden.
			mSond.setChecked(model.getSettingMsgSound());
			mVibrate.setChecked(model.getSettingMsgVibrate());
		}
	}

	// 设置通知栏
	private void notificationSetting() {
		// Turning notifications off unchecks the sound and vibrate toggles but writes only the
		// notification flag, so their stored values survive; turning it back on restores both
		// toggles from the model.
		if (mNotification.isChecked()) {
			mNotification.setChecked(false);

			rl_switch_sound.setVisibility(View.GONE);
			rl_switch_vibrate.setVisibility(View.GONE);
			textview1.setVisibility(View.GONE);
			textview2.setVisibility(View.GONE);
			mSond.setChecked(false);

			mVibrate.setChecked(false);
			model.setSettingMsgNotification(false);
		} else {
			mNotification.setChecked(true);
			rl_switch_sound.setVisibility(View.VISIBLE);
			rl_switch_vibrate.setVisibility(View.VISIBLE);
			textview1.setVisibility(View.VISIBLE);
			textview2.setVisibility(View.VISIBLE);
			mSond.setChecked(model.getSettingMsgSound());

			mVibrate.setChecked(model.getSettingMsgVibrate());
			model.setSettingMsgNotification(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case reads the toggle's current state, flips it and stores the new value, so the
		// model follows what is shown; ids other than the three rows do nothing.
		switch (v.getId()) {
		case R.id.rl_switch_notification:
			notificationSetting();
			break;
		case R.id.rl_switch_sound:
			if (mSond.isChecked()) {
				mSond.setChecked(false);
				model.setSettingMsgSound(false);
			} else {
				mSond.setChecked(true);
				model.setSettingMsgSound(true);
			}
			break;
		case R.id.rl_switch_vibrate:
			if (mVibrate.isChecked()) {
				mVibrate.setChecked(false);
				model.setSettingMsgVibrate(false);
			} else {
				mVibrate.setChecked(true);
				model.setSettingMsgVibrate(true);
			}
			break;

		default:
			break;
		}
	}

}
