package com.syrarel.cordova.listener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;

/**
 * "App" plugin. The page hands it the URL that WebActivity's back button opens next.
 */
public class AppListener extends BaseCordovaListener {

	public static String callbackUrl;

	private final String ACTION_CALLBACK_URL = "callbackUrl";

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		if (ACTION_CALLBACK_URL.equals(action)) {
			callbackUrl = args.getJSONObject(0).getString("url");
		}
		return super.execute(action, args, callbackContext);
	}
}
