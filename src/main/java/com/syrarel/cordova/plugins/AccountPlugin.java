/*
 * Bridges a web page's account actions to the native account layer. A "logout" action resets the
 * stored account. An "account" action builds an Account from a JSON object, stores it and then
 * starts login work. Both paths then hand the action to the base listener, and its result is what
 * the page receives.
 */
package com.syrarel.cordova.plugins;

import android.content.Intent;

import com.syrarel.cordova.listener.BaseCordovaListener;
import com.syrarel.core.service.CoreService;
import com.syrarel.umooc.LEIApplication;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.service.SyncService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPlugin extends BaseCordovaListener {

	private final String ACTION_LOGOUT = "logout";
	private final String ACTION_SETACCOUNT = "account";

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		if (ACTION_LOGOUT.equals(action)) {
			ManagerFactory.managerFactory().accountManager().performReset();
		}
		//添加用户信息
		else if (ACTION_SETACCOUNT.equals(action) && args != null) {
			try {
				JSONObject json=args.getJSONObject(0);
				Account account = new Account();
				account.setLoginName(json.getString("loginName"));
				account.setUserID(json.getInt("userId"));
				account.setToken(json.getString("token"));
				ManagerFactory.managerFactory().accountManager().storageAccount(account);
				// Must run after storageAccount, because onLogin reads the login name back from
				// the account manager.
				onLogin();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return super.execute(action, args, callbackContext);
	}
	
	/**
	 * Creates the per-user base directory and starts the update-check service. It then starts
	 * SyncService with action "get".
	 */
	private void onLogin() {
		LEIApplication.getInstance().makeTskBaseDir(ManagerFactory.managerFactory().accountManager().getAccount().getLoginName());
		cordova.getActivity().startService(CoreService.checkUpdateIntent());
		Intent i = new Intent(cordova.getActivity(), SyncService.class);
		i.setAction("get");
		cordova.getActivity().startService(i);
	}


}
