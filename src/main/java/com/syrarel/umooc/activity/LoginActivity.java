/*
 * Login screen: it reads a name and password and hands them, with the device's Android ID, to
 * AccountManager.performLogin, then reacts through the callback. On success the callback posts to
 * mLoginHandler, which copies the manager's account into mAccount, opens MainActivity and finishes
 * this screen. On failure it shows an error dialog and puts focus back in the password field.
 * login() is reached from the button, from the keyboard's Done action and from onActivityResult
 * once the forgot-password page returns credentials. Back on this screen ends the whole process
 * unless a progress dialog is up.
 */
package com.syrarel.umooc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.cordova.WebActivity;
import com.syrarel.umooc.manager.AccountManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.util.DialogUtil;
import com.syrarel.umooc.util.MetrisUtil;
import com.syrarel.umooc.util.StringUtil;
import com.syrarel.umooc.util.UmengRecordUtil;
import com.syrarel.umooc.util.ViewUtil;
import com.syrarel.umooc.util.WebURLConstans;
import com.syrarel.umooc.widget.MyDialog;

import java.util.Set;

/**
 * The mAccount field used below comes from the superclass. It is set to a fresh Account while a
 * login runs, cleared on failure and replaced with the manager's account on success.
 */
public class LoginActivity extends BaseActivity {
    private ImageView        mLoginIcon;
    private EditText         mLoginNameEditText;
    private EditText         mLoginPasswordEditText;
    private Button           mLoginConfirmButton;
    private TextView         mRegisterButton; 
    private boolean          mInitilized;
    private String           devicetoken;
    private EditText         mHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);// to hide title of the
                                                      // login page.
        super.onCreate(savedInstanceState);
        // Registers this class as the task activity with the shared ManagerFactory before the
        // layout is built.
        ManagerFactory.managerFactory().setTaskActivity(this.getClass());
        setContentView(R.layout.loginactivity);
        mLoginIcon = (ImageView) findViewById(R.id.login_icon);

        // The icon's top margin is 11/115 of the screen height in integer arithmetic. On a
        // 1920-pixel screen, 1920 * 11 = 21120 and 21120 / 115 = 183 pixels; multiplying before
        // dividing keeps 11 / 115 from truncating to zero.
        int height = MetrisUtil.screenHeightInPixels(this);
        // The height is fixed at 55dp, converted to pixels for this display.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                MetrisUtil.dip2Pixel(this, 55.0F));
        layout.setMargins(0, height * 11 / 115, 0, 0);
        mLoginIcon.setLayoutParams(layout);

        // The Android ID is read once here and sent as the device token on every login attempt
        // from this screen.
        devicetoken = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mLoginNameEditText = (EditText) findViewById(R.id.loginname);
        mLoginPasswordEditText = (EditText) findViewById(R.id.password);
        mLoginConfirmButton = (Button) findViewById(R.id.login);
        mRegisterButton = (TextView) findViewById(R.id.register_button);
        
        mLoginPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // "Done" on the keyboard submits like the button. Returning false leaves the
                // default IME handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }

        });

        // The name field starts editable. login() disables both fields, and setFocus() re-enables
        // them after a failure or empty input.
        ViewUtil.setViewFocus(mLoginNameEditText, true);
        mHost = (EditText) findViewById(R.id.host);
        // Pre-fills the last login name the AccountManager holds, if it has one.
        AccountManager accountManager = ManagerFactory.managerFactory().accountManager();
        if (accountManager.getLoginName() != null) {
            mLoginNameEditText.setText(accountManager.getLoginName());
        }

        mRegisterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent register_intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(register_intent);
                UmengRecordUtil.getInstance().startRecord("REGISTER");
            }
        });
        
        mLoginConfirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
              login();
            }
        });

    }
    
    /**
     * The progress dialog is shown before the inputs are checked, so the empty-input branch must
     * hide it again. Only the empty string is rejected, so input made only of spaces is sent as
     * typed.
     */
    private void login(){
      ViewUtil.setViewFocus(mLoginNameEditText, false);
      ViewUtil.setViewFocus(mLoginPasswordEditText, false);
      showProgressDialog(getResources().getString(R.string.logining));
      final String loginName = mLoginNameEditText.getText().toString();
      String loginPassword = mLoginPasswordEditText.getText().toString();
      // Both fields must be non-empty. For example, name "student01" with an empty password goes
      // to the else branch and shows the hint dialog without calling the AccountManager.
      if (!loginName.equals("") && !loginPassword.equals("")) {
          ViewUtil.hideKeyBoard(LoginActivity.this);

          AccountManager accountManager = ManagerFactory.managerFactory().accountManager();
          // The manager is reset before every attempt, ahead of performLogin on the same manager
          // instance.
          accountManager.performReset();

          if (mAccount == null) {
              mAccount = new Account();
          }

          // Results arrive through this callback, and both success and failure hide the progress
          // dialog.
          accountManager.performLogin(loginName, loginPassword, devicetoken, "0",
                  new AccountManager.AccountManagerCallback() {

                      @Override
                      public void onLoginSucceed() {
                          hideProgressDialog();
                          UmengRecordUtil.getInstance().startRecord("LOGIN_SUCCESS");
                          // Navigation is handed to mLoginHandler rather than done in the
                          // callback. That handler was created on the main thread with the
                          // activity, so MainActivity is started from there.
                          mLoginHandler.sendEmptyMessage(0);
                      }

                      @Override
                      public void onLoginFail(String errorTips) {
                    	  setFocus();
                    	  // When errorTips is null, the analytics record gets a fixed fallback
                    	  // text. The text shown to the user falls back to the networkerror string
                    	  // for both null and empty tips.
                    	  UmengRecordUtil.getInstance().loginfail(loginName, errorTips==null?"断网了":errorTips);
                          // Clearing mAccount means onResume will not refill the name field from a
                          // failed attempt.
                          mAccount = null;
                          hideProgressDialog();
                          String errorDisplayTips;
                          if (errorTips == null || "".equals(errorTips)) {
                              errorDisplayTips = getResources().getString(R.string.networkerror);
                          } else {
                              errorDisplayTips = errorTips;
                          }
                          // The dialog is skipped when the activity is already finishing, so no
                          // dialog is attached to a window that is going away.
                          if (!isFinishing()) {
                              DialogUtil.showSingleDialog(LoginActivity.this, errorDisplayTips);
                          }
                      }

						@Override
						public void onTagsSuccessed(Set<String> mTags) {
							
							
						}

						@Override
						public void onTagsFail(String errorTips) {
							
							
						}

                  });
      } else {
          hideProgressDialog();
          DialogUtil.showSingleDialog(LoginActivity.this, getResources().getString(R.string.hint_input_username_pwd));
          setFocus();
      }
	  }
    
    /**
     * Re-enables both fields after a failed or rejected attempt and puts the cursor in the
     * password field, leaving the name as typed.
     */
    private void setFocus(){
    	 ViewUtil.setViewFocus(mLoginPasswordEditText, true);
    	    ViewUtil.setViewFocus(mLoginNameEditText, true);
    	    mLoginPasswordEditText.requestFocus();
    }

    @Override
    public boolean isNetworkAvailable() {
        return super.isNetworkAvailable();
    }

    @Override
    protected void onResume() {
        // When mAccount holds a valid login name, that name replaces the name field's text and the
        // password field is re-enabled.
        super.onResume();
        if (mAccount != null) {
            String username = mAccount.getLoginName();
            if (StringUtil.valid(username)) {
                mLoginNameEditText.setText(username);
                ViewUtil.setViewFocus(mLoginPasswordEditText, true);
            }
        }
    }

    /**
     * This overrides dispatchMessage rather than handleMessage, so any message posted here,
     * whatever its what value, triggers the switch to MainActivity. Only onLoginSucceed sends one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mLoginHandler = new Handler() {
        public void dispatchMessage(Message msg) {

            mAccount = ManagerFactory.managerFactory().accountManager().getAccount();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            
            startActivity(intent);

            LoginActivity.this.finish();
        }
    };

    /**
     * While getProgressDialog() returns a dialog, Back only hides it and is consumed. Otherwise
     * Back on this screen ends the app's process instead of returning to an earlier activity.
     * Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        MyDialog dialog = getProgressDialog();

        if (dialog != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideProgressDialog();
                return result;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK)// the most back button must be
                                             // dealwith by this activity.

        {
            System.gc();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mInitilized) {
            mInitilized = false;
        }
    }
    
    /**
     * 忘记密码
     */
    
    public void forgetPassword(View v){
    	// Has the View-parameter signature that layout onClick handlers use. Opens the
    	// forgot-password web page in WebActivity with the splash drawable and waits for a result
    	// under REQUEST_FORGET_PASSWORD.
    	UmengRecordUtil.getInstance().startRecord("FORGET_PASSWORD");
    	Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("splashscreen",R.drawable.splash);
        intent.putExtra("weburl", WebURLConstans.FORGETPWD);
        startActivityForResult(intent, REQUEST_FORGET_PASSWORD);
    }
    
    /**
     * Serves both as the request code and as the result code WebActivity must return.
     * onActivityResult ignores any result unless both equal 10.
     */
    private static final int REQUEST_FORGET_PASSWORD = 10;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A result counts only if the web page returned code 10 itself, not RESULT_OK, and
    	// supplied both the loginname and password extras. Those values are typed into the fields
    	// and login() runs at once.
    	if(requestCode ==  REQUEST_FORGET_PASSWORD && resultCode==REQUEST_FORGET_PASSWORD){
    		String loginname = null;
    		if(data.hasExtra("loginname")){
    			loginname = data.getStringExtra("loginname");
    		}
    		
    		String password = null;
    		if(data.hasExtra("password")){
    			password = data.getStringExtra("password");
    		}
    		
    		if(loginname!=null && password!=null){
    			mLoginNameEditText.setText(loginname);
    			mLoginPasswordEditText.setText(password);
    			login();
    		}
    	}
    }
}
