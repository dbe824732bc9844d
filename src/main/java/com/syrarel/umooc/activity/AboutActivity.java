/*
 * Shows an about screen with a header titled from resources, the app name and the installed
 * version name, and sends taps on its entries to in-app web pages or the feedback screen. The tap
 * handlers are public and take a View, the signature that layout onClick attributes require, and
 * nothing in this class registers them as listeners.
 */
package com.syrarel.umooc.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.cordova.WebActivity;
import com.syrarel.umooc.util.WebURLConstans;
import com.syrarel.umooc.view.GenericHeaderView;

public class AboutActivity extends BaseActivity
{

	private GenericHeaderView mGenericHeaderView;
	private TextView mVersionNameTextView;
	private TextView mVersionTextView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this has to come
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutactivity);
		mGenericHeaderView = (GenericHeaderView) findViewById(R.id.generic_header_view);
		mGenericHeaderView.setTitle(getResources().getString(
				R.string.about_activity_title));
		mGenericHeaderView.showBackButton();

		mVersionTextView = (TextView) findViewById(R.id.about_version_textview);
		mVersionNameTextView = (TextView) findViewById(R.id.version_textview);
		PackageInfo packageInfo;
		try
		{
			// Flag 0 asks for no extra package details, since only versionName is read; if the
			// lookup throws, both text views keep their layout text, because the app name is also
			// set inside the try.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					0);
			mVersionNameTextView.setText(packageInfo.versionName);
			mVersionTextView.setText(R.string.app_name);

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	// 功能内容
	public void functionContent(View v)
	{
		// Each web entry builds its intent through WebActivity.intentWeb with this screen as
		// context and true as the last argument.
		startActivity(WebActivity
				.intentWeb(AboutActivity.this,
						WebURLConstans.FEATURE_CONTENT, true));
	}

	// 用户使用说明
	public void functionUseDesc(View v)
	{
		startActivity(WebActivity.intentWeb(AboutActivity.this,
				"http://help.example/?p=2541", true));

	}

	public void updateNotify(View v)
	{
		startActivity(WebActivity.intentWeb(AboutActivity.this,
				"http://help.example/?p=2587", true));
	}

	public void feedback(View v)
	{
		// 意见反馈
		Intent intent = new Intent(this,
				FeedbackActivity.class);
		intent.putExtra("about", "1");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes this screen, and every key, back included, is still passed on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
