/*
 * Builds the app's settings screen: a back button, a toggle that stores the Wi-Fi download
 * preference, and rows that open the password, cached-course, notification and about screens or
 * ask to log out. onCreate wires the rows and the quit button to this activity's onClick, which
 * logs a named event through UmengRecordUtil before each action. Update checking and logout are
 * not done here but handed to CoreService as service intents.
 */
package com.syrarel.umooc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.milevex.rencai.R;
import com.syrarel.core.service.CoreService;
import com.syrarel.umooc.message.utils.CommonUtils;
import com.syrarel.umooc.util.UmengRecordUtil;

public class SettingActivity extends BaseActivity {
	private LinearLayout set_tea_linear, about_us, pwd_change, message_remind,
			clean_course;
	private Button quit;
	private int tempInt = -1;
	private ToggleButton toggle_download_wifi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingapp);
		ImageButton backBtn = (ImageButton) findViewById(R.id.ib_leftview);
		backBtn.setImageResource(R.drawable.title_back_selector);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.tv_midtext);
		title.setText(R.string.setting);
		pwd_change = (LinearLayout) findViewById(R.id.pwd_change);
		clean_course = (LinearLayout) findViewById(R.id.clean_course);
		set_tea_linear = (LinearLayout) findViewById(R.id.set_tea_linear);
		// The toggle's starting state is the stored boolean under this key, and the listener below
		// writes back to the same key.
		boolean bool = getBooleanSharedPre("BankAppSharedPreferenceKeySettingWifi");
		toggle_download_wifi = (ToggleButton) findViewById(R.id.toggle_download_wifi);
		// The state is set before the listener is attached, so loading it neither logs OPEN_WIFI
		// nor rewrites the preference.
		toggle_download_wifi.setChecked(bool);
		toggle_download_wifi
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						UmengRecordUtil.getInstance().startRecord("OPEN_WIFI");
						putBooleanSharedPre(
								"BankAppSharedPreferenceKeySettingWifi", isChecked);
					}
				});
		message_remind = (LinearLayout) findViewById(R.id.message_remind);
		about_us = (LinearLayout) findViewById(R.id.about_us);
		quit = (Button) findViewById(R.id.quit);
		// All five views share one listener, this activity, and onClick tells them apart by id.
		pwd_change.setOnClickListener(this);
		clean_course.setOnClickListener(this);
		message_remind.setOnClickListener(this);
		about_us.setOnClickListener(this);
		quit.setOnClickListener(this);
	}

	/**
	 * Public and taking a View so it fits the signature of a click handler; the showdlg extra set
	 * to true goes to CoreService along with the update check.
	 */
	public void checkUpdate(View view) {
		UmengRecordUtil.getInstance().startRecord("CHECK_UPDATE");
		startService(CoreService.checkUpdateIntent().putExtra("showdlg", true));
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The base class handles the click first; ids not matched below are left to it alone.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pwd_change:
			UmengRecordUtil.getInstance().startRecord("CHANGE_PASSWORD");
			Intent intent1 = new Intent();
			intent1.setClass(getApplicationContext(), ChangePwdActivity.class);
			startActivity(intent1);
			break;
		case R.id.clean_course:
			UmengRecordUtil.getInstance().startRecord("CLEAN_COURSE");
			Intent intent11 = new Intent();
			intent11.setClass(getApplicationContext(),
					DownloadsClearActivity.class);
			startActivity(intent11);
			break;
		case R.id.message_remind:
			UmengRecordUtil.getInstance().startRecord("MESSAGE_REMIND");
			Intent intent2 = new Intent();
			intent2.setClass(getApplicationContext(),
					SettingNotifyActivity.class);
			startActivity(intent2);
			break;
		case R.id.about_us:
			UmengRecordUtil.getInstance().startRecord("ABOUT_US");
			Intent intent3 = new Intent();
			intent3.setClass(getApplicationContext(), AboutActivity.class);
			startActivity(intent3);
			break;
		// Logout is not started here: it waits for the confirm view in the dialog, and no event is
		// logged for this choice.
		case R.id.quit:
			Dialog dialog = CommonUtils.getDialog(this);
			TextView tv1 = (TextView) dialog.findViewById(R.id.forward_name);
			tv1.setText(R.string.dialog_ask_logout);
			TextView tv2 = (TextView) dialog.findViewById(R.id.forward_confirm);
			tv2.setText(R.string.comfirm);
			tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed through the static CommonUtils.dialog field rather
					// than the local variable, before the logout service starts.
					CommonUtils.dialog.dismiss();
					startService(CoreService.logoutIntent());
				}
			});
			break;
		}

	}
}
