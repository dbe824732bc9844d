/*
 * Acts as the shared base for the app's screens. Each instance registers with the application on
 * create and removes itself on destroy, and it reads the current account from the manager factory.
 * Static counters track how many of these screens are started and resumed. Resume and pause are
 * forwarded to the push and analytics libraries. It also offers helpers for the progress dialog,
 * toasts, a network check, spinning animations, shared preferences and the keyboard. Subclasses
 * must call super.onCreate before they use mAccount or the factory.
 */
package com.syrarel.umooc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.milevex.rencai.R;
import com.syrarel.common.view.UToast;
import com.syrarel.umooc.LEIApplication;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.service.AppService;
import com.syrarel.umooc.util.StringUtil;
import com.syrarel.umooc.util.ToastUtil;
import com.syrarel.umooc.util.ViewUtil;
import com.syrarel.umooc.widget.MyDialog;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements View.OnClickListener
{
	/**
	 * Static, so both counters are shared by all instances: mActiveCount goes up in onResume and
	 * down in onPause, and mRunningCount goes up in onStart and down in onStop, so 0 means none of
	 * these screens is in that state.
	 */
	private static int mActiveCount = 0;
	private static int mRunningCount = 0;

	public LayoutInflater inflater;
	/**
	 * A snapshot taken in onCreate, whereas account() queries the manager again on every call, so
	 * the two can differ if the account changes later.
	 */
	public Account mAccount;
	
	protected final int TOAST_SHORT = Toast.LENGTH_SHORT;
	protected final int TOAST_LONG = Toast.LENGTH_LONG;

	protected Button mMoreImageView;
	protected View mFooterView;
	protected boolean mLoading;

	protected boolean mConnecting = false;
	protected int mPage = 1;

	private Toast mToast;

	/**
	 * Built lazily by showProgressDialog and reused until hideProgressDialog drops the reference.
	 */
	protected MyDialog progressDialog;

	public static final String IntentKeyClassID = "classId";
	public static final String IntentKeyCourseID = "courseId";
	public static final String IntentKeyCourseName = "courseName";
	public static final String IntentKeyTotalPrice = "totalPrice";
	public static final String IntentKeyOrderID = "orderId";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The factory is checked with this context before its account manager is queried on the
		// next line, so the order of these calls matters.
		LEIApplication.getInstance().addActivity(this);
		ManagerFactory.checkManagerFactory(this);
		mAccount = ManagerFactory.managerFactory().accountManager().getAccount();
	}
	

	public Account account()
	{
		return ManagerFactory.managerFactory().accountManager().getAccount();
	}
	
	public View inflaterView(int layoutID,ViewGroup root)
	{
		// The inflater is fetched once and cached in the public field for later calls.
		if (inflater == null)
		{
			  inflater = (LayoutInflater)getSystemService
	      		(Context.LAYOUT_INFLATER_SERVICE); 
		}
		View view=inflater.inflate(layoutID,root);
		return view;
	}

	public void showProgressDialog()
	{
		if (progressDialog == null)
		{
			progressDialog = new MyDialog(this, R.style.myDialogTheme,
					ViewUtil.inflate(this, null, R.layout.commen_load_layout));
		}
		// The dialog may be reused, so the title is hidden on each call in case an earlier call
		// with a message made it visible.
		TextView load_title = (TextView) progressDialog
				.findViewById(R.id.load_title);
		load_title.setVisibility(View.GONE);
		progressDialog.show();
	}

	public void showProgressDialog(String message)
	{
		if (progressDialog == null)
		{
			progressDialog = new MyDialog(this, R.style.myDialogTheme,
					ViewUtil.inflate(this, null, R.layout.commen_load_layout));
		}
		// A message that fails StringUtil.valid leaves the title untouched, so a reused dialog can
		// still show an older message.
		if (StringUtil.valid(message))
		{
			TextView load_title = (TextView) progressDialog
					.findViewById(R.id.load_title);
			load_title.setVisibility(View.VISIBLE);
			load_title.setText(message);
		}
		progressDialog.show();
	}

	public MyDialog getProgressDialog()
	{
		return progressDialog;
	}

	public void hideProgressDialog()
	{
		// The dialog is cancelled only while the screen is not finishing and the dialog is
		// showing, and only then is the reference cleared so the next show builds a new dialog; if
		// the screen is finishing, the reference is kept.
		if (!this.isFinishing() && progressDialog != null
				&& progressDialog.isShowing())
		{
			try
			{
				progressDialog.cancel();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	protected boolean isMainProgressViewShown()
	{
		return progressDialog != null && progressDialog.isShowing();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The count is shared across screens, so 1 means this is the only started instance.
		mRunningCount++;
		if (mRunningCount == 1)
		{
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		mRunningCount--;
		if (mRunningCount == 0)
		{
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mActiveCount++;
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mActiveCount--;
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// Failures here are swallowed so that super.onDestroy always runs.
			if (receiver != null)
			{
				unregisterReceiver(receiver);
			}
			LEIApplication.getInstance().removeActivity(this);
			
		}
		catch (Exception e)
		{
		}
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus && mActiveCount == 0)
		{
		}
		else if (hasFocus)
		{
		}
	}

	/**
	 * Reads the reason extra of a close-system-dialogs broadcast to tell a home key press from a
	 * recent-apps press; any other action or a missing reason is ignored.
	 */
	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver
	{
		static final String SYSTEM_REASON = "reason";
		static final String SYSTEM_HOME_KEY = "homekey";
		static final String SYSTEM_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
			{
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (reason != null)
				{
					if (reason.equals(SYSTEM_HOME_KEY))
					{
					}
					else if (reason.equals(SYSTEM_RECENT_APPS))
					{
					}
				}
			}
		}
	}

	HomeKeyEventBroadCastReceiver receiver;

	/**
	 * Expects msg.obj to be a String, which it shows as a toast after normal dispatch.
	 */
	private Handler mHander = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			String _msg = (String) msg.obj;
			ToastUtil.showToast(BaseActivity.this, _msg);
		}
	};

	

	

	

	public void showMsg(String msg, int duration)
	{
		// Null or empty text shows nothing.
		if (!TextUtils.isEmpty(msg))
		{
			UToast.makeText(BaseActivity.this, msg, duration).show();
		}
	}

	public void showMsg(int msg, int duration)
	{
		// Resolves the resource ID to text first, so the same empty check applies.
		String _msg = getResources().getString(msg);
		showMsg(_msg, duration);
	}
	

	public MyDialog getDialog()
	{
		// Builds a new, unshown dialog from the forward_dialog layout on every call, and the
		// caller must show it.
		View view = View.inflate(this, R.layout.forward_dialog, null);
		MyDialog dialog = new MyDialog(this, R.style.myDialogTheme, view,
				1);
		return dialog;
	}

	@Override
	public void onClick(View v)
	{
	}

	public boolean isNetworkAvailable()
	{
		boolean isAvailable = false;
		ConnectivityManager connectManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		// Returns false when there is no connectivity service or no active network; a network that
		// is still connecting counts as available.
		if (connectManager != null)
		{
			NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
			if (networkInfo != null)
			{
				isAvailable = networkInfo.isConnectedOrConnecting();
			}
		}
		return isAvailable;
	}

	public void Mobclick(String action)
	{
		// The event is not sent here; AppService is started with action ACTION_MobclickAgent and
		// the event name in the action extra.
		Intent umIntnet = new Intent(this, AppService.class);
		umIntnet.setAction("ACTION_MobclickAgent");
		umIntnet.putExtra("action", action);
		startService(umIntnet);
	}

	public void startRotateAnimation(View v)
	{

		// The pivot is the view's current centre, for example (24, 24) for a 48x48 view; before
		// layout both sizes are 0, so it spins about the top-left corner.
		float pivotX = v.getWidth() / 2.0f;
		float pivotY = v.getHeight() / 2.0f;
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, pivotX, pivotY);
		// The view makes one full turn per second at constant speed with no end, until
		// clearnAnimation is called.
		rotateAnimation.setDuration(1000L);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		v.startAnimation(rotateAnimation);
	}

	public void clearnAnimation(View v)
	{
		v.clearAnimation();
	}
	
	/**
	 * Missing keys read as true for booleans, null for strings and -1 for ints; the NoUser
	 * variants use getSharePrefNoUser with the same file name instead of getSharePref.
	 */
	public boolean getBooleanSharedPre(String key)
	{
		return LEIApplication.getInstance().getSharePref("BankAppSharedPreference")
				.getBoolean(key, true);
	}

	public boolean getBooleanSharedPreNoUser(String key)
	{
		return LEIApplication.getInstance()
				.getSharePrefNoUser("BankAppSharedPreference")
				.getBoolean(key, true);
	}

	public String getStringSharedPre(String key)
	{
		return LEIApplication.getInstance().getSharePref("BankAppSharedPreference")
				.getString(key, null);
	}

	public String getStringSharedPreNoUser(String key)
	{
		return LEIApplication.getInstance()
				.getSharePrefNoUser("BankAppSharedPreference")
				.getString(key, null);
	}

	public int getIntegerSharedPre(String key)
	{
		return LEIApplication.getInstance().getSharePref("BankAppSharedPreference")
				.getInt(key, -1);
	}

	public int getIntegerSharedPreNoUser(String key)
	{
		return LEIApplication.getInstance()
				.getSharePrefNoUser("BankAppSharedPreference")
				.getInt(key, -1);
	}

	public void putBooleanSharedPre(String key, boolean value)
	{
		// commit writes synchronously and blocks the calling thread until the write finishes.
		LEIApplication.getInstance().getSharePref("BankAppSharedPreference")
				.edit().putBoolean(key, value).commit();
	}

	public void putBooleanSharedPreNoUser(String key, boolean value)
	{
		LEIApplication.getInstance()
				.getSharePrefNoUser("BankAppSharedPreference")
				.edit().putBoolean(key, value).commit();
	}

	public void putStringSharedPre(String key, String value)
	{
		LEIApplication.getInstance().getSharePref("BankAppSharedPreference")
				.edit().putString(key, value).commit();
	}

	public void putStringSharedPreNoUser(String key, String value)
	{
		LEIApplication.getInstance()
				.getSharePrefNoUser("BankAppSharedPreference").edit()
				.putString(key, value).commit();
	}

	public void putIntegerSharedPre(String key, int value)
	{
		LEIApplication.getInstance().getSharePref("BankAppSharedPreference")
				.edit().putInt(key, value).commit();
	}

	public void putIntegerSharedPreNoUser(String key, int value)
	{
		LEIApplication.getInstance()
				.getSharePrefNoUser("BankAppSharedPreference").edit()
				.putInt(key, value).commit();
	}
	
	public StoreCourse getCourse(String courseID)
	{
		 return ManagerFactory.managerFactory().courseManager().getStoreCourse(courseID);
	}
	
	  
	  public void hideKeyBoard()
	  {
		  ViewUtil.hideKeyBoard(this);
	  }
      
	  public void hideKeyBoard(View v)
	  {
		  ViewUtil.hideKeyBoard(v);
	  }
	  
	  public void showKeyBoard(View v)
	  {
		  ViewUtil.showKeyBoard(v);
	  }
}
