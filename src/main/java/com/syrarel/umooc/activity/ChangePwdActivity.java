/*
 * Lets the user change their password in three fields, each trimmed to 16 characters as it is
 * typed. On confirm, the old password is checked against the stored account, then the new one is
 * checked for being present, at least 6 long and equal to the confirmation. It then asks the
 * account manager to update it, with a callback that reports the result as a toast. Problems with
 * the old password show as toasts; problems with the new one show in two inline hint views.
 */
package com.syrarel.umooc.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.syrarel.umooc.manager.AccountManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.util.ToastUtil;

public class ChangePwdActivity extends BaseActivity {

	private EditText newpass;//密码
	private EditText twopass;//确认密码
	private EditText oldpass;//原密码
	
	private TextView tishi1;  //提示
	private TextView tishi2;
	private TextView cancel1;
	private TextView confirm1;
	
	/**
	 * Filled on each confirm tap from the fields, after trimming to 16 characters.
	 */
	private String newPwd;
	private String confirmPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd);
		initView();
	}
	
	private void initView()
	{
		newpass=(EditText) findViewById(R.id.newpass);
		twopass=(EditText) findViewById(R.id.twopass);
		oldpass = (EditText) findViewById(R.id.oldpass);
		
		tishi1=(TextView) findViewById(R.id.tishi1);
		tishi2=(TextView) findViewById(R.id.tishi2);
		cancel1=(TextView) findViewById(R.id.cancel1);
		confirm1=(TextView) findViewById(R.id.confirm1);
		
		cancel1.setOnClickListener(this);
		confirm1.setOnClickListener(this);
		
		oldpass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// setText calls this watcher again, but the text is then exactly 16 long so it
				// does not loop; for example, pasting 20 characters keeps the first 16, with the
				// cursor at the end.
				if (s.toString().length() > 16)
				{
					ToastUtil.showToast(ChangePwdActivity.this, R.string.warning_pwd_length_out_16);
					oldpass.setText(s.toString().substring(0, 16));
					oldpass.setSelection(16);
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		
		newpass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The hint is hidden once six characters are reached but is never shown again here
				// when the text gets shorter; only a confirm tap shows it.
				if (s.toString().length() >= 6) {
					tishi1.setVisibility(View.GONE);
				}
				if (s.toString().length() > 16)
				{
					ToastUtil.showToast(ChangePwdActivity.this, R.string.warning_pwd_length_out_16);
					newpass.setText(s.toString().substring(0, 16));
					newpass.setSelection(16);
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		twopass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 16)
				{
					ToastUtil.showToast(ChangePwdActivity.this, R.string.warning_pwd_length_out_16);
					twopass.setText(s.toString().substring(0, 16));
					twopass.setSelection(16);
				}				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cancel1:
			finish();
			break;
		case R.id.confirm1:
			String oldpwd = oldpass.getText().toString();
			// The checks run in order: an empty old password, then a mismatch with the account
			// freshly read through account(), and only then the new password.
			if(oldpwd.equals(""))
			{
				showMsg(R.string.warning_old_pwd_null, TOAST_SHORT);
				return;
			}
			else if(!oldpwd.equals(account().getPassword()))
			{
				showMsg(R.string.warning_old_pwd_input_error, TOAST_SHORT);
				return;
			}
			else {
				
				newPwd = newpass.getText().toString();
				confirmPwd = twopass.getText().toString();
				// Trims again on confirm, so at most 16 characters are used even if a field's text
				// was set without passing the limit.
				if (newPwd.length() > 16)
				{
					newPwd = newPwd.substring(0, 16);
				}
				
				if (confirmPwd.length() > 16)
				{
					confirmPwd = confirmPwd.substring(0, 16);
				}
			}
			// Examples: "abc" stops at the length warning in tishi1 with tishi2 hidden; "abcdef"
			// against "abcdeg" shows tishi2 and sends no request.
			if (newPwd.equals("")) {
				tishi1.setText(R.string.warning_new_pwd_null);
				tishi1.setVisibility(View.VISIBLE);
				tishi2.setVisibility(View.GONE);
				return;
			} else if (newPwd.length() < 6) {
				tishi1.setText(R.string.warning_pwd_length);
				tishi1.setVisibility(View.VISIBLE);
				tishi2.setVisibility(View.GONE);
				return;
			} else if (!newPwd.equals(confirmPwd)) {
				tishi2.setVisibility(View.VISIBLE);
			} else {
				Mobclick("UPDATE_USER_PWD");
				// The user ID and current password come from mAccount, the snapshot taken in
				// onCreate, not from account().
				ManagerFactory.managerFactory().accountManager()
				  .updatePassword(mAccount.getUserID(), mAccount.getPassword(), newPwd,new AccountManager.AccountUpdateCallback() {
					
					@Override
					public void onUpdatePwdSuccessed() {
						// Success closes the screen; on failure it stays open and the error text
						// is not shown. Only the password callbacks act here.
						ToastUtil.showToast(ChangePwdActivity.this, R.string.hint_pwd_modify_success);
						finish();
						
					}
					
					@Override
					public void onUpdatePwdFailed(String Error) {
						ToastUtil.showToast(ChangePwdActivity.this, R.string.hint_pwd_modify_fail);
					}
					
					@Override
					public void onUpdateInfoSuccessed() {
						
					}
					
					@Override
					public void onUpdateInfoFailed(String Error) {
						
					}
				});
			}
			break;
		default:
			break;
		}
	}

}
